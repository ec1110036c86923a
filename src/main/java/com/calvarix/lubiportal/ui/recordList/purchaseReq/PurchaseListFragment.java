/*
 * Shows a filterable, pull-to-refresh list of purchase records for the user type passed in the
 * fragment arguments, and opens dialogs to edit, delete, return, or approve or reject a record.
 * init works out a module name and a pending-action flag once and hands both to the sticky-header
 * adapter. Each adapter action opens a dialog whose button calls the presenter. The presenter
 * answers through the PurchaseListView callbacks, and each success reloads the list with the date
 * range the filter set last. A swipe refresh runs the same reload.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimePickerUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Acts both as the view the presenter reports to and as the listener for the filter bar's
 * date-range actions.
 */
public class PurchaseListFragment extends BaseFragment<PurchaseListPresenter> implements PurchaseListView, FilterView.filterActionListener {

    @BindView(R.id.purchaseRefreshView)
    SwipeRefreshLayout purchaseRefreshView;
    @BindView(R.id.purchaseListRv)
    StickyListHeadersListView purchaseListRv;
    @BindView(R.id.purchaseNoDataView)
    NoDataFoundView purchaseNoDataView;
    @BindView(R.id.schemePurchaseFilter)
    FilterView schemePurchaseFilter;

    /**
     * Created in purchaseRecyclerViewSetup; every list load replaces its whole data set.
     */
    private PurchaseStickyAdapter schemePurchaseListAdapter;
    /**
     * startDate and endDate keep the range last passed by onInit or onSubmit, so refreshes and
     * post-action reloads reuse it; they stay empty until one of those runs.
     */
    private String userType = "", moduleName = "", startDate = "", endDate = "";
    /**
     * Passed to the adapter; stays true unless init turns it off.
     */
    private boolean isPendingActionEnable = true;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_purchase_list;
    }

    /**
     * Attaches the bundle as arguments; init reads its "userType" key, so callers must put that
     * key in the bundle.
     */
    public static PurchaseListFragment getInstance(Bundle bundle) {
        PurchaseListFragment purchaseListFragment = new PurchaseListFragment();
        purchaseListFragment.setArguments(bundle);
        return purchaseListFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before the setup calls below so that every later callback can reach it through
        // getPresenter.
        setPresenter(new PurchasePresenterImpl());
        userType = getArguments().getString("userType");
        // Only "plumber_fitter" (any case) maps to the purchase request module; "dealer" and every
        // other value get the dealer sub-purchase module.
        if (userType.equalsIgnoreCase("plumber_fitter")) {
            moduleName = "biz_purchase_request";
        } else if (userType.equalsIgnoreCase("dealer")){
            moduleName = "biz_Dealer_sub_purchase_entry";
        } else
            moduleName = "biz_Dealer_sub_purchase_entry";

        // Because every type other than plumber_fitter gets the dealer sub-purchase module, a
        // sub-dealer of type plumber_fitter keeps true, any other sub-dealer gets false, a dealer
        // who is not a sub-dealer gets false, and all remaining cases keep the default true.
        if (getPreference().isSubDealer())
            isPendingActionEnable = !moduleName.equalsIgnoreCase("biz_Dealer_sub_purchase_entry");
        else if (userType.equalsIgnoreCase("dealer"))
            isPendingActionEnable = !moduleName.equalsIgnoreCase("biz_Dealer_sub_purchase_entry");


        // Download is switched off for this list, and onClickDownload below does nothing.
        initFilterView();
        purchaseRecyclerViewSetup();
        setRefreshLayout();
    }

    @Override
    public void initFilterView() {
        schemePurchaseFilter.setActivity(getActivity());
        schemePurchaseFilter.setOnFilterActionListener(this);
        schemePurchaseFilter.enableDownload(false);
        schemePurchaseFilter.getInit();
    }

    @Override
    public void purchaseRecyclerViewSetup() {
        // Built only after init has settled moduleName and isPendingActionEnable, since the
        // adapter receives them here and nowhere else.
        schemePurchaseListAdapter = new PurchaseStickyAdapter(getContext(), moduleName, userType, isPendingActionEnable);
        purchaseListRv.setAdapter(schemePurchaseListAdapter);
        // Each adapter action opens one dialog; plain row clicks do nothing.
        schemePurchaseListAdapter.setOnItemClickListener(new PurchaseStickyAdapter.onItemClick() {
            @Override
            public void onClickDelete(String requestId, String modelNo, String serialNo, String qty) {
                showDeleteDialog(requestId, modelNo, serialNo, qty);
            }

            @Override
            public void onClickEdit(String requestId, String modelNo, String serialNo, String qty) {
                showAddRequestDialog(requestId, modelNo, serialNo, qty);
            }

            @Override
            public void onStatusClick(String requestId, String modelNo, String serialNo, String qty, boolean isPending) {
                showUpdateStatusDialog(requestId, modelNo, serialNo, qty, isPending);
            }

            @Override
            public void onClickReturn(String requestId, String modelNo, String serialNo, String qty) {
                returnQtyDialog(requestId, modelNo, serialNo, qty);
            }

            @Override
            public void onClick(String requestId, int position) {

            }
        });
    }

    /**
     * The edit dialog pre-fills model, serial and quantity, blanking the "N/A" placeholder (any
     * case) so it does not show as a value. On Update only the quantity branch decides whether
     * anything is sent: for example "0" or "" shows an error and keeps the dialog open, while "3"
     * calls updateRequest with isDelete false and dismisses.
     */
    private void showAddRequestDialog(String requestId, String modelNo, String serialNo, String qty) {
        String serialNumber = serialNo, model = modelNo;
        if (serialNo.equalsIgnoreCase("N/A"))
            serialNumber = "";

        if (modelNo.equalsIgnoreCase("N/A"))
            model = "";

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        ((TextView) view.findViewById(R.id.registerDialogTitleTv)).setText("Update Purchase");
        TextView ModelNoTv = view.findViewById(R.id.tvModelNo);
        ModelNoTv.setText(model);
        TextView btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setText("Update");

        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvError = view.findViewById(R.id.tvError);
        TextView edtInvoiceDate = view.findViewById(R.id.edtInvoiceDate);
        EditText edtInvoiceNo = view.findViewById(R.id.edtInvoiceNo);
        EditText edtSerial = view.findViewById(R.id.edtSerialNo);
        edtSerial.setText(serialNumber);
        EditText edtQty = view.findViewById(R.id.edtQty);
        edtQty.setText(qty);
        // The dialog is created before the listeners are attached so the click lambdas can dismiss
        // it.
        AlertDialog alertDialog = builder.create();
        btnRegister.setOnClickListener(v -> {
            String model_no = ModelNoTv.getText().toString();
            String serial_no = edtSerial.getText().toString();
            String qtyy = edtQty.getText().toString();
            String invoiceNo = edtInvoiceNo.getText().toString();
            String invoiceDate = edtInvoiceDate.getText().toString();
            if (model_no.isEmpty()) {
                tvError.setText("Invalid Model No.");
                tvError.setVisibility(View.VISIBLE);
            }
            // Exactly "0" or empty text keeps the dialog open with an error; any other text is
            // sent as typed.
            if (qtyy.equalsIgnoreCase("0")) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else if (qtyy.isEmpty()) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else {
                tvError.setText("");
                tvError.setVisibility(View.GONE);
                // The invoice date and number are sent as entered and may be empty.
                getPresenter().updateRequest(requestId, serial_no, qtyy, false, invoiceDate, invoiceNo);
                alertDialog.dismiss();
            }
        });
        edtInvoiceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the date currently in the field, parsed as yyyy-MM-dd, and
                // writes the chosen date back in that same pattern, so the field keeps one format.
                DateTimePickerUtils.showDatePicker((AppCompatActivity) getActivity(), calendar -> {
                    edtInvoiceDate.setText(DateTimeUtils.dateToString(calendar, "yyyy-MM-dd"));
                }, DateTimeUtils.stringToDate(edtInvoiceDate.getText().toString(), "yyyy-MM-dd"), null, null);
            }
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * The delete confirmation reuses the registration layout with every input disabled, so the
     * values sent are exactly the ones passed in; confirming calls updateRequest with isDelete
     * true.
     */
    private void showDeleteDialog(String requestId, String modelNo, String serialNo, String qty) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        ((TextView) view.findViewById(R.id.registerDialogTitleTv)).setText("Update Purchase");
        TextView ModelNoTv = view.findViewById(R.id.tvModelNo);
        ModelNoTv.setText(modelNo);
        TextView btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setText("Delete");
        btnRegister.setTextColor(getActivity().getColor(R.color.red));

        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvError = view.findViewById(R.id.tvError);
        EditText edtSerial = view.findViewById(R.id.edtSerialNo);
        edtSerial.setText(serialNo);
        edtSerial.setEnabled(false);
        EditText edtQty = view.findViewById(R.id.edtQty);
        edtQty.setText(qty);
        edtQty.setEnabled(false);
        TextView edtInvoiceDate = view.findViewById(R.id.edtInvoiceDate);
        edtInvoiceDate.setEnabled(false);
        EditText edtInvoiceNo = view.findViewById(R.id.edtInvoiceNo);
        edtInvoiceNo.setEnabled(false);

        AlertDialog alertDialog = builder.create();
        btnRegister.setOnClickListener(v -> {
            String number = ModelNoTv.getText().toString();
            String serial_no = edtSerial.getText().toString();
            String qtyy = edtQty.getText().toString();
            String invoiceNo = edtInvoiceNo.getText().toString();
            String invoiceDate = edtInvoiceDate.getText().toString();
            getPresenter().updateRequest(requestId, serial_no, qtyy, true, invoiceDate, invoiceNo);
            alertDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override
    public void setRefreshLayout() {
        // A swipe reloads with isRefresh true and the stored filter range.
        purchaseRefreshView.setOnRefreshListener(() -> {
            getPresenter().loadPurchaseReq(true, userType, startDate, endDate);
        });
    }

    @Override
    public void onLoadPurchaseList(ArrayList<ModuleRecordData> modelArrayList) {
        // Stops the swipe spinner whatever started the load.
        if (purchaseRefreshView.isRefreshing())
            purchaseRefreshView.setRefreshing(false);
        if (!modelArrayList.isEmpty()) {
            schemePurchaseListAdapter.setModelArrayList(modelArrayList);
            schemePurchaseListAdapter.notifyDataSetChanged();
            hideNoDataLayout();
        } else {
            // An empty result installs a fresh empty list, so rows from an earlier load are
            // cleared before the no-data view appears.
            schemePurchaseListAdapter.setModelArrayList(new ArrayList<>());
            schemePurchaseListAdapter.notifyDataSetChanged();
            showNoDataLayout();
        }
    }

    @Override
    public void onRequestSuccess(String message) {
        showToast(message);
        // Reloads so the list shows the change, keeping the current filter range.
        getPresenter().loadPurchaseReq(true, userType, startDate, endDate);
    }

    @Override
    public void onRequestFailure(String message) {
        showToast(message);
    }

    @Override
    public void onRequestReturnSuccess(String message) {
        showToast(message);
        getPresenter().loadPurchaseReq(true, userType, startDate, endDate);
    }

    @Override
    public void showNoDataLayout() {
        // Also closes the progress dialog and the refresh spinner, because a load that ends with
        // no data finishes here.
        hideProgressDialog();
        purchaseRefreshView.setRefreshing(false);
        purchaseNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        purchaseNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        purchaseNoDataView.setVisibility(View.GONE);
    }

    /**
     * Shows the record read-only and passes the fragment's moduleName and the row's isPending flag
     * to approveRejectRequest, with true for approve and false for reject; Cancel sends nothing.
     */
    private void showUpdateStatusDialog(String requestId, String modelNo, String serialNo, String qty, boolean isPending) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.purchase_approve_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView tvModelNo = view.findViewById(R.id.tvModelNo);
        TextView tvSerialNo = view.findViewById(R.id.tvSerialNo);
        TextView tvQty = view.findViewById(R.id.tvQty);
        titleTv.setText(modelNo);
        tvModelNo.setText(modelNo);
        tvSerialNo.setText(serialNo);
        tvQty.setText(qty);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnApprove = view.findViewById(R.id.btnApprove);
        TextView btnReject = view.findViewById(R.id.btnReject);
        AlertDialog alertDialog = builder.create();
        btnApprove.setOnClickListener(v -> {
            getPresenter().approveRejectRequest(true, requestId, moduleName, isPending);
            alertDialog.dismiss();
        });
        btnReject.setOnClickListener(v -> {
            getPresenter().approveRejectRequest(false, requestId, moduleName, isPending);
            alertDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override
    public void onClickDownload(String startDate, String endDate) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar helper may be absent, so it is reset only when present.
        if (getToolbarUtils() != null)
            getToolbarUtils().setDefaultForList();
    }

    @Override
    public void onInit(String startDate, String endDate) {
        // The initial range is stored before loading so later refreshes and post-action reloads
        // reuse it.
        this.startDate = startDate;
        this.endDate = endDate;
        getPresenter().loadPurchaseReq(true, userType, startDate, endDate);
    }

    @Override
    public void onClear() {

    }

    @Override
    public void startLoading() {
        showProgressDialog("Loading...");
    }

    @Override
    public void onSubmit(String startDate, String endDate) {
        // Same as onInit: store the submitted range, then reload from the start.
        this.startDate = startDate;
        this.endDate = endDate;
        getPresenter().loadPurchaseReq(true, userType, startDate, endDate);
    }

    @Override
    public void onNotificationClick(View view) {

    }

    /**
     * The return dialog hides both invoice rows and locks the serial, leaving only quantity
     * editable. The passed quantity is the upper limit; the text "null" counts as 0, so no return
     * can pass the check in that case.
     */
    private void returnQtyDialog(String requestId, String modelNo, String serialNo, String qty) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        TextView title = view.findViewById(R.id.registerDialogTitleTv);
        title.setText("Return Purchase Request");
        TextView ModelNoTv = view.findViewById(R.id.tvModelNo);
        ModelNoTv.setText(modelNo);
        TextView btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setText("Return");
        btnRegister.setTextColor(getActivity().getColor(R.color.red));

        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvError = view.findViewById(R.id.tvError);
        TextView edtInvoiceDate = view.findViewById(R.id.edtInvoiceDate);
        LinearLayout invoiceDateLayout = view.findViewById(R.id.invoiceDateView);
        edtInvoiceDate.setEnabled(false);
        edtInvoiceDate.setVisibility(View.GONE);
        invoiceDateLayout.setVisibility(View.GONE);
        EditText edtInvoiceNo = view.findViewById(R.id.edtInvoiceNo);
        LinearLayout invoiceNoLayout = view.findViewById(R.id.invoiceNoView);
        edtInvoiceNo.setEnabled(false);
        edtInvoiceNo.setVisibility(View.GONE);
        invoiceNoLayout.setVisibility(View.GONE);
        EditText edtSerial = view.findViewById(R.id.edtSerialNo);
        edtSerial.setText(serialNo);
        edtSerial.setEnabled(false);
        EditText edtQty = view.findViewById(R.id.edtQty);

        // Example: qty "5" accepts 1 to 5. Entering 7 or 0 shows an error, and entering 3 calls
        // returnQty(requestId, 3).
        String approvedQty = qty.equalsIgnoreCase("null") ? "0" : qty;

        AlertDialog alertDialog = builder.create();
        btnRegister.setOnClickListener(v -> {
            String model_no = ModelNoTv.getText().toString();
            String serial_no = edtSerial.getText().toString();
            // Empty input becomes 0 here so the parse does not fail; the empty check runs first so
            // that case gets its own message.
            int qtyy = Integer.parseInt(edtQty.getText().toString().isEmpty() ? "0" : edtQty.getText().toString());
            String invoiceNo = edtInvoiceNo.getText().toString();
            String invoiceDate = edtInvoiceDate.getText().toString();
            if (edtQty.getText().toString().isEmpty()) {
                tvError.setText("Please Enter Quantity..");
                tvError.setVisibility(View.VISIBLE);
            } else if (qtyy <= 0) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else if (qtyy > Integer.parseInt(approvedQty)) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else {
                tvError.setText("");
                tvError.setVisibility(View.GONE);
                getPresenter().returnQty(requestId, qtyy);
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }
}
