/*
 * Feeds a RecyclerView with purchase records held as ModuleRecordData, one row per record showing
 * model name, dates, serial and invoice numbers, quantity and approval status. A null entry in the
 * list becomes a footer row that gets no data. setList replaces the list. Each bound row reads its
 * values from the record's data maps by key, tries alternate keys and then falls back to
 * placeholder text. Taps on a row, and on a status label whose raw value is pending, go to the
 * listener set with setOnListItemClickListener.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;

public class PurchaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * row layout.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;

    private ArrayList<ModuleRecordData> list;
    private String moduleName;
    private LayoutInflater inflater;
    private PurchaseListAdapter.onItemClick onItemClick;
    private Context mContext;

    /**
     * Starts with an empty list, so nothing shows until setList is called. moduleName later
     * decides how quantity is filled in.
     */
    PurchaseListAdapter(Context context, String moduleName) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
        this.moduleName = moduleName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FOOTER_VIEW){
            View retView = inflater.inflate(R.layout.list_item_footer_view, parent,false);
            viewHolder = new PurchaseListAdapter.FooterViewHolder(retView);
        }
        else {
            View v = inflater.inflate(R.layout.purchase_list_item_view, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks the footer row
        if (list.get(position) == null)
            return FOOTER_VIEW;
        return LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are left unbound because their entry is null and has no data to show.
        if (holder instanceof PurchaseListAdapter.ViewHolder) {
            ((ViewHolder) holder).bindView(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not shown until
     * the adapter is notified.
     */
    public ArrayList<ModuleRecordData> getList() {
        return list;
    }

    /**
     * newList's contents are copied into the existing list. Passing the list from getList ends
     * with an empty list, because clear runs before addAll copies it.
     */
    public void setList(ArrayList<ModuleRecordData> newList) {
        list.clear();
        list.addAll(newList);
        this.notifyDataSetChanged();
    }

    public void setOnListItemClickListener(PurchaseListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View retView) {
            super(retView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPurchaseModel)
        TextView tvPurchaseModel;
        @BindView(R.id.tvPurchaseDate)
        TextView tvPurchaseDate;
        @BindView(R.id.tvSerialNo)
        TextView tvSerialNo;
        @BindView(R.id.tvOty)
        TextView tvOty;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.tvInvoiceDate)
        TextView tvInvoiceDate;
        @BindView(R.id.tvInvoiceNo)
        TextView tvInvoiceNo;

        View mView;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            this.mView = v;
        }

        void bindView(final ModuleRecordData recordDetails, int position) {

            if (recordDetails != null) {
                // An empty name shows as N/A, and the value is later rendered as HTML.
                String name = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "name").getValue();
                if (name.isEmpty())
                    name = "N/A";
                // purchase_date_c is read first, then date_entered. For example, if
                // purchase_date_c is empty and date_entered has a value, date_entered is passed
                // through DateUtils.getDate. If both are empty, N/A is shown without formatting.
                String purchaseDate = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "purchase_date_c").getValue();
                if (purchaseDate.isEmpty()) {
                    purchaseDate = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "date_entered").getValue();
                }
                if (purchaseDate.isEmpty())
                    purchaseDate = "N/A";
                else
                    purchaseDate = DateUtils.getDate(purchaseDate);

                // sr_no is read first, then sr_no_c, and N/A is used when both are empty.
                String serialNo = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "sr_no").getValue();
                if (serialNo.isEmpty()) {
                    serialNo = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "sr_no_c").getValue();
                }
                if (serialNo.isEmpty())
                    serialNo = "N/A";

                String invoiceNumber = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "invoice_no").getValue();
                if (invoiceNumber.isEmpty()) {
                    invoiceNumber = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "invoice_no").getValue();
                }
                if (invoiceNumber.isEmpty())
                    invoiceNumber = "N/A";

                String invoiceDate = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "invoice_date").getValue();
                if (invoiceDate.isEmpty()) {
                    invoiceDate = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "invoice_date").getValue();
                }
                if (invoiceDate.isEmpty())
                    invoiceDate = "N/A";

                String oty;
                // biz_purchase_request records always show a quantity of 1, whatever their data
                // holds. Other modules read quantity and show 0 when it is empty.
                if (moduleName.equalsIgnoreCase("biz_purchase_request")) {
                    oty = "1";
                } else {
                    oty = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "quantity").getValue();
                    if (oty.isEmpty()) {
                        oty = "0";
                    }
                }

                // approval_status_c is read first, then approval_status. An empty result becomes
                // N/A, which the checks below show as Pending.
                String status = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "approval_status_c").getValue();
                if (status.isEmpty()) {
                    status = AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "approval_status").getValue();
                }
                if (status.isEmpty())
                    status = "N/A";

                tvPurchaseModel.setText(Html.fromHtml(name));
                // The selected state is what lets a TextView scroll as a marquee, if its layout
                // enables that.
                tvPurchaseModel.setSelected(true);
                tvPurchaseDate.setText(purchaseDate);
                tvSerialNo.setText(serialNo);
                tvOty.setText(oty);
                tvInvoiceDate.setText(invoiceDate);
                tvInvoiceNo.setText(invoiceNumber);

                // Only exact lowercase approved and rejected are matched. Any other value,
                // including N/A, is shown as Pending. Only the pending branch sets a background.
                if (status.equals("approved")) {
                    statusTv.setText("Approved");
                    statusTv.setTextColor(getTextColor("approved"));
                } else if (status.equals("rejected")) {
                    statusTv.setText("Rejected");
                    statusTv.setTextColor(getTextColor("rejected"));
                } else {
                    statusTv.setText("Pending");
                    statusTv.setTextColor(getTextColor("pending"));
                    statusTv.setBackground(mContext.getDrawable(R.drawable.button_bg_blue));
                }
                // The lambdas below capture these final copies of the values computed for this
                // record.
                final String finalStatus = status, finalName = name, finalSerialNo = serialNo;
                String finalOty = oty;
                statusTv.setOnClickListener(v -> {
                    // The check uses the raw status, not the label. A raw pending or Pending
                    // passes, but an N/A status shows Pending and still returns here.
                    if (!finalStatus.equalsIgnoreCase("pending"))
                        return;
                    if (onItemClick != null) {
                        // The record id is looked up when the click happens, together with the
                        // name, serial number and quantity as shown in the row.
                        onItemClick.onStatusClick(AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "id").getValue(),finalName, finalSerialNo, finalOty);
                    }
                });

                mView.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        // position is the index captured when the row was bound, not looked up at
                        // click time.
                        onItemClick.onClick(AppUtils.getNameValueFromKey(recordDetails.getDataMaps(), "id").getValue(), position);
                    }
                });
            }
        }
    }

    /**
     * Matches keys without regard to case. A null or unknown key gets gray_dark. For example,
     * getTextColor("PENDING") returns white, the color bindView pairs with the blue pending
     * background.
     */
    private int getTextColor(String key) {

        if (key == null) {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        } else if (key.equalsIgnoreCase("approved")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else if (key.equalsIgnoreCase("pending")) {
            return ContextCompat.getColor(mContext, R.color.white);
        } else if (key.equalsIgnoreCase("rejected")) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        }
    }

    /**
     * Click callbacks, both passing the record's id value. onStatusClick fires only for rows whose
     * raw status is pending.
     */
    public interface onItemClick {
        void onClick(String id, int pos);
        void onStatusClick(String id, String name, String serialNo, String oty);
    }
}
