/*
 * Shows a scheme's purchase records in a sticky-header list with pull-to-refresh and a date-range
 * filter. It lets the user edit, delete or return a purchase through dialogs built from one shared
 * register_dialog layout. Each load goes through the presenter's loadPurchaseList with the scheme
 * id from the arguments and the stored startDate and endDate, and the rows come back through
 * onLoadPurchaseList. The filter view supplies the dates through onInit and onSubmit. A successful
 * edit, delete or return triggers a reload with the same filter.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Implementing filterActionListener lets the FilterView call back into onInit, onSubmit, onClear,
 * onClickDownload and onNotificationClick.
 */
public class SchemePurchaseListFragment extends BaseFragment<SchemePurchaseListPresenter> implements SchemePurchaseListView, FilterView.filterActionListener {


    @BindView(R.id.purchaseRefreshView)
    SwipeRefreshLayout purchaseRefreshView;

    @BindView(R.id.purchaseListRv)
    StickyListHeadersListView purchaseListRv;

    @BindView(R.id.purchaseNoDataView)
    NoDataFoundView purchaseNoDataView;

    @BindView(R.id.schemePurchaseFilter)
    FilterView schemePurchaseFilter;

    private SchemePurchaseStickyAdapter schemePurchaseListAdapter;
    /**
     * Scheme whose purchases are listed; init replaces the empty default with the "scheme_id"
     * argument, and every load passes it.
     */
    private String schemeId = "";

    /**
     * Last date range received from the filter view; pull-to-refresh, visibility reloads and
     * post-request reloads reuse it, so the list keeps the same filter.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * The bundle should carry a "scheme_id" string, which init reads.
     */
    public static SchemePurchaseListFragment getInstance(Bundle args) {
        SchemePurchaseListFragment frag = new SchemePurchaseListFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set before any load; the refresh listener, filter callbacks and
        // dialogs all reach it through getPresenter.
        setPresenter(new SchemePurchasePresenterImpl());

        purchaseRecyclerViewSetup();
        setRefreshLayout();
        // The refresh listener set just above reads schemeId when a refresh fires, not when the
        // listener is registered, so it picks up this value.
        schemeId = getArguments().getString("scheme_id");

        // The filter is set up after schemeId is known, because its callbacks start loads that use
        // it.
        initFilterView();
    }

    @Override
    public void initFilterView() {
        schemePurchaseFilter.setActivity(getActivity());
        schemePurchaseFilter.setOnFilterActionListener(this);
        // Download is turned off, matching the empty onClickDownload below.
        schemePurchaseFilter.enableDownload(false);
        schemePurchaseFilter.getInit();
    }

    @Override
    public void purchaseRecyclerViewSetup() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        schemePurchaseListAdapter = new SchemePurchaseStickyAdapter(getContext());
        purchaseListRv.setAdapter(schemePurchaseListAdapter);
        // The autofill API exists only from API 26 (O); this setting excludes the list and all of
        // its descendants from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            purchaseListRv.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Row actions are routed to the three dialogs, each given the row's purchase id, model,
        // serial and quantity as strings; a plain row click does nothing.
        schemePurchaseListAdapter.setOnItemClickListener(new SchemePurchaseStickyAdapter.onItemClick() {
            @Override
            public void onClickDelete(String purchase_id, String modelNo, String serialNo, String qty) {
                showDeleteDialog(purchase_id, modelNo, serialNo, qty);
            }

            @Override
            public void onClickEdit(String purchase_id, String modelNo, String serialNo, String qty) {
                showAddRequestDialog(purchase_id, modelNo, serialNo, qty);
            }

            @Override
            public void onClickReturn(String purchase_id, String model_no, String serial_no, String qty) {
                returnQtyDialog(purchase_id, model_no, serial_no, qty);


            }

            @Override
            public void onClick(String id, int position) {

            }
        });
    }

    @Override
    public void setRefreshLayout() {
        // Pull-to-refresh reloads with the current scheme and date range.
        purchaseRefreshView.setOnRefreshListener(() -> {
            getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
        });
    }

    @Override
    public void onLoadPurchaseList(ArrayList<ModuleRecordData> moduleRecordDataArrayList) {
        // Stops the refresh spinner whichever way the result goes.
        if (purchaseRefreshView.isRefreshing()) {
            purchaseRefreshView.setRefreshing(false);
        }
        // An empty result still swaps in a new empty list, so rows from an earlier load or date
        // range do not stay on screen beneath the no-data view.
        if (!moduleRecordDataArrayList.isEmpty()) {
            schemePurchaseListAdapter.setModelArrayList(moduleRecordDataArrayList);
            schemePurchaseListAdapter.notifyDataSetChanged();
            hideNoDataLayout();
        } else {
            schemePurchaseListAdapter.setModelArrayList(new ArrayList<>());
            schemePurchaseListAdapter.notifyDataSetChanged();
            showNoDataLayout();
        }
    }

    @Override
    public void onRequestSuccess(String message) {
        showToast(message);
        // Reloads so the list shows the edited or deleted purchase.
        getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
    }

    @Override
    public void onRequestFailure(String message) {
        showToast(message);
    }

    @Override
    public void onRequestReturnSuccess(String message) {
        showToast(message);
        // Reloads so the returned quantity shows in the list.
        getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
    }

    @Override
    public void showNoDataLayout() {
        // Also stops the spinner, so the presenter can call this directly without going through
        // onLoadPurchaseList.
        purchaseRefreshView.setRefreshing(false);
        purchaseNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        purchaseNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        purchaseNoDataView.setVisibility(View.GONE);
    }

    /**
     * Edit dialog. A serial or model of "N/A" (any case) is shown as empty, so it is sent as empty
     * unless the user types a value. The invoice fields start empty, and confirming sends
     * updateRequest with isdelete false.
     */
    private void showAddRequestDialog(String purchase_id, String modelNo, String serialNo, String qty) {

        if (serialNo.equalsIgnoreCase("N/A")) {
            serialNo = "";
        }
        if (modelNo.equalsIgnoreCase("N/A")) {
            modelNo = "";
        }
        View customDialog = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(customDialog);
        TextView registerDialogTitleTv = customDialog.findViewById(R.id.registerDialogTitleTv);
        registerDialogTitleTv.setText("Update Purchase");
        TextView tvModelNo = customDialog.findViewById(R.id.tvModelNo);
        tvModelNo.setText(modelNo);
        TextView btnRegister = customDialog.findViewById(R.id.btnRegister);
        btnRegister.setText("Update");
        TextView btnCancel = customDialog.findViewById(R.id.btnCancel);
        TextView txtError = customDialog.findViewById(R.id.tvError);
        TextView invoiceDateTv = customDialog.findViewById(R.id.edtInvoiceDate);
        EditText invoiceNoEt = customDialog.findViewById(R.id.edtInvoiceNo);

        EditText edtSerialNo = customDialog.findViewById(R.id.edtSerialNo);
        edtSerialNo.setText(serialNo);


        EditText edtQty = customDialog.findViewById(R.id.edtQty);
        edtQty.setText(qty);
        // The dialog is created before the listeners are attached so that their lambdas can
        // dismiss it.
        AlertDialog alertDialog = dialogBuilder.create();
        btnRegister.setOnClickListener(v -> {
            String modelNo1 = tvModelNo.getText().toString();
            String serialNo1 = edtSerialNo.getText().toString();
            String qty1 = edtQty.getText().toString();

            String invoiceNo = invoiceNoEt.getText().toString();
            String invoiceDate = invoiceDateTv.getText().toString();
            if (modelNo1.isEmpty()) {
                txtError.setText("Invalid Model No.");
                txtError.setVisibility(View.VISIBLE);
            }
            // The quantity text is checked as a string: "0" and "" show an error and keep the
            // dialog open, while any other text, such as "5", is sent.
            if (qty1.equalsIgnoreCase("0")) {
                txtError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                txtError.setVisibility(View.VISIBLE);
            } else if (qty1.isEmpty()) {
                txtError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                txtError.setVisibility(View.VISIBLE);
            } else {
                txtError.setText("");
                txtError.setVisibility(View.GONE);
                // The outcome arrives later through onRequestSuccess or onRequestFailure; the
                // dialog closes straight away.
                getPresenter().updateRequest(purchase_id, serialNo1, qty1, false, invoiceDate, invoiceNo);
                alertDialog.dismiss();
            }


        });

        invoiceDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the field's current date, parsed as yyyy-MM-dd, and writes
                // the chosen date back in the same format, so the invoice date is sent as
                // yyyy-MM-dd text.
                DateTimePickerUtils.showDatePicker(((AppCompatActivity) getActivity()), dateTime -> {
                    invoiceDateTv.setText(DateTimeUtils.dateToString(dateTime, "yyyy-MM-dd"));

                }, DateTimeUtils.stringToDate(invoiceDateTv.getText().toString(), "yyyy-MM-dd"), null, null);
            }
        });


        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();

    }


    /**
     * Delete confirmation built from the same layout. Every input is disabled, so the values shown
     * are exactly what is sent back, and the button is coloured red to mark a destructive action.
     */
    private void showDeleteDialog(String purchase_id, String modelNo, String serialNo, String qty) {

        View customDialog = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(customDialog);
        TextView registerDialogTitleTv = customDialog.findViewById(R.id.registerDialogTitleTv);
        registerDialogTitleTv.setText("Update Purchase");
        TextView tvModelNo = customDialog.findViewById(R.id.tvModelNo);
        tvModelNo.setText(modelNo);
        TextView btnRegister = customDialog.findViewById(R.id.btnRegister);
        btnRegister.setText("Delete");
        btnRegister.setTextColor(getActivity().getColor(R.color.red));
        TextView btnCancel = customDialog.findViewById(R.id.btnCancel);
        TextView txtError = customDialog.findViewById(R.id.tvError);

        TextView invoiceDateTv = customDialog.findViewById(R.id.edtInvoiceDate);
        invoiceDateTv.setEnabled(false);
        EditText invoiceNoEt = customDialog.findViewById(R.id.edtInvoiceNo);
        invoiceNoEt.setEnabled(false);


        EditText edtSerialNo = customDialog.findViewById(R.id.edtSerialNo);
        edtSerialNo.setText(serialNo);
        edtSerialNo.setEnabled(false);


        EditText edtQty = customDialog.findViewById(R.id.edtQty);
        edtQty.setText(qty);
        edtQty.setEnabled(false);
        AlertDialog alertDialog = dialogBuilder.create();
        btnRegister.setOnClickListener(v -> {
            String modelNo1 = tvModelNo.getText().toString();
            String serialNo1 = edtSerialNo.getText().toString();
            String qty1 = edtQty.getText().toString();

            String invoiceNo = invoiceNoEt.getText().toString();
            String invoiceDate = invoiceDateTv.getText().toString();
            // Same request as the edit dialog, but with isdelete true.
            getPresenter().updateRequest(purchase_id, serialNo1, qty1, true, invoiceDate, invoiceNo);
            alertDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();

    }

    /**
     * Return dialog. Only the quantity can be edited and it starts empty; the invoice fields are
     * hidden. The row's qty argument is the upper limit for the amount returned.
     */
    private void returnQtyDialog(String purchase_id, String modelNo, String serialNo, String qty) {

        View customDialog = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(customDialog);
        TextView registerDialogTitleTv = customDialog.findViewById(R.id.registerDialogTitleTv);
        registerDialogTitleTv.setText("Return Purchase Request");
        TextView tvModelNo = customDialog.findViewById(R.id.tvModelNo);
        tvModelNo.setText(modelNo);
        TextView btnRegister = customDialog.findViewById(R.id.btnRegister);
        btnRegister.setText("Return");
        btnRegister.setTextColor(getActivity().getColor(R.color.red));
        TextView btnCancel = customDialog.findViewById(R.id.btnCancel);
        TextView txtError = customDialog.findViewById(R.id.tvError);
        TextView invoiceDateTv = customDialog.findViewById(R.id.edtInvoiceDate);
        invoiceDateTv.setEnabled(false);
        invoiceDateTv.setVisibility(View.GONE);

        EditText invoiceNoEt = customDialog.findViewById(R.id.edtInvoiceNo);
        invoiceNoEt.setEnabled(false);
        invoiceNoEt.setVisibility(View.GONE);


        EditText edtSerialNo = customDialog.findViewById(R.id.edtSerialNo);
        edtSerialNo.setText(serialNo);
        edtSerialNo.setEnabled(false);


        EditText edtQty = customDialog.findViewById(R.id.edtQty);
        AlertDialog alertDialog = dialogBuilder.create();
        btnRegister.setOnClickListener(v -> {
            String modelNo1 = tvModelNo.getText().toString();
            String serialNo1 = edtSerialNo.getText().toString();
            // Blank text becomes "0" so that the parse calls below have a number; the first check
            // still reports a blank entry with its own message.
            String qty1 = edtQty.getText().toString().isEmpty() ? "0" : edtQty.getText().toString();

            String invoiceNo = invoiceNoEt.getText().toString();
            String invoiceDate = invoiceDateTv.getText().toString();

            // The checks run in order: blank, then ≤ 0, then greater than the row's quantity. With
            // a row qty of "5", entering 3 sends 3, while 0 or 6 shows "Invalid Quantity" and
            // keeps the dialog open.
            if (edtQty.getText().toString().isEmpty()) {
                txtError.setText("Please Enter Quantity..");
                txtError.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(qty1) <= 0) {
                txtError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                txtError.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(qty1) > Integer.parseInt(qty)) {
                txtError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                txtError.setVisibility(View.VISIBLE);
            } else {
                txtError.setText("");
                txtError.setVisibility(View.GONE);
                // A success comes back through onRequestReturnSuccess, which reloads the list.
                getPresenter().returnQty(purchase_id, Integer.parseInt(qty1));
                alertDialog.dismiss();
            }

        });
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();

    }


    /**
     * Reloads each time the fragment's menu is made visible, for example when it becomes the
     * current page of a pager. Any exception from the load is printed and dropped.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible) {
            try {
                getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInit(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
    }

    @Override
    public void startLoading() {
        showProgressDialog("Loading...");
    }

    @Override
    public void onSubmit(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        getPresenter().loadPurchaseList(true, schemeId, startDate, endDate);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            purchaseListRv.setAdapter(schemePurchaseListAdapter);
            schemePurchaseListAdapter.setModelArrayList(new ArrayList<>());
            schemePurchaseListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewId() {
        // The layout that holds the four @BindView views.
        return R.layout.fragment_purchase_list;
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onClickDownload(String startDate, String endDate) {

    }

    @Override
    public void onNotificationClick(View v) {

    }
}
