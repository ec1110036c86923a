/*
 * Shows one module's records as a paged list and returns the record the user taps to the screen
 * that launched it. The activity handles views; the presenter reads the intent, owns the record
 * list, builds and sends the fetch request, and calls back onFetchRecordList or showNoDataView.
 * Both sides use the same list object. The scroll listener appends a null placeholder to it to ask
 * for the next page, and the presenter removes that placeholder when the page arrives.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

public class RelateListActivity extends BaseActivity<RelatePresenter> implements RelateListView, OnListItemActionListener {

    /**
     * Holds the views found under rootView, so it can be built only after rootView has been bound.
     */
    private RelateListViewHolder mViewHolder;
    private RelateListViewAdapter mAdapter;
    /**
     * Set only by showAddNew; the scroll listener reads it so that scrolling up never shows the
     * add button when creation is not allowed.
     */
    private boolean mAddNewAllowed;
    @BindView(R.id.relate_record_list_root_view)
    RelativeLayout rootView;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_relate_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The presenter is set before anything else because every later step reaches it through
        // getPresenter().
        setPresenter(new RelateListPresenterImpl<>());

        mViewHolder = new RelateListViewHolder(rootView);

        // Must run before the adapter is built and access is checked, since it loads the module
        // name and modules model that both read.
        getPresenter().getIntentData();

        initializeListAdapter();
        setRefreshLayout();
        hideAddFabIfNoAccess();
        // Passing false on an empty list is a first load: the presenter shows a progress dialog
        // and starts from offset 0.
        getPresenter().fetchModuleRecords(false);

        mAdapter.setOnListItemActionListener(this);

        mViewHolder.titleTv.setText(getPresenter().getModuleLabel());
        mViewHolder.ivRelateBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initializeListAdapter() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mViewHolder.recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RelateListViewAdapter(this, getPresenter().getModulesModel());
        getPresenter().setAdapter(mAdapter);

        mViewHolder.recyclerView.setAdapter(mAdapter);

        mViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The add button reacts to scrolling only outside selection mode and when the
                // screen was not opened from a related-record list. Scrolling down (dy > 0) hides
                // it, and scrolling up shows it again only if creation is allowed.
                if (!mAdapter.isSelectionMode() && !getPresenter().isFromRelatedRecordList()) {
                    if (dy > 0 && mViewHolder.addNewFab.isShown()) {
                        mViewHolder.addNewFab.hide();
                    } else if (dy < 0 && mAddNewAllowed && !mViewHolder.addNewFab.isShown()) {
                        mViewHolder.addNewFab.show();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more is skipped in selection mode, when offline, or while a pull-to-refresh
                // is running.
                if (mAdapter.isSelectionMode()) return;
                if (!NetworkUtils.isNetworkConnected(getApplicationContext()))
                    return;
                if (mViewHolder.swipeRefreshLayout.isRefreshing()) return;

                // Despite its name this is the total number of items the layout manager holds, not
                // the number on screen.
                int visibleItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();

                // A null entry is the load-more placeholder; skip while one is pending
                if (getPresenter().getModuleRecordList().contains(null)) return;
                // Asks for the next page once the last fully visible row is within two of the end,
                // and only while the loaded count is below the server's total. For example, 10
                // items with last visible position 8 gives 10 <= 10.
                if (visibleItemCount <= (lastVisibleItem + 2) && getPresenter().isHasMoreData()) {

                    // The null entry is shown as the load-more row; because fetchModuleRecords
                    // finds it in the list, it keeps the current offset and skips the progress
                    // dialog.
                    getPresenter().getModuleRecordList().add(null);
                    Log.d("LoadMore", "true");

                    mAdapter.notifyItemInserted(getPresenter().getModuleRecordList().size() - 1);
                    getPresenter().fetchModuleRecords(false);
                }
            }
        });

    }

    @Override
    public void onFetchRecordList() {

        hideNoDataView();

        // Passes the presenter's current list to the adapter after every fetch.
        mAdapter.setModelArrayList(getPresenter().getModuleRecordList());

        mViewHolder.swipeRefreshLayout.setRefreshing(false);

        // For the Accounts module the add button is hidden as soon as at least one record exists,
        // whatever the create permission says.
        if (getPresenter().getModuleName().equalsIgnoreCase("Accounts") &&
                getPresenter().getModuleRecordList().size() > 0) {
            showAddNew(false);
        }

        if (mAdapter.getModelArrayList().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @Override
    public void showNoDataView() {
        // Stops the refresh spinner here as well, since the presenter may call this instead of
        // onFetchRecordList when a fetch fails.
        mViewHolder.swipeRefreshLayout.setRefreshing(false);

        mViewHolder.noDataView.
                setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));

        mViewHolder.noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshLayout() {
        // In selection mode a pull is ignored and the spinner stops at once. Otherwise the shown
        // list is emptied and reloaded from offset 0 without a progress dialog.
        mViewHolder.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!mAdapter.isSelectionMode()) {
                mAdapter.getModelArrayList().clear();
                mAdapter.notifyDataSetChanged();

                getPresenter().fetchModuleRecords(true);

            } else {
                mViewHolder.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void hideAddFabIfNoAccess() {
        // Hidden by default. It is shown only when the screen was not opened from a related-record
        // list and the module's create action is "true" or "1", ignoring case. Any exception while
        // reading the actions leaves it hidden.
        showAddNew(false);

        try {
            if (!getPresenter().isFromRelatedRecordList()) {
                Actions actions = getPresenter().getModulesModel().getActions();

                if (actions != null &&
                        (actions.getCreate().equalsIgnoreCase("true") || actions.getCreate().equalsIgnoreCase("1"))) {
                    showAddNew(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAddNew(boolean show) {
        // Stored so the scroll listener knows whether it may show the button again.
        mAddNewAllowed = show;
        if (show) {
            mViewHolder.addNewFab.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.addNewFab.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.relate_add_new_record_fab)
    void onClickAddNewButton() {
        // Opens the edit screen for a new record of the same module, passing the modules model
        // under the "module" extra.
        Intent inn = new Intent(this, EditActivity.class);
        inn.putExtra("module", getPresenter().getModulesModel());
        startActivity(inn);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void enableSelectionMode() {
        showAddNew(false);
        mAdapter.setSelectionMode(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void disableSelectionMode() {
        // Shows the add button and clears the adapter's selections.
        showAddNew(true);
        mAdapter.setSelectionMode(false);
        mAdapter.clearSelections();
    }

    public void refreshRecordList() {
        // Reloads from offset 0 after clearing the presenter's list, with no progress dialog.
        getPresenter().fetchModuleRecords(true);
    }

    @Override
    public void onItemClick(View view, ModuleRecordData itemModel, int pos) {

        // Builds two key-value pairs, "id" and "name", from the tapped record's data maps and
        // returns them as extras of the same names.
        ModelNameValue modelNameValueIdKey = new ModelNameValue();
        modelNameValueIdKey.setKey("id");
        modelNameValueIdKey.setValue(AppUtils.getNameValueFromKey(itemModel.getDataMaps(), "id").getValue());

        ModelNameValue modelNameValueNameKey = new ModelNameValue();
        modelNameValueNameKey.setKey("name");
        modelNameValueNameKey.setValue(AppUtils.getNameValueFromKey(itemModel.getDataMaps(), "name").getValue());

        // Reuses the launching intent as the result, so its original extras travel back to the
        // caller along with id and name.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("id", modelNameValueIdKey);
        returnIntent.putExtra("name", modelNameValueNameKey);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onEdit(ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onDelete(ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onSelect(View view, ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onClickDownload(ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onClickPdf(ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onClickCreateCase(ModuleRecordData itemModel, int pos) {

    }

    @Override
    public void onClickGenerateWarranty(ModuleRecordData itemModel, int pos) {

    }
}
