/*
 * Shows one module's records as a paged, pull-to-refresh list, with an add button, a mass-delete
 * selection mode and per-row actions. A presenter holds the module model, the record list and the
 * paging state. The fragment reads that state and calls fetchModuleRecords, and the presenter
 * reports back through view callbacks such as onFetchRecordList, onRecordDeleted and onMassDelete.
 * init must call setArgs before anything that reads module data. Most row actions open
 * EditActivity or DetailsActivity with the module model and the record id as extras, while mass
 * delete goes through a popup, selection mode and a confirm dialog.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBListFragment;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.FragmentUtil;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

public class RecordListFragment extends BaseFragment<RecordPresenter> implements RecordListView, OnListItemActionListener {

  @BindView(R.id.record_list_root_view) FrameLayout rootView;
  private RecordListFragmentViewHolder mViewHolder;
  private RecordListViewAdapter mAdapter;
  /**
   * Set to true only when the mass-delete popup item is chosen, and onTickClicked does nothing
   * unless it is true.
   */
  private boolean isForMassDelete;

  /**
   * The bundle becomes the fragment arguments, and init hands them to the presenter, so everything
   * the presenter needs must be in this bundle.
   */
  public static RecordListFragment getInstance(Bundle bundle) {
    RecordListFragment fragment = new RecordListFragment();

    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_record_list;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The presenter must exist before the view holder and adapter are built, because every later
    // step reads module data from it. setArgs must also run before the title lookup.
    setPresenter(new RecordListPresenterImpl<>());
    mViewHolder = new RecordListFragmentViewHolder(rootView);

    getPresenter().setArgs(getArguments());

    // If reading the label fails, only the title is left unset, and the list setup below still
    // runs.
    try {
      if (!getPresenter().getModuleLabel().isEmpty()) {
        getToolbarUtils().setTitleName(getPresenter().getModuleLabel());
      } else {
        getToolbarUtils().setTitleName("Records");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The adapter and the refresh listener are wired first, then the add button and info line get
    // their initial state, and only then is the first page requested.
    initializeListAdapter();
    setRefreshLayout();
    hideAddFabIfNoAccess();
    showInvoiceDataInfo();
    getPresenter().fetchModuleRecords(false);
  }

  @Override
  public void initializeListAdapter() {
    // The layout manager is kept final so the scroll listener below can read item counts and
    // positions from it.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

    mViewHolder.recyclerView.setLayoutManager(layoutManager);
    // The presenter gets the same adapter instance shown in the RecyclerView, so it can update the
    // rows directly as well as through onFetchRecordList.
    mAdapter = new RecordListViewAdapter(getActivity(), getPresenter().getModulesModel());
    getPresenter().setAdapter(mAdapter);
    mViewHolder.recyclerView.setAdapter(mAdapter);
    mAdapter.setOnListItemActionListener(this);

    mViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // No next page is requested while rows are being selected, while offline, or while a
        // pull-to-refresh is already reloading the list.
        if (mAdapter.isSelectionMode()) {
          return;
        }

        if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
          return;
        }

        if (mViewHolder.swipeRefreshLayout.isRefreshing()) {
          return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        // a null entry marks the load-more row already being shown
        if (!getPresenter().getModuleRecordList().contains(null)) {
          // The next page loads once the last fully visible row is within two of the end, e.g. 20
          // rows with row 18 fully visible gives 20 <= 20. The null placeholder is appended and
          // announced before fetching, and while it stays in the list no further page is
          // requested.
          if (totalItemCount <= (lastVisibleItem + 2)) {
            if (getPresenter().isHasMoreData()) {
              getPresenter().getModuleRecordList().add(null);
              Log.d("LoadMore", "true");
              mAdapter.notifyItemInserted(getPresenter().getModuleRecordList().size() - 1);
              getPresenter().fetchModuleRecords(false);
            }
          }
        }
      }


      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The add button hides on scroll down and shows on scroll up when creating is allowed,
        // except in selection mode and related-record lists, where its visibility is set elsewhere.
        if (!mAdapter.isSelectionMode() && !getPresenter().isFromRelatedRecordList()) {
          if (dy > 0 && mViewHolder.addNewFab.isShown())
          {
            mViewHolder.addNewFab.hide();
          } else if (dy < 0 && !mViewHolder.addNewFab.isShown())
          {
            hideAddFabIfNoAccess();
          }
        }
      }
    });
  }

  @Override
  public void onFetchRecordList() {
    // The empty view is hidden first and shown again only if the new list is empty, so a later
    // non-empty load clears an earlier empty state.
    hideNoDataView();
    mAdapter.setModelArrayList(getPresenter().getModuleRecordList());
    mViewHolder.swipeRefreshLayout.setRefreshing(false);
    if (mAdapter.getModelArrayList().isEmpty()) {
      showNoDataView();
    }

    // For Accounts, the add button shows only when there are no records, which overrides the
    // permission-based visibility set earlier.
    if (getPresenter().getModuleName().equalsIgnoreCase("Accounts") && getPresenter().getModuleRecordList().size() > 0) {
      showAddNew(false);
    } else if (getPresenter().getModuleName().equalsIgnoreCase("Accounts") && getPresenter().getModuleRecordList().isEmpty()) {
      showAddNew(true);
    }

    showInvoiceDataInfo();
  }

  @Override
  public void showNoDataView() {
    // Also stops the refresh spinner, unlike showNoDataLayout, which only shows the view.
    mViewHolder.swipeRefreshLayout.setRefreshing(false);
    mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data,
        getLocalizer().getString("no_data_available"));
    mViewHolder.noDataView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideNoDataView() {
    mViewHolder.noDataView.setVisibility(View.GONE);
  }

  @Override
  public void setRefreshLayout() {
    mViewHolder.swipeRefreshLayout.setOnRefreshListener(() -> {

      // In selection mode, a pull-to-refresh is dropped and its spinner stopped, leaving the rows
      // and the selection untouched. Otherwise the rows are emptied on screen before the presenter
      // refetches with true.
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
    // The button starts hidden and is shown only when allowed. Related-record lists keep it
    // hidden, a missing module model shows it, and otherwise it follows the create action compared
    // with "true" ignoring case. With no actions object it stays hidden.
    showAddNew(false);

    if (!getPresenter().isFromRelatedRecordList()) {
      if (getPresenter().getModulesModel() == null) {
        showAddNew(true);
        return;
      }
      Actions actions = getPresenter().getModulesModel().getActions();
      if (actions != null) {
        if (actions.getCreate().equalsIgnoreCase("true")) {
          showAddNew(true);
        } else {
          showAddNew(false);
        }
      }
    }
  }

  private void showInvoiceDataInfo() {
    // The info line is shown only for AOS_Invoices with at least one record. Its text is set in
    // every case except an empty invoice list.
    if (getPresenter().getModuleName().equalsIgnoreCase("AOS_Invoices") && getPresenter().getModuleRecordList().size() <= 0) {
      mViewHolder.tvInfo.setVisibility(View.GONE);
    } else {
      mViewHolder.tvInfo.setText(getLocalizer().getString("displayed_records_old"));
      if (getPresenter().getModuleName().equalsIgnoreCase("AOS_Invoices")) {
        mViewHolder.tvInfo.setVisibility(View.VISIBLE);
      } else {
        mViewHolder.tvInfo.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showAddNew(boolean isToShow) {
    if (isToShow) {
      mViewHolder.addNewFab.setVisibility(View.VISIBLE);
    } else {
      mViewHolder.addNewFab.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.add_new_record_fab)
  void onClickAddNewButton(View view) {
    Intent intent = new Intent(getActivity(), EditActivity.class);

    // With case deflection on, Cases gets a two-item menu. Id 2 opens the knowledge base list, and
    // any other choice falls through to the same add-new editor used in the else branch.
    if (getPresenter().getModuleName().equalsIgnoreCase("Cases") && getPreference().isCaseDeflectionEnable()) {
      PopupMenu popupMenu = new PopupMenu(getActivity(), view);
      popupMenu.getMenu().add(Menu.NONE, 1, 0, getLocalizer().getString("lbl_add_new"));
      popupMenu.getMenu().add(Menu.NONE, 2, 1, getLocalizer().getString("lbl_search_solution"));

      popupMenu.show();
      popupMenu.setOnMenuItemClickListener(item -> {
        if (item.getItemId() == 2) {
          Modules moduleKnowledgeBase = getDataBaseHandler().getModulesActions("AOK_KnowledgeBase");

          Bundle bundle = new Bundle();
          bundle.putSerializable("module", moduleKnowledgeBase);
          bundle.putString("parent_module", "Contacts");
          bundle.putString("parent_module_id", getPreference().getContactId());
          bundle.putBoolean("isFromCaseDeflection", true);

          // The knowledge base list is added as a fragment rather than started as an activity. It
          // is flagged as coming from case deflection, with the preference's contact id as parent.
          FragmentUtil.addFragment((AppCompatActivity) getActivity(), KBListFragment.getInstance(bundle), "");
        } else {
          intent.putExtra("module", getPresenter().getModulesModel());
          intent.putExtra("is_add_new", true);
          intent.putExtra("is_create_relationship", false);

          // New records are linked to the Contacts parent using the contact id stored in
          // preferences.
          intent.putExtra("parent_module_name", "Contacts");
          intent.putExtra("parent_id", getPreference().getContactId());

          startActivity(intent);
        }
        return true;
      });
    } else {
      intent.putExtra("module", getPresenter().getModulesModel());
      intent.putExtra("is_add_new", true);
      intent.putExtra("is_create_relationship", false);

      intent.putExtra("parent_module_name", "Contacts");
      intent.putExtra("parent_id", getPreference().getContactId());

      startActivity(intent);
    }
  }


  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 11 with an OK result and non-null data opens the editor. The returned data
    // URI is passed as scan_result alongside the usual add-new extras.
    if (requestCode == 11 && resultCode == AppCompatActivity.RESULT_OK && data != null) {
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
    // Same as showNoDataView, except it leaves the refresh spinner as it is.
    mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data,
        getLocalizer().getString("no_data_available"));
    mViewHolder.noDataView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideNoDataLayout() {
    mViewHolder.noDataView.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The toolbar helper is checked for null before the toolbar is reset to its list state.
    if (getToolbarUtils() != null) {
      getToolbarUtils().setDefaultForList();
    }
  }

  @Override
  public void onTickClicked() {
    // The tick confirms mass deletion only, so it does nothing when selection was entered any
    // other way.
    if (!isForMassDelete()) {
      return;
    }

    // The dialog title carries the selected count, e.g. "Delete 3". Deletion needs both a
    // connection and at least one selected id, and each failed check shows its own toast.
    DialogUtils.showCallBackAlertDialogWithCustomButton(getActivity(), getLocalizer().getString("lbl_yes"),
        getLocalizer().getString("lbl_no"),
        getLocalizer().getString("lbl_delete") + " " + mAdapter.getSelectedItemCount(),
        getLocalizer().getString("msg_mass_records_delete_confirm"),
        isOkClicked -> {
          if (isOkClicked) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
              if (mAdapter.getSelectedItemIds().size() > 0) {
                getPresenter().massDeleteRecord(mAdapter.getSelectedItemIds());
              } else {
                BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_record_for_mass_action"));
              }
            } else {
              BaseUtils.showToast(getContext(), getLocalizer().getString("msg_cant_mass_delete_without_internet"));
            }
          }
        });
  }

  @Override
  public void onBackClicked() {
    disableSelectionMode();
  }

  @Override
  public void onNotificationClick(View view) {
  }

  @Override
  public void onOptionMenuClick(View view) {
    openPopup(view);
  }

  @Override
  public void openPopup(View view) {
    // No menu is offered while the empty view is visible.
    if (mViewHolder.noDataView.getVisibility() == View.VISIBLE) {
      return;
    }

    Actions popupActions = getPresenter().getModulesModel().getActions();
    // Mass delete needs the delete action equal to "true" ignoring case, and a null actions object
    // is refused here.
    if (popupActions == null || !popupActions.getDelete().equalsIgnoreCase("true")) {
      BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_permission_action"));
      return;
    }

    // biz_warranty_registration is refused even when delete permission is granted.
    if (getPresenter().getModuleName().equalsIgnoreCase("biz_warranty_registration")) {
      BaseUtils.showToast(getContext(), "You do not have sufficient permission to perform this action.");
      return;
    }

    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(getContext(), view);
    popup.getMenuInflater()
        .inflate(R.menu.list_menu, popup.getMenu());
    popup.setOnMenuItemClickListener(item -> {
      if (item.getItemId() == R.id.popup_mass_delete) {
        getToolbarUtils().setupRecordListOptionMenuToolBar();
        setForMassDelete(true);
        enableSelectionMode();
        // The chosen menu item id is stored as the RecyclerView tag, which myToggleSelection reads
        // to apply the mass-delete rules.
        mViewHolder.recyclerView.setTag(item.getItemId());
      }
      return true;
    });
    popup.show();
  }

  @Override
  public void enableSelectionMode() {
    ((MainActivity) getActivity()).enableSelectionMode();
    showAddNew(false);
    mAdapter.setSelectionMode(true);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void disableSelectionMode() {
    // The add button is restored according to permission before the adapter leaves selection mode
    // and drops its selected items.
    hideAddFabIfNoAccess();
    mAdapter.setSelectionMode(false);
    mAdapter.clearSelections();
    getToolbarUtils().setDefaultForList();
  }

  @Override
  public void goToDetailActivity(ModuleRecordData moduleRecordData) {
    Intent intent = new Intent(getActivity(), DetailsActivity.class);
    intent.putExtra("module", getPresenter().getModulesModel());
    intent.putExtra("isFromRelatedRecordList", getPresenter().isFromRelatedRecordList());

    // Id and name are looked up by key in the record's name/value pairs and sent as extras
    // together with the module model.
    ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
    ModelNameValue nameMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "name");
    showLog("Record Id : " + idMapObject.getValue());
    intent.putExtra("record_id", idMapObject.getValue());
    intent.putExtra("record_name", nameMapObject.getValue());

    startActivity(intent);
  }

  @Override
  public void onRecordDeleted() {
    // A single delete reloads through fetchModuleRecords(true), the same call pull-to-refresh
    // uses, rather than removing the row locally.
    getPresenter().fetchModuleRecords(true);
  }

  @Override
  public void onMassDelete() {
    // The list reloads first, then selection mode ends and the selected items are cleared.
    getPresenter().fetchModuleRecords(true);
    disableSelectionMode();
  }

  @Override
  public void onExport() {
    disableSelectionMode();
  }

  @Override
  public void onGeneratePdf(String finalPdfPath) {
    AppUtils.openFileDialog(getActivity(), getLocalizer().getString("msg_exported"), finalPdfPath);
  }

  @Override
  public void onItemClick(View view, ModuleRecordData moduleRecordData, int position) {

    // In selection mode, a tap toggles the row. If the toggle is refused and the tap came from the
    // checkbox, the checkbox is unchecked again so it matches the adapter.
    if (mAdapter.isSelectionMode()) {
      boolean isAllowed = myToggleSelection(position);
      if (view instanceof AppCompatCheckBox) {
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
        if (!isAllowed) {
          checkBox.setChecked(false);
        }
      }
    } else {
      goToDetailActivity(moduleRecordData);
    }
  }

  private boolean myToggleSelection(int position) {
    // Reads the tag set by openPopup, which holds the chosen menu item id.
    int tag = (int) mViewHolder.recyclerView.getTag();

    if (tag == R.id.popup_mass_delete) {
      // Delete permission is checked again here, but unlike in openPopup, a null actions object
      // lets the toggle through.
      Actions actions = getPresenter().getModulesModel().getActions();
      if (actions != null && !actions.getDelete().equalsIgnoreCase("true")) {
        return false;
      }
    }

    if (tag == R.id.popup_mass_delete) {
      // At most 10 rows can be selected for mass delete. With 10 selected, a tap on an unselected
      // row is refused with a toast, while a tap on a selected row still deselects it.
      if (!mAdapter.getSelectedItems().contains(position) && mAdapter.getSelectedItemCount() >= 10) {
        showToast(getLocalizer().getString("msg_record_limit_mass_action"));
        return false;
      }
      mAdapter.toggleSelection(position);
    } else {
      mAdapter.toggleSelection(position);
    }

    return true;
  }

  @Override
  public void onSelect(View view, ModuleRecordData moduleRecordData, int position) {
  }

  @Override
  public void onDelete(ModuleRecordData moduleRecordData, int position) {
    // After confirmation, the row is deleted by its id only when a connection is available,
    // otherwise a no-internet toast is shown.
    DialogUtils.showCallBackAlertDialogWithCustomButton(getActivity(), getLocalizer().getString("lbl_yes"),
        getLocalizer().getString("lbl_no"), getLocalizer().getString("lbl_delete"),
        getLocalizer().getString("msg_confirm_delete"),
        isOkClicked -> {
          if (isOkClicked) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
              ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
              getPresenter().deleteRecord(idMapObject.getValue());
            } else {
              BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_internet"));
            }
          }
        });

  }

  @Override
  public void onEdit(ModuleRecordData moduleRecordData, int position) {
    // Opens the editor on the existing record by passing the whole row data with is_add_new false.
    Intent intent = new Intent(getActivity(), EditActivity.class);
    intent.putExtra("module", getPresenter().getModulesModel());
    intent.putExtra("moduleRecordData", moduleRecordData);
    intent.putExtra("is_add_new", false);
    intent.putExtra("is_create_relationship", false);

    intent.putExtra("parent_module_name", "Contacts");
    intent.putExtra("parent_id", getPreference().getContactId());

    startActivity(intent);
  }

  @Override
  public void onClickPdf(ModuleRecordData moduleRecordData, int position) {
    // Only the row's id is sent to generatePdf.
    ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
    getPresenter().generatePdf(idMapObject.getValue());
  }

  @Override
  public void onClickDownload(ModuleRecordData moduleRecordData, int position) {
    // Performs the same action as onClickPdf.
    ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
    getPresenter().generatePdf(idMapObject.getValue());
  }

  @Override
  public void onClickCreateCase(ModuleRecordData moduleRecordData, int position) {
    // Runs only if the stored module list contains Cases or Complain Registrations. The new Case
    // is created as related to this record: the current module key is the parent, and the row's
    // id, sr_no_c and name are copied in.
    ArrayList<String> allModuleList = getDataBaseHandler().getAllModuleListAsStringList();
    if (allModuleList.contains("Cases") || allModuleList.contains("Complain Registrations")) {
      ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
      Modules modulesActions = getDataBaseHandler().getModulesActions("Cases");
      Intent intent = new Intent(getActivity(), EditActivity.class);
      intent.putExtra("module", modulesActions);
      intent.putExtra("is_add_new", true);
      intent.putExtra("is_create_relationship", true);

      intent.putExtra("parent_module_name", getPresenter().getModulesModel().getModuleKey());
      intent.putExtra("parent_id", idMapObject.getValue());

      intent.putExtra("sr_no_c", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "sr_no_c").getValue());
      intent.putExtra("name", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "name").getValue());

      startActivity(intent);
    }
  }

  @Override
  public void onClickGenerateWarranty(ModuleRecordData moduleRecordData, int position) {
    // Runs only if the stored module list contains biz_warranty_registration or Warranty
    // Registration. The new registration is related to this record in the same way as
    // onClickCreateCase.
    ArrayList<String> allModuleList = getDataBaseHandler().getAllModuleListAsStringList();
    if (allModuleList.contains("biz_warranty_registration") || allModuleList.contains("Warranty Registration")) {
      Modules modulesActions = getDataBaseHandler().getModulesActions("biz_warranty_registration");
      ModelNameValue idMapObject = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");

      Intent intent = new Intent(getActivity(), EditActivity.class);
      intent.putExtra("module", modulesActions);
      intent.putExtra("is_add_new", true);
      intent.putExtra("is_create_relationship", true);

      intent.putExtra("parent_module_name", getPresenter().getModulesModel().getModuleKey());
      intent.putExtra("parent_id", idMapObject.getValue());

      intent.putExtra("sr_no_c", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "sr_no_c").getValue());
      intent.putExtra("name", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "name").getValue());

      startActivity(intent);
    }
  }

  @Override
  public void goToEditActivity() {
    // not using
  }

  public boolean isForMassDelete() {
    return isForMassDelete;
  }

  public void setForMassDelete(boolean forMassDelete) {
    this.isForMassDelete = forMassDelete;
  }

  /**
   * Lets code outside the fragment reload the list with the same true flag that pull-to-refresh
   * uses.
   */
  public void refreshRecordList() {
    getPresenter().fetchModuleRecords(true);
  }

}
