/*
 * Shows the products linked to one scheme in a searchable, pull-to-refresh list and lets a sub
 * dealer file a purchase request for a product. init creates the presenter, wires the list, search
 * box and refresh gesture, then asks the presenter to load products for the scheme id from the
 * fragment arguments. The presenter answers through onLoadProductList, which keeps the full list
 * for filtering, and through onRequestSuccess or onRequestFailure after a purchase request. Typing
 * in the search box filters the kept list by name without another network call.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimePickerUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.util.ArrayList;

public class SchemeProductListFragment extends BaseFragment<SchemeProductListPresenter>
        implements SchemeProductListView {

    @BindView(R.id.productRefreshView)
    SwipeRefreshLayout productRefreshView;
    @BindView(R.id.productListRv)
    RecyclerView productListRv;
    @BindView(R.id.productNoDataView)
    RelativeLayout productNoDataView;
    @BindView(R.id.productSearchView)
    androidx.appcompat.widget.SearchView productSearchView;

    private SchemeProductListAdapter schemeProductListAdapter;
    private String schemeId = "";



    /**
     * Callers pass a bundle carrying the scheme id under "scheme_id", which init reads.
     */
    public static SchemeProductListFragment getInstance(Bundle bundle){
        SchemeProductListFragment schemeProductListFragment = new SchemeProductListFragment();
        schemeProductListFragment.setArguments(bundle);
        return schemeProductListFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must exist before loadProductList below and before any refresh, search or
        // dialog callback calls getPresenter.
        setPresenter(new SchemeProductPresenterImpl());
        productRecyclerViewSetup();
        setRefreshLayout();
        // schemeId is set here, after productRecyclerViewSetup, and from then on the load, the
        // refresh listener and addRequest read this argument value.
        schemeId = getArguments().getString("scheme_id");
        getPresenter().loadProductList(true, schemeId);
    }

    @Override
    public void productRecyclerViewSetup() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        productListRv.setLayoutManager(linearLayoutManager);
        schemeProductListAdapter = new SchemeProductListAdapter(getActivity(),schemeId);
        productListRv.setAdapter(schemeProductListAdapter);
        // A row's register button opens the purchase dialog prefilled with that row's name and
        // item code.
        schemeProductListAdapter.setOnListItemClickListener((name, itemCode) -> {
          showAddRequestDialog(name,itemCode);
        });

        productSearchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the list; submitting the query does nothing extra.
                filter("" + newText.toString());
                return false;
            }
        });


    }
    /**
     * Last unfiltered list from the presenter. filter reads it, and it stays empty until
     * onLoadProductList sets it.
     */
    ArrayList<ModuleRecordData> recordList = new ArrayList<>();
    /**
     * Keeps the records whose "name" value contains the query, ignoring case, and hands the result
     * to the adapter. For example, "oil" keeps "Engine OIL 5L". An empty query keeps every record,
     * since every string contains the empty string. Before the first load recordList is empty, so
     * any query gives an empty list.
     */
    private void filter(String searchString)
    {
        ArrayList<ModuleRecordData> filterList = new ArrayList<>();
        for(ModuleRecordData thisData:recordList)
        {
            String name = AppUtils.getNameValueFromKey(thisData.getDataMaps(),"name").getValue();

            if(name.toLowerCase().contains(searchString.toLowerCase()))
            {
                filterList.add(thisData);
            }
        }
        schemeProductListAdapter.updateList(filterList);
    }

    @Override
    public void setRefreshLayout() {
        // Pull to refresh repeats the initial load for the same scheme; onLoadProductList stops
        // the spinner when the result arrives.
        productRefreshView.setOnRefreshListener(() -> {
            getPresenter().loadProductList(true, schemeId);
        });
    }

    @Override
    public void onLoadProductList(ArrayList<ModuleRecordData> recordList) {

        // Stops the pull-to-refresh spinner if this result answers a refresh gesture.
        if (productRefreshView.isRefreshing()) productRefreshView.setRefreshing(false);
        // Kept so filter can search the full list after the adapter shows a filtered one.
        this.recordList = recordList;
        // Both branches hand the list to the adapter, so an empty result also clears old rows;
        // only the no-data overlay differs.
        if (!recordList.isEmpty()) {
            schemeProductListAdapter.setList(recordList);
            schemeProductListAdapter.notifyDataSetChanged();
            hideNoDataLayout();
        } else {
            schemeProductListAdapter.setList(recordList);
            showNoDataLayout();
        }
    }

    @Override
    public void onRequestSuccess(String message) {
        showToast(message);
    }

    @Override
    public void onRequestFailure(String message) {
        showToast(message);
    }

    @Override
    public void showNoDataLayout() {
        productNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        productNoDataView.setVisibility(View.GONE);
    }

    /**
     * Builds the purchase dialog from register_dialog, fills in the model name and the row's item
     * code, and wires the register, cancel and invoice date controls. The dialog is created before
     * the listeners so they can dismiss it.
     */
    private void showAddRequestDialog(String name,String serialNo) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setView(view);

        TextView tvTitle = view.findViewById(R.id.registerDialogTitleTv);
        tvTitle.setText("Add Purchase");

        final TextView tvModelNo = view.findViewById(R.id.tvModelNo);
        tvModelNo.setText(name);

        TextView btnRegister = view.findViewById(R.id.btnRegister);
        TextView btnCancle = view.findViewById(R.id.btnCancel);
        TextView tvError = view.findViewById(R.id.tvError);
        final EditText edtSerialNo = view.findViewById(R.id.edtSerialNo);
        final TextView edtInvoiceDate = view.findViewById(R.id.edtInvoiceDate);
        final EditText edtInvoiceNo = view.findViewById(R.id.edtInvoiceNo);

        edtSerialNo.setText(serialNo);


        final EditText edtQty = view.findViewById(R.id.edtQty);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        btnRegister.setOnClickListener(v -> {

            String modelNo = tvModelNo.getText().toString();
            String serialNo1 = edtSerialNo.getText().toString();
            String qty = edtQty.getText().toString();
            String invoiceNo = edtInvoiceNo.getText().toString();
            String invoiceDate = edtInvoiceDate.getText().toString();
            if (modelNo.isEmpty()) {
                tvError.setText("Invalid Model No.");
                tvError.setVisibility(View.VISIBLE);
            }
            // The quantity decides whether the request is sent. Empty text or exactly "0" shows
            // the error and keeps the dialog open. Anything else hides the error, passes the name,
            // scheme id, serial, quantity and invoice fields to the presenter, and closes the
            // dialog.
            if(qty.equalsIgnoreCase("0"))
            {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            }
            else if(qty.isEmpty())
            {
                tvError.setText("Invalid Quantity.Please Enter Valid Quantity.");
                tvError.setVisibility(View.VISIBLE);
            }
            else {
                tvError.setText("");
                tvError.setVisibility(View.GONE);
                getPresenter().addRequest(name,schemeId,serialNo1,qty,edtInvoiceDate.getText().toString(),edtInvoiceNo.getText().toString());
                alertDialog.dismiss();
            }
        });

        edtInvoiceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the date already in the field, parsed with the same
                // yyyy-MM-dd pattern used to write it, so reopening starts from the last choice.
                DateTimePickerUtils.showDatePicker((AppCompatActivity) getActivity(),
                        date -> {
                            edtInvoiceDate.setText(DateTimeUtils.dateToString(date, "yyyy-MM-dd"));
                        }, DateTimeUtils.stringToDate(edtInvoiceDate.getText().toString(), "yyyy-MM-dd"), null, null);
            }
        });

        btnCancle.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }


    @Override
    public void onNotificationClick(View v) {

    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_scheme__product_list;
    }
}
