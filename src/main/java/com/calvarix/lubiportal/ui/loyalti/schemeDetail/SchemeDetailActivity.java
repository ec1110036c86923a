/*
 * Shows one loyalty scheme. It reads "scheme_id" from the launching intent and asks the presenter
 * for the scheme details. onFetchSchemeDetails then fills the header texts, an image pager and the
 * reward graph list, or shows a no-data view on null. The scanner button starts
 * SimpleScannerActivity with request code 259. A returned "vCARD" string is split into a model and
 * a serial number, which prefill a registration dialog. Input that passes the dialog's checks goes
 * to presenter.addRequest, and the presenter's success or failure message is shown as a toast.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.scheme.RewardsDatum;
import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.qrscanner.SimpleScannerActivity;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimePickerUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;

public class SchemeDetailActivity extends BaseActivity<SchemeDetailPresenter> implements SchemeDetailView {
    @BindView(R.id.schemeDetailBackBtnIv)
    ImageView schemeDetailBackBtnIv;
    @BindView(R.id.schemeTitleTv)
    TextView schemeTitleTv;
    @BindView(R.id.scannerButtonIv)
    ImageView scannerButtonIv;
    @BindView(R.id.schemeDetailTitleTv)
    TextView schemeDetailTitleTv;
    @BindView(R.id.schemeDetailStartDateTv)
    TextView schemeDetailStartDateTv;
    @BindView(R.id.schemeDetailStatusTv)
    TextView schemeDetailStatusTv;
    @BindView(R.id.schemeDetailEndDateTv)
    TextView schemeDetailEndDateTv;
    @BindView(R.id.tvTotalRequest)
    TextView tvTotalRequest;
    @BindView(R.id.detailGraphRv)
    RecyclerView detailGraphRv;
    @BindView(R.id.schemeDetailTabView)
    TabLayout schemeDetailTabView;
    @BindView(R.id.schemeDetailTabViewpager)
    ViewPager schemeDetailTabViewpager;
    @BindView(R.id.schemeDetailsNoDataView)
    RelativeLayout schemeDetailsNoDataView;

    private SchemeDetailPagerAdapter detailPagerAdapter;
    /**
     * getStringExtra returns null when the extra is absent, which replaces this "" default.
     */
    private String schemeId = "";
    /**
     * Filled from the fetched details and shown as the dialog title; it stays "" if a scan
     * finishes before the details arrive.
     */
    private String schemeTitle = "";
    private DetailGraphListAdapter detailGraphListAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scheme_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set before getPresenter() is used in the fetch below.
        setPresenter(new SchemeDetailPresenterImpl<>());
        schemeId = getIntent().getStringExtra("scheme_id");
        hideNoDataLayout();
        getPresenter().fetchSchemeDetails(schemeId);
    }

    @Override
    public void setPagerAdapter(ArrayList<String> urlList) {
        detailPagerAdapter = new SchemeDetailPagerAdapter(this, schemeId, urlList, getSupportFragmentManager());
        schemeDetailTabViewpager.setAdapter(detailPagerAdapter);
        // ViewPager treats limits below 1 as 1, so one page on each side is still kept.
        schemeDetailTabViewpager.setOffscreenPageLimit(0);
        // Tabs are built from the pager adapter's page titles.
        schemeDetailTabView.setupWithViewPager(schemeDetailTabViewpager);
    }

    @OnClick(R.id.schemeDetailBackBtnIv)
    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void setTitle(String title) {

    }

    @OnClick(R.id.scannerButtonIv)
    void onClickScanner() {
        Intent intent = new Intent(this, SimpleScannerActivity.class);
        // 259 must match the case in onActivityResult, or scan results are ignored.
        startActivityForResult(intent, 259);
    }

    @Override
    public void onScannerClick() {

    }

    @Override
    public void onFetchSchemeDetails(SchemeDetail schemeDetail) {
        if (schemeDetail != null) {
            schemeTitle = schemeDetail.getScheme().getName();
            hideNoDataLayout();
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(schemeDetail.getScheme().getSchemeImage());
            setPagerAdapter(urlList);

            schemeDetailTitleTv.setText(schemeDetail.getScheme().getName());
            // Only the start date gets the "N/A" fallback; the end date is shown just as
            // getFormattedDate returns it.
            String startDate = DateUtils.getDate(schemeDetail.getScheme().getStartDate());
            if (startDate.isEmpty()) startDate = "N/A";
            schemeDetailStartDateTv.setText(startDate);
            schemeDetailEndDateTv.setText(DateUtils.getFormattedDate(schemeDetail.getScheme().getEndDate()));
            schemeDetailStatusTv.setText(schemeDetail.getScheme().getStatus());
            // Concatenating with "" turns the int into text; setText(int) would treat the number
            // as a string resource id.
            tvTotalRequest.setText("" + schemeDetail.getScheme().getPurchaseEntryCount());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            detailGraphRv.setLayoutManager(linearLayoutManager);
            // The purchase entry count becomes the adapter's threshold for marking rewards as won.
            detailGraphListAdapter = new DetailGraphListAdapter(this, schemeDetail.getScheme().getPurchaseEntryCount());
            detailGraphRv.setAdapter(detailGraphListAdapter);
            // The cast needs getRewardsData to return an ArrayList; any other List type throws
            // ClassCastException here.
            detailGraphListAdapter.setList((ArrayList<RewardsDatum>) schemeDetail.getScheme().getRewardsData());
        } else
            showNoDataLayout();


    }

    @Override
    public void onRequestSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans return before the request code is checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 259:
                if (data != null) {
                    String vCard = data.getStringExtra("vCARD");
                    if (vCard != null) {
                        String modelNo = getModelName(vCard);
                        String sno = getSrNo(vCard);
                        showAddRequestDialog(modelNo, sno);
                    }
                }
        }
    }

    /**
     * Builds the registration dialog from register_dialog, with the scanned model shown read-only
     * and the serial number editable.
     */
    private void showAddRequestDialog(String modelNo, String sno) {
        View view = LayoutInflater.from(this).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);

        TextView schemeTitleDialogTv = view.findViewById(R.id.registerDialogTitleTv);
        schemeTitleDialogTv.setText(schemeTitle);
        TextView tvModelNo = view.findViewById(R.id.tvModelNo);
        tvModelNo.setText(modelNo);
        TextView btnRegister = view.findViewById(R.id.btnRegister);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvError = view.findViewById(R.id.tvError);
        EditText edtSerialNo = view.findViewById(R.id.edtSerialNo);
        TextView edtInvoiceDate = view.findViewById(R.id.edtInvoiceDate);
        EditText edtinvoiceNo = view.findViewById(R.id.edtInvoiceNo);

        edtSerialNo.setText(sno);
        EditText edtQty = view.findViewById(R.id.edtQty);

        final AlertDialog dialog = builder.create();

        btnRegister.setOnClickListener(v -> {
            String tvModelNoStr = tvModelNo.getText().toString();
            String edtSerialNoStr = edtSerialNo.getText().toString();
            String edtQtyStr = edtQty.getText().toString();
            String edtinvoiceNoStr = edtinvoiceNo.getText().toString();
            String edtInvoiceDateStr = edtInvoiceDate.getText().toString();

            // The model number is blank when the scanned text had no comma, and registration is
            // blocked in that case.
            if (tvModelNoStr.isEmpty()) {
                tvError.setText("Invalid Model No.");
                tvError.setVisibility(View.VISIBLE);
                return;
            }

            // Only an exact "0" or an empty quantity is rejected here. Either error keeps the
            // dialog open, with the message in tvError.
            if (edtQtyStr.equalsIgnoreCase("0")) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else if (edtQtyStr.isEmpty()) {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            } else {
                tvError.setText("");
                tvError.setVisibility(View.GONE);
                // modelNo is passed directly; it matches tvModelNoStr because tvModelNo was set
                // from it. The dialog closes only after a request is sent.
                getPresenter().addRequest(modelNo, schemeId, edtSerialNoStr, edtQtyStr, edtInvoiceDate.getText().toString(), edtinvoiceNo.getText().toString());
                dialog.dismiss();
            }
        });

        edtInvoiceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show invoice date picker
                DateTimePickerUtils.showDatePicker(
                        SchemeDetailActivity.this,
                        date -> edtInvoiceDate.setText(DateTimeUtils.dateToString(date, "yyyy-MM-dd")),
                        DateTimeUtils.stringToDate(edtInvoiceDate.getText().toString(), "yyyy-MM-dd"),
                        null, null);
            }
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Returns the text before the first comma: "M1,X,S9" gives "M1". Without a comma the result is
     * "".
     */
    String getModelName(String vCard) {
        try {
            return vCard.contains(",") ? vCard.substring(0, vCard.indexOf(",")) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Drops everything up to the first comma, then, if another comma follows, up to that one as
     * well. "M1,X,S9" gives "X,S9" and then "S9", and "M1,S9" gives "S9". With no comma, indexOf
     * returns -1 and the whole string is kept. "M1,X,,S9" leaves ",S9", which loses all of its
     * commas to become "S9".
     */
    String getSrNo(String vCard) {
        try {
            String str = vCard.substring(vCard.indexOf(",") + 1, vCard.length());
            if (str.contains(",")) {
                str = str.substring(str.indexOf(",") + 1, str.length());
            }
            return str.startsWith(",") ? str.replace(",", "") : str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void showNoDataLayout() {
        schemeDetailsNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        schemeDetailsNoDataView.setVisibility(View.GONE);
    }
}
