/*
 * Shows the modules related to one record as a list, and opens a record list for the chosen module
 * in a child container. init installs the presenter, reads the module, record id and record name
 * from the arguments, sets up the adapter and shows the no-data state, then asks the presenter to
 * fetch. The result comes back through onFetchModuleList, which filters the names against the
 * modules stored in the local database and hands them to the adapter. Tapping an item loads
 * RecordListFragment with the parent module key and record id, and tapping the title pops it
 * again.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class RelatedModulesFragment extends BaseFragment<RelateModulePresenter>
        implements RelateModuleView, RelateModuleAdapter.OnItemClickListener {

    private RelateModuleAdapter mAdapter;
    private Modules modulesModel;
    private RelateModuleFragmentViewHolder mViewHolder;
    private String recordId, recordName;
    @BindView(R.id.fragment_related_module_root_view) FrameLayout rootView;
    /**
     * Holds the instance made by the latest getInstance call and is overwritten on each call.
     */
    public static RelatedModulesFragment fragment;

    public static RelatedModulesFragment getInstance(Bundle args){
        fragment = new RelatedModulesFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_related_modules;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new RelateModulePresenterImpl<>());
        mViewHolder = new RelateModuleFragmentViewHolder(rootView);
        // Must run before initializeListAdapter and the fetch, since both read the module model
        // and record id; the arguments must carry "module", or getModuleModel() stays null.
        getArgs();
        initializeListAdapter();
        // The empty state is shown first and is only hidden once a non-empty filtered list
        // arrives.
        showNoDataLayout();
        getPresenter().fetchModuleList(getRecordId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataFoundView
                .setupNotFoundView(R.drawable.mockup_ic_round_no_data,
                        getLocalizer().getString("lbl_no_data_found"));
        mViewHolder.noDataFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataFoundView.setVisibility(View.GONE);
    }

    @Override
    public void initializeListAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mViewHolder.recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RelateModuleAdapter((AppCompatActivity) getActivity());
        mViewHolder.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setParentId(getRecordId());
        mAdapter.setParentModule(getModuleModel().getModuleKey());
        mAdapter.setParentRecordName(getRecordName());
    }

    @Override
    public void onFetchModuleList(List<String> moduleNameList) {
        filterRelatedModuleList(moduleNameList);
    }

    @Override
    public void filterRelatedModuleList(List<String> moduleNameList) {
        // Keys of the modules the user can access, read from the local database.
        ArrayList<String> accessibleModules = getDataBaseHandler().getAllModuleKeyListAsStringList();
        if (accessibleModules != null && moduleNameList != null){
                // For a non-sub-dealer viewing Contacts, the server list is replaced wholesale by
                // the warranty registration and purchase request keys, with Cases added when
                // either Cases or Complain Registrations is accessible.
                if (!getPreference().isSubDealer() && getModuleModel().getModuleName().equalsIgnoreCase("Contacts")) {
                    moduleNameList.clear();
                    moduleNameList.add("biz_warranty_registration");
                    moduleNameList.add("biz_purchase_request");
                    if (accessibleModules.contains("Cases") || accessibleModules.contains("Complain Registrations"))
                        moduleNameList.add("Cases");
                } else {
                    // Drop the current module and any module the user cannot access
                    for (int i = 0; i < moduleNameList.size(); i++) {
                        // Removing shifts the next name into index i, so i-- makes it get checked.
                        // For ["Accounts","Cases"] while viewing Accounts, index 0 is removed, i
                        // goes to -1 and then 0, and Cases is checked next.
                        String name = moduleNameList.get(i);
                        // Matches the current module's name ignoring case, while the access check
                        // below uses the exact key through contains.
                        if (name.equalsIgnoreCase(modulesModel.getModuleName())) {
                            moduleNameList.remove(i);
                            i--;
                        } else if (!accessibleModules.contains(moduleNameList.get(i))) {
                            moduleNameList.remove(i);
                            i--;
                        }
                    }
                }
        }
        if (moduleNameList != null && !moduleNameList.isEmpty()){
            hideNoDataLayout();
            // The cast holds because Gson builds an ArrayList for a List target, and both branches
            // above change that same list in place.
            mAdapter.setSubPanelList((ArrayList<String>) moduleNameList);
        } else showNoDataLayout();
    }

    @Override
    public Modules getModuleModel() {
        return modulesModel;
    }

    @Override
    public void setModuleModel(Modules moduleModel) {
        modulesModel = moduleModel;
    }

    @Override
    public String getRecordId() {
        return recordId;
    }

    @Override
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public void getArgs() {
        if (getArguments() != null){
            setModuleModel((Modules) getArguments().getSerializable("module"));
            setRecordId(getArguments().getString("record_id"));
            setRecordName(getArguments().getString("record_name"));
        }
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes the adapter's own subPanelList, which is the filtered list set
        // above.
        loadRelateRecordListFragment(mAdapter.subPanelList.get(position));
    }

    @Override
    public void loadRelateRecordListFragment(String moduleName) {
        // The related module's settings come from the database, and Contacts is relabelled with
        // the sub-dealer title in both singular and plural form.
        Modules module = getDataBaseHandler().getModulesActions(moduleName);
        if (module.getModuleKey().equalsIgnoreCase("Contacts")) {
            module.setSingluarName(getLocalizer().getString("title_sub_dealers"));
            module.setPluralName(getLocalizer().getString("title_sub_dealers"));
        }
        Bundle args = new Bundle();
        args.putSerializable("module", module);
        // The flag and the parent module key and id tell RecordListFragment it is listing records
        // under this parent record.
        args.putBoolean("isFromRelatedRecordList", true);
        args.putString("parent_module", getModuleModel().getModuleKey());
        args.putString("parent_module_id", getRecordId());

        loadFragment(RecordListFragment.getInstance(args), R.id.relate_module_fragment_container);

        mViewHolder.containerView.setVisibility(View.VISIBLE);
        // Falls back to the module name when no plural name is stored.
        setRelatedListTitle(module.getPluralName()!= null ? module.getPluralName():module.getModuleName());
    }

    @Override
    public void setRelatedListTitle(String title) {
        mViewHolder.tvRelatedListTitle.setText(title);
    }

    @OnClick(R.id.title_view)
    void onClickBack(){
        // Acts only while a child record list is showing: it pops the top of the fragment stack
        // and hides the container. Otherwise the tap does nothing.
        if (mViewHolder.containerView.getVisibility() == View.VISIBLE) {
            getFragmentStack().pop();
            mViewHolder.containerView.setVisibility(View.GONE);
        }
    }
}
