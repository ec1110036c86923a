/*
 * Shows a paged, pull-to-refresh list of product records for one module and sends each row action
 * either to the presenter or to the detail and edit screens. init gives the presenter the fragment
 * arguments, builds the adapter (the presenter keeps the same instance) and starts the first
 * fetch. The presenter owns the record list that the adapter, the scroll listener and the fetch
 * callbacks all read. Scrolling near the end appends a null loading row and asks for the next
 * page, while swipe-refresh clears the shown list and fetches with the refresh flag set. The
 * presenter then calls onFetchRecordList or onFetchSearchList, which hand its list to the adapter
 * and show or hide the empty view.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ProductListFragment extends BaseFragment<ProductListPresenter> implements ProductView, OnListItemActionListener {

    /**
     * Filled by the binding class; ProductFragmentViewHolder looks up the list, refresh layout,
     * add button and empty view inside this root.
     */
    @BindView(R.id.product_list_root_view)
    FrameLayout rootView;

    /**
     * Set to true when the user picks mass delete from the popup menu; read through
     * isForMassDelete.
     */
    private boolean isForMassDelete;
    private ProductListAdapter mAdapter;
    private String selectedCategoryId = "";
    private ProductFragmentViewHolder mViewHolder;

    /**
     * The bundle becomes the fragment arguments, which init later passes to the presenter through
     * setArgs.
     */
    public static ProductListFragment getInstance(Bundle bundle) {
        ProductListFragment listFragment = new ProductListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: the presenter must exist and hold its arguments before the title,
        // adapter and access checks read module data from it, and the fetch runs last so its
        // callbacks find the adapter already in place.
        setPresenter(new ProductListPresenterImpl());
        mViewHolder = new ProductFragmentViewHolder(rootView);
        getPresenter().setArgs(getArguments());
        // A null module label makes isEmpty throw a NullPointerException; the catch prints it and
        // leaves the title unchanged.
        try {
            if (!getPresenter().getModuleLabel().isEmpty())
                getToolbarUtils().setTitleName(getPresenter().getModuleLabel());
            else
                getToolbarUtils().setTitleName(("Records"));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        initializeListAdapter();
        setRefreshLayout();
        hideAddFabIfNoAccess();
        // The add button opens the edit screen for a new product, as in the record list.
        mViewHolder.productAddNewFab.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("module", getPresenter().getModulesModel());
            intent.putExtra("is_add_new", true);
            intent.putExtra("is_create_relationship", false);
            intent.putExtra("parent_module_name", "Contacts");
            intent.putExtra("parent_id", getPreference().getContactId());
            startActivity(intent);
        });
        // Loads the first page (refresh flag false), filtered by the branch code stored in
        // preferences.
        getPresenter().fetchModuleRecords(false, getPreference().getBranchCode());
    }

    @Override
    public void initializeListAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mViewHolder.productRecyclerView.setLayoutManager(layoutManager);
        // The adapter and the presenter share one adapter instance, so the presenter's updates
        // reach the same object the recycler view draws.
        mAdapter = new ProductListAdapter(getActivity(), getPresenter().getModulesModel());
        getPresenter().setAdapter(mAdapter);
        mViewHolder.productRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnListItemActionListener(this);

        mViewHolder.productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging stops here when offline or while a swipe refresh is running, so this
                // listener does not start a page load on top of a refresh.
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                if (mViewHolder.productSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // A null entry marks the loading row while the next page is fetched
                if (!getPresenter().getModuleRecordList().contains(null)) {
                    // Loads more when the last fully visible row is within two of the end: with 20
                    // items and last visible index 18, 20 <= 20 triggers. When no row is fully
                    // visible the index is -1, and 20 <= 1 does not trigger.
                    if (totalItemCount <= (lastVisibleItem + 2)) {
                        if (getPresenter().isHasMoreData()) {
                            // The null goes into the presenter's list and notifyItemInserted uses
                            // that list's last index, so the adapter must be showing this same
                            // list.
                            getPresenter().getModuleRecordList().add(null);
                            Log.d("LoadMore", "true");
                            mAdapter.notifyItemInserted(getPresenter().getModuleRecordList().size() - 1);
                            getPresenter().fetchModuleRecords(false, getPreference().getBranchCode());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // In a related-record list the add button is left as it is; otherwise it hides on
                // a downward scroll (dy > 0) and shows again on an upward scroll.
                if (!getPresenter().isFromRelatedRecordList()) {
                    if (dy > 0 && mViewHolder.productAddNewFab.isShown()) {
                        mViewHolder.productAddNewFab.hide();
                    } else if (dy < 0 && !mViewHolder.productAddNewFab.isShown()) {
                        mViewHolder.productAddNewFab.show();
                    }
                }
            }
        });
    }

    @Override
    public void onFetchRecordList() {
        hideNoDataView();
        // The presenter's current list replaces the adapter's data; the empty view comes back only
        // when that list has no entries.
        mAdapter.setModelArrayList(getPresenter().getModuleRecordList());
        mViewHolder.productSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.getModelArrayList().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void onFetchSearchList() {
        hideNoDataView();
        mAdapter.setModelArrayList(getPresenter().getModuleRecordList());
        mViewHolder.productSwipeRefreshLayout.setRefreshing(false);
        if (getPresenter().getModuleRecordList().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void showNoDataView() {
        mViewHolder.productSwipeRefreshLayout.setRefreshing(false);
        mViewHolder.productNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.productNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        mViewHolder.productNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshLayout() {
        mViewHolder.productSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing the shown list first empties the screen, and the fetch with true reloads
            // the data as a refresh.
            mAdapter.getModelArrayList().clear();
            mAdapter.notifyDataSetChanged();
            getPresenter().fetchModuleRecords(true, getPreference().getBranchCode());

        });
    }

    @Override
    public void hideAddFabIfNoAccess() {
        // The add button starts hidden and stays hidden for related-record lists or when the
        // module has no actions. It is shown when there is no module model at all, or when the
        // create action is "true" or "1" in any letter case.
        showAddNew(false);
        if (!getPresenter().isFromRelatedRecordList()) {
            if (getPresenter().getModulesModel() == null) {
                showAddNew(true);
                return;
            }
            Actions actions = getPresenter().getModulesModel().getActions();
            if (actions != null) {
                if (actions.getCreate().equalsIgnoreCase("true") || actions.getCreate().equalsIgnoreCase("1")) {
                    showAddNew(true);
                } else {
                    showAddNew(false);
                }

            }
        }
    }

    @Override
    public void showAddNew(boolean enable) {
        if (enable) {
            mViewHolder.productAddNewFab.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.productAddNewFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    public void onTickClicked() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Result for AddNew new contact by using scanner
        if (requestCode == 11) {
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("module", getPresenter().getModulesModel());
            intent.putExtra("is_add_new", true);
            intent.putExtra("is_create_relationship", false);
            intent.putExtra("scan_result", data.getData());
            intent.putExtra("parent_module_name", "Contacts");
            intent.putExtra("parent_id", getPreference().getContactId());
            startActivity(intent);
        }
    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.productNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.productNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.productNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getToolbarUtils() != null) {
            getToolbarUtils().setDefaultForList();
        }
    }

    @Override
    public void onOptionMenuClick(View view) {
        openPopup(view);
    }

    @Override
    public void openPopup(View view) {
        // No popup opens while the empty view is visible. Otherwise the delete action must be "1"
        // or "true" in any letter case, or a no-permission toast is shown.
        if (mViewHolder.productNoDataView.getVisibility() == View.VISIBLE) {
            return;
        } else if (getPresenter().getModulesModel().getActions().getDelete().equalsIgnoreCase("1") ||
                getPresenter().getModulesModel().getActions().getDelete().equalsIgnoreCase("true")) {
            PopupMenu currencyPopupMenu = new PopupMenu(getContext(), view);
            currencyPopupMenu.getMenuInflater().inflate(R.menu.list_menu, currencyPopupMenu.getMenu());
            currencyPopupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.popup_mass_delete) {
                    // Choosing mass delete switches the toolbar to the list option menu, sets the
                    // mass-delete flag and tags the recycler view with the menu item id.
                    getToolbarUtils().setupRecordListOptionMenuToolBar();
                    setForMassDelete(true);
                    mViewHolder.productRecyclerView.setTag(menuItem.getItemId());
                }
                return true;
            });
            currencyPopupMenu.show();
        } else {
            BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_permission_action"));
        }
    }

    @Override
    public void onRecordDeleted() {
        // After a delete, the list reloads as a refresh so the removed record disappears.
        getPresenter().fetchModuleRecords(true, getPreference().getBranchCode());
    }

    @Override
    public void onMassDelete() {
        getPresenter().fetchModuleRecords(true, getPreference().getBranchCode());
    }

    @Override
    public void onItemClick(View view, ModuleRecordData recordData, int position) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("module", getPresenter().getModulesModel());
        intent.putExtra("isFromRelatedRecordList", getPresenter().isFromRelatedRecordList());
        // The record id and name are looked up by the keys "id" and "name" in the record's
        // name-value maps and passed to the details screen.
        ModelNameValue idMap = AppUtils.getNameValueFromKey(recordData.getDataMaps(), "id");
        ModelNameValue nameMap = AppUtils.getNameValueFromKey(recordData.getDataMaps(), "name");
        showLog("Record Id : " + idMap.getValue());
        intent.putExtra("record_id", idMap.getValue());
        intent.putExtra("record_name", nameMap.getValue());
        startActivity(intent);
    }

    @Override
    public void onSelect(View view, ModuleRecordData recordData, int position) {
        //Doing Nothing...
    }

    public boolean isForMassDelete() {
        return isForMassDelete;
    }

    public void setForMassDelete(boolean forMassDelete) {
        isForMassDelete = forMassDelete;
    }

    @Override
    public void onDelete(ModuleRecordData recordData, int pos) {
        DialogUtils.showCallBackAlertDialogWithCustomButton(getActivity(), getLocalizer().getString("lbl_yes"),
                getLocalizer().getString("lbl_no"), getLocalizer().getString("lbl_delete"),
                getLocalizer().getString("msg_confirm_delete"),
                result -> {
                    // The dialog callback gets true on confirm; the delete then needs a network
                    // connection, otherwise a no-internet toast is shown and nothing is deleted.
                    if (result) {
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            ModelNameValue pair = AppUtils.getNameValueFromKey(recordData.getDataMaps(), "id");
                            getPresenter().deleteRecord(pair.getValue());
                        } else {
                            BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_internet"));
                        }
                    }
                });
    }

    @Override
    public void onEdit(ModuleRecordData recordData, int pos) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("module", getPresenter().getModulesModel());
        intent.putExtra("moduleRecordData", recordData);
        startActivity(intent);
    }

    @Override
    public void onClickPdf(ModuleRecordData moduleRecordData, int pos) {
        // Both the PDF and the download actions ask the presenter to generate a PDF for the record
        // id; onGeneratePdf adds nothing on completion.
        ModelNameValue idMap = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
        getPresenter().generatePdf(idMap.getValue());
    }

    @Override
    public void onClickDownload(ModuleRecordData moduleRecordData, int pos) {
        ModelNameValue idMap = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
        getPresenter().generatePdf(idMap.getValue());
    }

    @Override
    public void onGeneratePdf() {

    }

    @Override
    public void onClickCreateCase(ModuleRecordData moduleRecordData, int pos) {
        ArrayList<String> moduleListAsStringList = getDataBaseHandler().getAllModuleListAsStringList();
        // The case form opens when either "Cases" or "Complain Registrations" is a stored module
        // name, but its module actions are always loaded for "Cases".
        if (moduleListAsStringList.contains("Cases") || moduleListAsStringList.contains("Complain Registrations")) {
            Modules modules = getDataBaseHandler().getModulesActions("Cases");
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("module", modules);
            intent.putExtra("is_add_new", true);
            intent.putExtra("is_create_relationship", false);
            intent.putExtra("parent_module_name", "Contacts");
            intent.putExtra("parent_id", getPreference().getContactId());
            startActivity(intent);
        }

    }

    @Override
    public void onClickGenerateWarranty(ModuleRecordData recordData, int pos) {
        ArrayList<String> moduleListAsStringList = getDataBaseHandler().getAllModuleListAsStringList();
        // The warranty form opens only when that module name is stored; otherwise the click has no
        // effect.
        if (moduleListAsStringList.contains("biz_warranty_registration")) {
            Modules modules = getDataBaseHandler().getModulesActions("biz_warranty_registration");
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("module", modules);
            intent.putExtra("is_add_new", true);
            intent.putExtra("is_create_relationship", false);
            intent.putExtra("parent_module_name", "Contacts");
            intent.putExtra("parent_id", getPreference().getContactId());
            startActivity(intent);
        }

    }

    /**
     * Lets other code reload the list from the start, the same way a swipe refresh does.
     */
    public void refreshRecordList() {
        getPresenter().fetchModuleRecords(true, getPreference().getBranchCode());
    }
}
