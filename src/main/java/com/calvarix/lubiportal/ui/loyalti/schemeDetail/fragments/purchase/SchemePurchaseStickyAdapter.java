/*
 * Shows purchase records as rows of a sticky-header list, grouped under headers built from each
 * record's "month" value. setModelArrayList copies the given records into the adapter's own list
 * and refreshes the list. getView inflates a row or reuses one, then passes the record to
 * ContainerViewHolder.bindView. bindView reads fields from the record's data maps, falling back to
 * other keys or placeholders; it sets the texts, chooses the status colour and which action icons
 * show, and routes clicks to the onItemClick listener. getHeaderId turns the month value into a
 * group id, and getHeaderView turns the same value into a label.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SchemePurchaseStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private ArrayList<ModuleRecordData> modelArrayList;
    private Context mContext;

    /**
     * May stay null; every click handler checks it first, so clicks made before a listener is set
     * do nothing.
     */
    private SchemePurchaseStickyAdapter.onItemClick onItemClick;


    public void setOnItemClickListener(SchemePurchaseStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SchemePurchaseStickyAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        this.mContext = context;
        // The adapter owns this list from the start, so getCount and getView work on an empty list
        // before any data arrives.
        this.modelArrayList = new ArrayList<>();
    }

    public void setModelArrayList(ArrayList<ModuleRecordData> modelArrayList) {
        // The records are copied into the adapter's own list rather than kept by reference, so
        // later changes to the caller's list do not reach the adapter. Passing null makes addAll
        // throw a NullPointerException after the list has already been cleared.
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; anyone who edits it must call notifyDataSetChanged so the
     * list redraws.
     */
    public ArrayList<ModuleRecordData> getModelArrayList() {
        return modelArrayList;
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions and change whenever the data
        // is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContainerViewHolder holder;
        // A new row is inflated only when nothing can be reused; the holder goes into the view's
        // tag so a reused row skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scheme_purchase_list_item_view, parent, false);
            holder = new ContainerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContainerViewHolder) convertView.getTag();
        }

        // The position is passed along so the row-click callback can report it.
        holder.bindView(modelArrayList.get(position), position);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        try {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.list_item_selectable_header, parent, false);

                holder.text = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }


            // An empty month value becomes "N/A"; padded to "0N/A", that is too short for the
            // substrings below and ends in the catch.
            String date = String.valueOf(AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue().isEmpty() ? "N/A" : AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue());
            // Only one leading zero is added, so only a 7-character value reaches the 8 characters
            // the slicing expects. For example, "1052024" becomes "01052024".
            if (date.length() < 8) {
                date = "0" + date;
            }

            // For "01052024" the three slices are "01", "2024" and "05", and the label becomes
            // "01-May,2024" in an English locale.
            String year = date.substring(0, date.length() - 6);
            String day = date.substring(4, date.length());
            String Monthname = date.substring(2, date.length() - 4);

            // A NumberFormatException from parseInt or a StringIndexOutOfBoundsException from a
            // short value is caught. The header view is then returned with whatever text it already had.
            String dateText = year + "-" + getMonth(Integer.parseInt(Monthname)) + "," + day;
            holder.text.setText(dateText);
            return convertView;
        } catch (NumberFormatException | StringIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            return convertView;
        }
    }

    /**
     * The argument is 1-based, so 5 maps to index 4, the fifth month name of the default locale.
     * An index outside the array throws ArrayIndexOutOfBoundsException, and the catch in
     * getHeaderView does not cover that exception.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }


    @Override
    public long getHeaderId(int position) {
        // A null record takes the group id of the record before it, so it stays under the previous
        // header; this needs the position to be above 0. Rows with equal month values share one
        // header.
        return modelArrayList.get(position) == null ? parseHeaderId(AppUtils.getNameValueFromKey(modelArrayList.get(position - 1).getDataMaps(), "month").getValue()) : parseHeaderId(AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue());
    }

    /**
     * A value that is not a number, for example an empty month, falls back to 0, so all such rows
     * fall into one group.
     */
    private long parseHeaderId(String month) {
        try {
            return Long.parseLong(month);
        } catch (NumberFormatException exception) {
            return 0;
        }
    }


    private String getStatusLabel(String approvalState) {
        String value = "N/A";
        if (approvalState.equalsIgnoreCase("completed")) {
            value = "Completed";
        } else if (approvalState.equalsIgnoreCase("pending")) {
            value = "Pending";
        } else if (approvalState.equalsIgnoreCase("rejected")) {
            value = "Rejected";
        } else if (approvalState.equalsIgnoreCase("in_review")) {
            value = "In Review";
        } else if (approvalState.equalsIgnoreCase("approved_by_ho")) {
            value = "Approved";
        } else if (approvalState.equalsIgnoreCase("approved_by_bo")) {
            value = "Approved by BO";
        }
        return value;
    }

    /**
     * A null state gives red and any state not listed gives gray_dark. bindView passes only the
     * literal keys "approved", "rejected" and "pending".
     */
    private int getTextColor(String approvalState) {
        if (approvalState == null) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else if (approvalState.equalsIgnoreCase("completed")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else if (approvalState.equalsIgnoreCase("pending")) {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        } else if (approvalState.equalsIgnoreCase("rejected")) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else if (approvalState.equalsIgnoreCase("in_review")) {
            return ContextCompat.getColor(mContext, R.color.colorAccent);
        } else if (approvalState.equalsIgnoreCase("approved")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        }
    }

    /**
     * A holder is created once for each inflated row and reached again through the row view's tag;
     * it is not used with a RecyclerView.
     */
    class ContainerViewHolder extends RecyclerView.ViewHolder {

        View mView;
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
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.ediBtnIv)
        ImageView ediBtnIv;
        @BindView(R.id.returtnBtnIv)
        ImageView returtnBtnIv;
        @BindView(R.id.deleteBtnIv)
        ImageView deleteBtnIv;
        @BindView(R.id.tvInvoiceDate)
        TextView tvInvoiceDate;
        @BindView(R.id.tvInvoiceNo)
        TextView tvInvoiceNo;
        @BindView(R.id.returnView)
        LinearLayout returnView;
        @BindView(R.id.tvReturnStatus)
        TextView tvReturnStatus;
        @BindView(R.id.tvReturnOty)
        TextView tvReturnOty;

        ContainerViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields; this must happen before bindView touches any of them.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        /**
         * A null record leaves a reused row showing the texts, visibilities and listeners from the
         * record it showed before.
         */
        void bindView(ModuleRecordData data, int position) {
            if (data != null) {
                String pName, pDate, sNo, quantity, status, contactName, iDate, iNo, returnStatus, returnQty;
                pName = AppUtils.getNameValueFromKey(data.getDataMaps(), "name").getValue();
                pName = pName.isEmpty() ? "N/A" : pName;
                pDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "purchase_date_c").getValue();
                // The purchase date falls back to "date_entered" when "purchase_date_c" is empty.
                // Only a non-empty value is passed to DateUtils.getDate; otherwise the row shows
                // "N/A".
                pDate = pDate.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "date_entered").getValue() : pDate;
                pDate = pDate.isEmpty() ? "N/A" : DateUtils.getDate(pDate);
                sNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no").getValue();
                // The serial number is taken from "sr_no" first and "sr_no_c" second; a missing
                // quantity shows as "0".
                sNo = sNo.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no_c").getValue() : sNo;
                sNo = sNo.isEmpty() ? "N/A" : sNo;
                quantity = AppUtils.getNameValueFromKey(data.getDataMaps(), "quantity").getValue();
                quantity = quantity.isEmpty() ? "0" : quantity;
                status = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status_c").getValue();
                // The approval status is taken from "approval_status_c" first and
                // "approval_status" second.
                status = status.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status").getValue() : status;
                status = status.isEmpty() ? "N/A" : status;
                contactName = AppUtils.getNameValueFromKey(data.getDataMaps(), "account_name").getValue();
                contactName = contactName.isEmpty() ? "N/A" : contactName;
                iNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue();
                iNo = iNo.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue() : iNo;
                iNo = iNo.isEmpty() ? "N/A" : iNo;
                iDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue();
                iDate = iDate.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue() : iDate;
                iDate = iDate.isEmpty() ? "N/A" : iDate;

                returnStatus = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_status").getValue();
                returnStatus = returnStatus.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_status").getValue() : returnStatus;
                returnStatus = returnStatus.isEmpty() ? "N/A" : returnStatus;

                returnQty = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_qty").getValue();
                returnQty = returnQty.isEmpty() ? AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_qty").getValue() : returnQty;
                returnQty = returnQty.isEmpty() ? "0" : returnQty;

                // The name may hold HTML markup, which is rendered. setSelected(true) puts the
                // view in the selected state, which a marquee-ellipsized TextView needs in order
                // to scroll.
                tvPurchaseModel.setText(Html.fromHtml(pName));
                tvPurchaseModel.setSelected(true);
                tvPurchaseDate.setText(pDate);
                tvSerialNo.setText(sNo);
                tvOty.setText(quantity);
                tvContactName.setText(contactName);
                tvInvoiceDate.setText(iDate);
                tvInvoiceNo.setText(iNo);

                // This test is case-sensitive, unlike getTextColor. "APPROVED" or "N/A" fail both
                // tests and end up in the Pending branch, which shows the edit and delete icons.
                if (status.equals("approved")) {
                    statusTv.setText("Approved");
                    statusTv.setTextColor(getTextColor("approved"));
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.VISIBLE);
                    // The return section shows only when a real return status exists, meaning not
                    // empty, not "null" and not the "N/A" placeholder.
                    returnView.setVisibility(returnStatus.isEmpty() || returnStatus.equalsIgnoreCase("null") || returnStatus.equals("N/A") ? View.GONE : View.VISIBLE);
                } else if (status.equals("rejected")) {
                    statusTv.setText("Rejected");
                    statusTv.setTextColor(getTextColor("rejected"));
                    deleteBtnIv.setVisibility(View.VISIBLE);
                    ediBtnIv.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.GONE);
                    returnView.setVisibility(View.GONE);
                } else {
                    statusTv.setText("Pending");
                    statusTv.setTextColor(getTextColor("pending"));
                    deleteBtnIv.setVisibility(View.VISIBLE);
                    ediBtnIv.setVisibility(View.VISIBLE);
                    returtnBtnIv.setVisibility(View.GONE);
                    returnView.setVisibility(View.GONE);
                }
                // A return status of approved, rejected or pending overrides the icons chosen
                // above and hides all three actions. Any other return status leaves the icons as
                // the approval branch set them.
                if (returnStatus.equalsIgnoreCase("approved")) {
                    tvReturnStatus.setText("Approved");
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.GONE);
                    tvReturnOty.setText(returnQty);
                    tvReturnStatus.setTextColor(getTextColor("approved"));
                } else if (returnStatus.equalsIgnoreCase("rejected")) {
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.GONE);
                    tvReturnOty.setText(returnQty);
                    tvReturnStatus.setText(returnStatus);
                    tvReturnStatus.setTextColor(getTextColor("rejected"));
                    tvReturnStatus.setText("Rejected");
                } else if (returnStatus.equalsIgnoreCase("pending")) {
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.GONE);
                    tvReturnOty.setText(returnQty);
                    tvReturnStatus.setText(returnStatus);
                    tvReturnStatus.setTextColor(getTextColor("pending"));
                    tvReturnStatus.setText("Pending");
                }
                returtnBtnIv.setVisibility(View.GONE);
                // The listeners are set again on every bind, so a reused row reports its current
                // record. The "id" value is read when the click happens, from the record that was
                // bound.
                mView.setOnClickListener(view -> {
                    if (onItemClick != null) onItemClick.onClick(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), position);
                });
                // final copies for use inside the listeners
                final String finalPName = pName;
                final String finalSNo = sNo;
                final String finalQuantity = quantity;
                // Edit and delete send the purchased quantity; the return action below sends the
                // returned quantity instead.
                ediBtnIv.setOnClickListener(v -> {
                    if (onItemClick != null) onItemClick.onClickEdit(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), finalPName, finalSNo, finalQuantity);
                });
                deleteBtnIv.setOnClickListener(v -> {
                    if (onItemClick != null) onItemClick.onClickDelete(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), finalPName, finalSNo, finalQuantity);
                });

                final String finalReturnQty = returnQty;
                returtnBtnIv.setOnClickListener(v -> {
                    if (onItemClick != null) onItemClick.onClickReturn(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), finalPName, finalSNo, finalReturnQty);
                });
            }
        }
    }

    /**
     * Caches the header's text view in the header view's tag, so a reused header skips
     * findViewById.
     */
    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Each callback receives the record's "id" value. The edit, delete and return callbacks also
     * receive the name and serial number already replaced by "N/A" when missing.
     */
    public interface onItemClick {
        void onClick(String id, int position);

        void onClickDelete(String id, String pName, String sNo, String quantity);

        void onClickEdit(String id, String pName, String sNo, String quantity);

        void onClickReturn(String id, String pName, String sNo, String returnQty);

    }

}
