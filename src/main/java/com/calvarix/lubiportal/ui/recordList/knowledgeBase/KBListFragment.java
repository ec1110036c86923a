/*
 * Shows knowledge base articles through a presenter that owns the record list and the page
 * fetching. The fragment only wires its views to presenter calls and redraws when the presenter
 * calls back through KBView. Every load passes the category from getCategoryId and the trimmed
 * search text. This way the spinner, search, clear, pull-to-refresh and scroll paging all query
 * with the same filters. While the next page is being fetched, a null entry is added to both the
 * presenter's list and the adapter's list to stand for a loading row.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Knowledge base article list. Articles load a page at a time, filtered by category (spinner) and
 * search text. Opened for case deflection, it searches the configured case-deflection categories
 * instead and shows no category spinner.
 */
public class KBListFragment extends BaseFragment<KBPresenter> implements KBView {

    /**
     * Built in init from the inflated view, and every view access goes through it, so no view
     * method may run before init.
     */
    private KBFragmentViewHolder mViewHolder;
    private KBListAdapter mAdapter;
    /**
     * Set when the mass delete menu item is picked. Outside code reads it through isForMassDelete.
     */
    private boolean isForMassDelete;
    /**
     * Whether the add button may be shown at all; scrolling only hides and re-shows it then.
     */
    private boolean isAddNewAllowed;
    /**
     * "" means all categories.
     */
    private String selectedCategoryId = "";
    /**
     * The category list the spinner was last built from.
     */
    private ArrayList<ModelNameValue> shownCatList;

    /**
     * The bundle reaches the presenter through setArgs in init; nothing here reads it directly.
     */
    public static KBListFragment getInstance(Bundle bundle) {
        KBListFragment fragment = new KBListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_kb_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set and given its arguments before anything below reads the module
        // label, the modules model or the case-deflection flag.
        setPresenter(new KBPresenterImpl<>());
        mViewHolder = new KBFragmentViewHolder(getView());
        getPresenter().setArgs(getArguments());
        // If reading the label fails, only the stack trace is printed: the title is left unchanged
        // and init goes on.
        try {
            if (!getPresenter().getModuleLabel().isEmpty()) {
                getToolbarUtils().setTitleName(getPresenter().getModuleLabel());
            } else {
                getToolbarUtils().setTitleName("Records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created first because the scroll listener, the refresh listener and the
        // first fetch's callbacks all use mAdapter.
        initializeListAdapter();
        setRefreshLayout();
        hideAddFabIfNoAccess();
        setupSearchView();
        // The first load passes false, as scroll paging does. Search, clear, spinner changes and
        // pull-to-refresh pass true.
        getPresenter().fetchModuleRecords(false, getCategoryId(), getSearchText());
    }

    /**
     * Case deflection searches the categories stored at login; the list screen uses the spinner's
     * choice.
     */
    private String getCategoryId() {
        // In case deflection the categories stored in preferences override the spinner choice,
        // because the spinner is hidden in that mode.
        if (getPresenter().isFromCaseDeflection()) {
            return getPreference().getKBCategories();
        }
        return selectedCategoryId;
    }

    private String getSearchText() {
        // The text is null-safe and trimmed, so "  oil  " searches for "oil".
        return mViewHolder.kbSearchEdt.getText() != null ? mViewHolder.kbSearchEdt.getText().toString().trim() : "";
    }

    private void setupSearchView() {
        mViewHolder.kbSearchEdt.setHint(getLocalizer().getString("lbl_search"));
        // Each mode shows its own search and clear icons. Both pairs use the same two listeners
        // below, so they behave the same.
        if (getPresenter().isFromCaseDeflection()) {
            mViewHolder.kbCategorySelectionView.setVisibility(View.GONE);
            mViewHolder.kbSearchIv.setVisibility(View.GONE);
            mViewHolder.kbClearSearchIv.setVisibility(View.GONE);
            mViewHolder.deflectionSearchIv.setVisibility(View.VISIBLE);
            mViewHolder.keflectionClearIv.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.kbCategorySelectionView.setVisibility(View.VISIBLE);
            mViewHolder.kbSearchIv.setVisibility(View.VISIBLE);
            mViewHolder.kbClearSearchIv.setVisibility(View.VISIBLE);
            mViewHolder.deflectionSearchIv.setVisibility(View.GONE);
            mViewHolder.keflectionClearIv.setVisibility(View.GONE);
        }

        View.OnClickListener searchListener = view -> {
            AppUtils.hideKeyboard((AppCompatActivity) getActivity());
            getPresenter().fetchModuleRecords(true, getCategoryId(), getSearchText());
        };
        // The clear listener passes "" itself instead of reading the field back.
        View.OnClickListener clearListener = view -> {
            mViewHolder.kbSearchEdt.setText("");
            AppUtils.hideKeyboard((AppCompatActivity) getActivity());
            getPresenter().fetchModuleRecords(true, getCategoryId(), "");
        };
        mViewHolder.kbSearchIv.setOnClickListener(searchListener);
        mViewHolder.deflectionSearchIv.setOnClickListener(searchListener);
        mViewHolder.kbClearSearchIv.setOnClickListener(clearListener);
        mViewHolder.keflectionClearIv.setOnClickListener(clearListener);

        mViewHolder.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner's items are the ModelNameValue entries built in
                // setupCategorySpinner, so this cast holds.
                ModelNameValue category = (ModelNameValue) adapterView.getItemAtPosition(position);
                // Rebuilding the spinner re-selects the current category; only a new choice loads.
                if (!category.getKey().equals(selectedCategoryId)) {
                    // The new key is stored before fetching, because getCategoryId reads this
                    // field.
                    selectedCategoryId = category.getKey();
                    getPresenter().fetchModuleRecords(true, getCategoryId(), getSearchText());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the category spinner from the presenter's list, with an "all" entry first, and keeps
     * the current choice selected.
     */
    private void setupCategorySpinner() {
        ArrayList<ModelNameValue> catList = getPresenter().getCatList();
        // The check is identity, not equality: the spinner is rebuilt only when the presenter
        // returns a different list object. In case deflection it is never built.
        if (getPresenter().isFromCaseDeflection() || catList == shownCatList) {
            return;
        }
        shownCatList = catList;
        ArrayList<ModelNameValue> spinnerList = new ArrayList<>();
        // The "All" entry has the key "", which matches the starting selectedCategoryId, so the
        // first build selects index 0.
        spinnerList.add(new ModelNameValue("", getLocalizer().getString("lbl_all")));
        spinnerList.addAll(catList);
        // For example, if selectedCategoryId is the key of the second category, it is found at
        // index 2, because "All" sits at index 0. If no key matches, the selection stays at 0.
        int selection = 0;
        for (int i = 0; i < spinnerList.size(); i++) {
            if (spinnerList.get(i).getKey().equals(selectedCategoryId)) {
                selection = i;
                break;
            }
        }
        mViewHolder.filterSpinner.setAdapter(new SpinnerCategoryAdapter(getActivity(), spinnerList));
        // Setting the selection fires onItemSelected with the current key. The key check there
        // stops that from causing a second load.
        mViewHolder.filterSpinner.setSelection(selection);
    }

    @Override
    public void initializeListAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mViewHolder.kbRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new KBListAdapter(getActivity(), getPresenter().getModulesModel());
        getPresenter().setAdapter(mAdapter);
        mViewHolder.kbRecyclerView.setAdapter(mAdapter);

        mViewHolder.kbRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no network, paging is skipped. requireNonNull throws if the fragment is no
                // longer attached to an activity.
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                // No page is requested while a pull-to-refresh is running.
                if (mViewHolder.kbSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // A null entry marks the loading row while the next page is fetched
                if (!getPresenter().getModuleRecordList().contains(null)) {
                    // The next page starts loading when the last fully visible item is within two
                    // of the end. For example, with 20 items, position 18 gives 20 <= 20 and
                    // loads, while position 17 gives 20 <= 19 and waits.
                    if (totalItemCount <= (lastVisibleItem + 2)) {
                        if (getPresenter().isHasMoreData()) {
                            getPresenter().getModuleRecordList().add(null);
                            Log.d("LoadMore", "true");
                            // The adapter keeps its own copy of the list, so the loading row is
                            // added there too before the adapter is told.
                            mAdapter.getModelArrayList().add(null);
                            mAdapter.notifyItemInserted(mAdapter.getModelArrayList().size() - 1);
                            // Paging passes false, as the first load does.
                            getPresenter().fetchModuleRecords(false, getCategoryId(), getSearchText());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and scrolling up shows it again, but
                // only when create access allowed it in the first place.
                if (isAddNewAllowed) {
                    if (dy > 0 && mViewHolder.kbAddNewFab.isShown()) {
                        mViewHolder.kbAddNewFab.hide();
                    } else if (dy < 0 && !mViewHolder.kbAddNewFab.isShown()) {
                        mViewHolder.kbAddNewFab.show();
                    }
                }
            }
        });
    }

    @Override
    public void onFetchRecordList() {
        hideNoDataView();
        // The adapter takes the presenter's list again on each fetch, so the two lists are back in
        // step.
        mAdapter.setModelArrayList(getPresenter().getModuleRecordList());
        mViewHolder.kbSwipeRefreshLayout.setRefreshing(false);
        // The category list is checked after every record fetch; setupCategorySpinner rebuilds the
        // spinner only when the list object has changed.
        setupCategorySpinner();
        if (mAdapter.getModelArrayList().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void onFetchSearchList() {
        hideNoDataView();
        // Search results leave the category spinner as it is.
        mAdapter.setModelArrayList(getPresenter().getModuleRecordList());
        mViewHolder.kbSwipeRefreshLayout.setRefreshing(false);
        if (getPresenter().getModuleRecordList().isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void showNoDataView() {
        // The refresh indicator is stopped here too, so any caller that reaches the empty state
        // also ends a running pull-to-refresh.
        mViewHolder.kbSwipeRefreshLayout.setRefreshing(false);
        mViewHolder.kbNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.kbNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        mViewHolder.kbNoDataView.setVisibility(View.GONE);
    }

    /**
     * These layout methods are aliases of the view versions above.
     */
    @Override
    public void showNoDataLayout() {
        showNoDataView();
    }

    @Override
    public void hideNoDataLayout() {
        hideNoDataView();
    }

    @Override
    public void setRefreshLayout() {
        mViewHolder.kbSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The adapter's rows are cleared and it is notified before the refetch, so old
            // articles disappear at once instead of staying until the response arrives.
            mAdapter.getModelArrayList().clear();
            mAdapter.notifyDataSetChanged();
            getPresenter().fetchModuleRecords(true, getCategoryId(), getSearchText());
        });
    }

    /**
     * The add button is hidden for case deflection and related lists, and otherwise follows the
     * module's create permission ("true" or "1").
     */
    @Override
    public void hideAddFabIfNoAccess() {
        // The button starts hidden, so any path that never reaches showAddNew(true) leaves it
        // hidden, for example when actions is null.
        showAddNew(false);
        if (!getPresenter().isFromRelatedRecordList() && !getPresenter().isFromCaseDeflection()) {
            // With no modules model there is nothing to check, so the button is shown.
            if (getPresenter().getModulesModel() == null) {
                showAddNew(true);
                return;
            }
            Actions actions = getPresenter().getModulesModel().getActions();
            if (actions != null) {
                // The check ignores case: "TRUE" or "1" shows the button, and any other value,
                // such as "0" or "false", hides it.
                showAddNew(actions.getCreate().equalsIgnoreCase("true") || actions.getCreate().equalsIgnoreCase("1"));
            }
        }
        // The click listener is set whatever the visibility. It opens a new record in EditActivity
        // with the current contact as its Contacts parent.
        mViewHolder.kbAddNewFab.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("module", getPresenter().getModulesModel());
            intent.putExtra("is_add_new", true);
            intent.putExtra("is_create_relationship", false);
            intent.putExtra("parent_module_name", "Contacts");
            intent.putExtra("parent_id", getPreference().getContactId());
            startActivity(intent);
        });
    }

    @Override
    public void showAddNew(boolean show) {
        // The permission is remembered here so that onScrolled never shows a button that was
        // hidden for lack of access.
        isAddNewAllowed = show;
        mViewHolder.kbAddNewFab.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOptionMenuClick(View view) {
        openPopup(view);
    }

    @Override
    public void openPopup(View view) {
        // No menu is offered while the no-data view is showing.
        if (mViewHolder.kbNoDataView.getVisibility() == View.VISIBLE) {
            return;
        }
        Actions actions = getPresenter().getModulesModel().getActions();
        // The delete permission is checked the same way as create: "1" or "true" in any case opens
        // the menu, and any other value shows a no-permission toast.
        if (actions.getDelete().equalsIgnoreCase("1") || actions.getDelete().equalsIgnoreCase("true")) {
            PopupMenu popupMenu = new PopupMenu(getContext(), view);
            popupMenu.getMenuInflater().inflate(R.menu.list_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.popup_mass_delete) {
                    getToolbarUtils().setupRecordListOptionMenuToolBar();
                    setForMassDelete(true);
                    // The picked menu item's id is stored as the recycler view's tag.
                    mViewHolder.kbRecyclerView.setTag(menuItem.getItemId());
                }
                return true;
            });
            popupMenu.show();
        } else {
            BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_permission_action"));
        }
    }

    @Override
    public void onRecordDeleted() {
        // Both a single delete and a mass delete reload the first page with the current category
        // and search text.
        refreshRecordList();
    }

    @Override
    public void onMassDelete() {
        refreshRecordList();
    }

    @Override
    public void onGeneratePdf() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar helper may be null at resume, so it is checked before the KB list toolbar is
        // set.
        if (getToolbarUtils() != null) {
            getToolbarUtils().setDefaultForKBList();
        }
    }

    public boolean isForMassDelete() {
        return isForMassDelete;
    }

    public void setForMassDelete(boolean forMassDelete) {
        isForMassDelete = forMassDelete;
    }

    /**
     * Reloads the first page with the current category and search text, for callers outside this
     * fragment.
     */
    public void refreshRecordList() {
        // This passes true, the same as search and pull-to-refresh, not false like the first load.
        getPresenter().fetchModuleRecords(true, getCategoryId(), getSearchText());
    }
}
