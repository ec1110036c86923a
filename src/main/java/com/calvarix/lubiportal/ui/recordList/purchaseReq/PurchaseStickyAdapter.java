/*
 * Shows purchase records in a list that groups rows under sticky headers, one header for each run
 * of rows with the same "month" value. Callers pass a record list to setModelArrayList. The list
 * view then asks getView to bind each row through ContainerViewHolder.bindView, and asks
 * getHeaderId and getHeaderView to group rows and label each group. bindView reads named values
 * from each record, puts "N/A" or "0" in place of empty ones, and sets the status text, colours
 * and visible action buttons. Those choices depend on the record's approval and return statuses,
 * the module name, the user type and the isPendingActionEnable flag. Taps are passed on to the
 * onItemClick listener with the record's "id" value.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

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
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Is a BaseAdapter for the row views and a StickyListHeadersAdapter for the header views; both
 * read the same modelArrayList by position.
 */
public class PurchaseStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Owned by the adapter: setModelArrayList copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private ArrayList<ModuleRecordData> modelArrayList;
    private LayoutInflater inflater;
    private onItemClick onItemClick;
    private String moduleName;
    private Context mContext;
    /**
     * Fixed by the constructor. When true, edit and delete stay hidden, a pending status gets a
     * blue background with white text, and a pending status label becomes tappable.
     */
    private boolean isPendingActionEnable = true;
    private String userType;
    private UserPreference userPreference;

    /**
     * The listener starts as null, and every click handler checks for null, so taps do nothing
     * until setOnItemClickListener is called.
     */
    public PurchaseStickyAdapter(Context context, String moduleName, String userType, boolean isPendingActionEnable) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.moduleName = moduleName;
        this.modelArrayList = new ArrayList<>();
        this.isPendingActionEnable = isPendingActionEnable;
        this.userType = userType;
        this.userPreference=UserPreference.getInstance(context);
    }

    public void setOnItemClickListener(PurchaseStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Clears first, then copies, so passing an empty list empties the view. Passing null would
     * fail in addAll after the old rows were already cleared.
     */
    public void setModelArrayList(ArrayList<ModuleRecordData> modelArrayList) {
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public ArrayList<ModuleRecordData> getModelArrayList() {
        return this.modelArrayList;
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelArrayList.get(position);
    }

    /**
     * The id is the position itself, so it does not follow a record when the list is reordered or
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContainerViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder rides in the
        // view's tag so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scheme_purchase_list_item_view, parent, false);
            holder = new ContainerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContainerViewHolder) convertView.getTag();
        }
        holder.bindView(modelArrayList.get(position), position);
        return convertView;
    }

    /**
     * Builds or reuses a header row and labels it from the "month" value of the row at this
     * position, which the library passes as the first row of a header group.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_item_selectable_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The "month" value is a digit string, padded to eight characters and split into its parts
        String date = String.valueOf(AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue().isEmpty() ? "N/A" : AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue());
        // Only one zero is added, so a 7-character value becomes 8 while a shorter one stays short
        // of 8.
        if (date.length()<8)
            date="0"+date;
        // The month number must lie between 1 and 12 for getMonth. A value that is not numeric or
        // too short, such as "N/A", leaves the header with the text it already had.
        try {
            // For "1052024", padding gives "01052024": the first part is "01", the month digits
            // are "05" (May) and the last part is "2024", so the header reads "01-May,2024".
            String year=date.substring(0,date.length()-6);
            String day=date.substring(4,date.length());
            String month=date.substring(2,date.length()-4);
            String transprentDate=year+"-"+getMonth(Integer.parseInt(month))+","+day;
            holder.text.setText(transprentDate);
        } catch (NumberFormatException | StringIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        return convertView;
    }

    /**
     * Takes a 1-based month number. getMonths uses the default locale, so 1 gives that locale's
     * name for January.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    @Override
    public long getHeaderId(int position) {
        // The whole "month" string is parsed as a long; a value that is not numeric gives 0. A
        // null row borrows the previous row's value so it stays under that header. A null row at
        // position 0 would read index -1.
        return parseHeaderId(modelArrayList.get(position) == null ? AppUtils.getNameValueFromKey(modelArrayList.get(position - 1).getDataMaps(), "month").getValue() : AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "month").getValue());

    }

    /**
     * Rows whose "month" strings parse to the same number share one header id, and every
     * non-numeric string maps to 0. For example, "01052024" gives 1052024.
     */
    private long parseHeaderId(String month) {
        try {
            return Long.parseLong(month);
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ContainerViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.returtnBtnIv)
        ImageView returtnBtnIv;

        /**
         * The whole row view, kept so that bindView can attach the row-level click listener.
         */
        View mView;

        ContainerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }

        /**
         * A null record is skipped entirely, so a recycled view shows whatever it held before.
         * Because views are reused, every branch below must set each visibility and text it
         * depends on.
         */
        void bindView(ModuleRecordData data, int position) {
            if (data != null) {
                String model = AppUtils.getNameValueFromKey(data.getDataMaps(), "name").getValue();
                // The purchase date falls back to "date_entered" when "purchase_date_c" is empty,
                // and becomes "N/A" only if both are empty. The serial number and the status use
                // the same pattern with "sr_no_c" and "approval_status".
                String date = AppUtils.getNameValueFromKey(data.getDataMaps(), "purchase_date_c").getValue();
                if (date.isEmpty())
                    date = AppUtils.getNameValueFromKey(data.getDataMaps(), "date_entered").getValue();
                date = date.isEmpty() ? "N/A" : DateUtils.getDate(date);
                String serialNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no").getValue();
                if (serialNo.isEmpty())
                    serialNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no_c").getValue();
                String purchaseQty;
                // Rows of the "biz_purchase_request" module always show a quantity of 1, whatever
                // their record holds.
                if (moduleName.equalsIgnoreCase("biz_purchase_request")) {
                    purchaseQty = "1";
                } else {
                    purchaseQty = AppUtils.getNameValueFromKey(data.getDataMaps(), "quantity").getValue().isEmpty() ? "0" : AppUtils.getNameValueFromKey(data.getDataMaps(), "quantity").getValue();
                }

                String status = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status_c").getValue();
                if (status.isEmpty())
                    status = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status").getValue();

                String contactName = AppUtils.getNameValueFromKey(data.getDataMaps(), "account_name").getValue();
                String invoiceNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue();
                if (invoiceNo.isEmpty())
                    invoiceNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue();
                String invoiceDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue();
                if (invoiceDate.isEmpty())
                    invoiceDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue();

                String returnStatus = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_status").getValue();
                if (returnStatus.isEmpty())
                    returnStatus = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_status").getValue();

                String returnQty = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_qty").getValue();
                if (returnQty.isEmpty())
                    returnQty = AppUtils.getNameValueFromKey(data.getDataMaps(), "returned_qty").getValue();


                // Empty text fields become "N/A" and empty counts become "0", so returnQty is
                // never empty when it is parsed below.
                model = model.isEmpty() ? "N/A" : model;
                serialNo = serialNo.isEmpty() ? "N/A" : serialNo;
                purchaseQty = purchaseQty.isEmpty() ? "0" : purchaseQty;
                status = status.isEmpty() ? "N/A" : status;
                contactName = contactName.isEmpty() ? "N/A" : contactName;
                invoiceNo = invoiceNo.isEmpty() ? "N/A" : invoiceNo;
                invoiceDate = invoiceDate.isEmpty() ? "N/A" : invoiceDate;
                returnStatus = returnStatus.isEmpty() ? "N/A" : returnStatus;
                returnQty = returnQty.isEmpty() ? "0" : returnQty;


                // The model name is read as HTML, so markup or entities in the stored name are
                // rendered, not shown literally.
                tvPurchaseModel.setText(Html.fromHtml(model));
                tvPurchaseModel.setSelected(true);
                tvPurchaseDate.setText(date);
                tvSerialNo.setText(serialNo);
                tvOty.setText(purchaseQty);
                tvContactName.setText(contactName);
                tvInvoiceDate.setText(invoiceDate);
                tvInvoiceNo.setText(invoiceNo);
                tvReturnOty.setText(returnQty);



                // This block sets the edit and delete buttons from the approval status. For
                // example, with the flag false, "approved" hides both, "rejected" shows only
                // delete, and any other status shows both. The return-status branches below can
                // hide them again.
                if (!isPendingActionEnable) {
                    if (status.equals("approved")) {
                        statusTv.setText("Approved");
                        statusTv.setTextColor(getTextColor("approved"));

                        deleteBtnIv.setVisibility(View.GONE);
                        ediBtnIv.setVisibility(View.GONE);
                    } else if (status.equals("rejected")) {
                        statusTv.setText("Rejected");
                        statusTv.setTextColor(getTextColor("rejected"));

                        deleteBtnIv.setVisibility(View.VISIBLE);
                        ediBtnIv.setVisibility(View.GONE);
                    } else {
                        statusTv.setText("Pending");
                        statusTv.setTextColor(getTextColor("pending"));

                        deleteBtnIv.setVisibility(View.VISIBLE);
                        ediBtnIv.setVisibility(View.VISIBLE);
                    }


                } else {
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                }


                // The match here is exact and case-sensitive. A status other than the three cases
                // sets neither the return button nor the return-status text, so those keep their
                // previous values.
                switch (status) {
                    case "approved":
                        statusTv.setText("Approved");
                        statusTv.setTextColor(getTextColor("approved"));
                        statusTv.setBackground(null);

                        // A sub-dealer login never gets the return button for approved rows.
                        // Otherwise, the button appears only when the adapter's userType is
                        // "sub_dealer", and the whole return section is hidden for other user
                        // types.
                        if (userPreference.isSubDealer()){
                            returtnBtnIv.setVisibility(View.GONE);
                        }
                        else {
                            if (userType.equalsIgnoreCase("sub_dealer")) {
                                returtnBtnIv.setVisibility(View.VISIBLE);
                            } else {
                                returtnBtnIv.setVisibility(View.GONE);
                                returnView.setVisibility(View.GONE);
                            }
                        }
                        // An approved or rejected return hides edit, delete and return. A pending
                        // return hides edit and delete, and offers return only while returned_qty
                        // is 0 or less.
                        if (returnStatus.equalsIgnoreCase("approved")) {
                            tvReturnStatus.setText("Approved");

                            deleteBtnIv.setVisibility(View.GONE);
                            ediBtnIv.setVisibility(View.GONE);
                            returtnBtnIv.setVisibility(View.GONE);

                            tvReturnStatus.setTextColor(getTextColor("approved"));
                            tvReturnStatus.setBackground(null);
                        }
                        else  if (returnStatus.equalsIgnoreCase("rejected")){
                            deleteBtnIv.setVisibility(View.GONE);
                            ediBtnIv.setVisibility(View.GONE);
                            returtnBtnIv.setVisibility(View.GONE);


                            tvReturnStatus.setTextColor(getTextColor("rejected"));
                            tvReturnStatus.setBackground(null);
                            tvReturnStatus.setText("Rejected");

                        }
                        else if (returnStatus.equalsIgnoreCase("pending")){

                            deleteBtnIv.setVisibility(View.GONE);
                            ediBtnIv.setVisibility(View.GONE);
                            // Parses returnQty as an int. An empty value was already turned into
                            // "0", so 0 shows the return button and 2 hides it.
                            if (Integer.parseInt(returnQty)>0){
                                returtnBtnIv.setVisibility(View.GONE);

                            }
                            else {
                                returtnBtnIv.setVisibility(View.VISIBLE);

                            }

                            tvReturnStatus.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray));
                            tvReturnStatus.setText("Pending");


                        }
                        else {
                            tvReturnStatus.setText("N/A");
                        }
                        break;
                    // A rejected purchase never offers a return and shows "N/A" for the return
                    // status.
                    case "rejected":
                        statusTv.setText("Rejected");

                        statusTv.setTextColor(getTextColor("rejected"));
                        statusTv.setBackground(null);
                        returtnBtnIv.setVisibility(View.GONE);
                        tvReturnStatus.setText("N/A");
                        break;
                    case "pending":
                        statusTv.setText("Pending");
                        returtnBtnIv.setVisibility(View.GONE);
                        statusTv.setTextColor(getTextColor("pending"));
                        // The blue background pairs with the white text that getTextColor gives
                        // "pending" when the flag is true.
                        if (isPendingActionEnable)
                            statusTv.setBackground(mContext.getDrawable(R.drawable.button_bg_blue));
                        else statusTv.setBackground(null);
                        tvReturnStatus.setText("N/A");
                        break;
                }
                // Runs after the switch so that, for purchase requests, the return section and
                // button stay hidden whatever status branch ran.
                if (moduleName.equalsIgnoreCase("biz_purchase_request")){
                    returnView.setVisibility(View.GONE);
                    returtnBtnIv.setVisibility(View.GONE);

                }


                // model, serialNo, purchaseQty and status are reassigned above, so the lambdas
                // need these single-assignment copies to capture them.
                String finalModel = model;
                String finalSerialNo = serialNo;
                String finalPurchaseQty = purchaseQty;
                String finalStatus = status;
                if (isPendingActionEnable) {
                    // Set only when the flag is true. Even then, it reports only pending rows, and
                    // it always passes false as isForDelete.
                    statusTv.setOnClickListener(view -> {
                        if (!finalStatus.equalsIgnoreCase("pending"))
                            return;
                        if (onItemClick != null) {
                            onItemClick.onStatusClick(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),
                                    finalModel, finalSerialNo, finalPurchaseQty, false);
                        }
                    });
                }
                // The "id" value is read again from the captured record at click time, and the
                // bound position is passed along with it.
                mView.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onClick(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), position);
                    }
                });
                ediBtnIv.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onClickEdit(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),
                                finalModel, finalSerialNo, finalPurchaseQty);
                    }
                });
                deleteBtnIv.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onClickDelete(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),
                                finalModel, finalSerialNo, finalPurchaseQty);
                    }
                });
                returtnBtnIv.setOnClickListener(view -> {
                    if (onItemClick != null) {
                        onItemClick.onClickReturn(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),
                                finalModel, finalSerialNo, finalPurchaseQty);
                    }
                });


            }
        }
    }

    /**
     * Maps a raw status to a display label and returns "N/A" for anything unmatched. Both
     * "approved_by_ho" and "approved_by_bo" count as approved here, with different labels.
     */
    private String getStatusLabel(String status) {
        String statusLabel = "N/A";
        if (status.equalsIgnoreCase("completed"))
            statusLabel = "Completed";
        else if (status.equalsIgnoreCase("pending"))
            statusLabel = "Pending";
        else if (status.equalsIgnoreCase("rejected"))
            statusLabel = "Rejected";
        else if (status.equalsIgnoreCase("in_review"))
            statusLabel = "In Review";
        else if (status.equalsIgnoreCase("approved_by_ho"))
            statusLabel = "Approved";
        else if (status.equalsIgnoreCase("approved_by_bo"))
            statusLabel = "Approved by BO";
        else statusLabel = "N/A";
        return statusLabel;
    }

    /**
     * Picks a colour resource by status, ignoring case: null and "rejected" give red, "completed"
     * and "approved" give green, "in_review" gives the accent colour, and any other value gives
     * gray_dark.
     */
    private int getTextColor(String status) {
        if (status == null)
            return ContextCompat.getColor(mContext, R.color.red);
        else if (status.equalsIgnoreCase("completed"))
            return ContextCompat.getColor(mContext, R.color.green);
        else if (status.equalsIgnoreCase("pending")) {
            // Pending text is white when the blue status background is used, and dark grey when it
            // is not.
            if (isPendingActionEnable)
                return ContextCompat.getColor(mContext, R.color.white);
            else return ContextCompat.getColor(mContext, R.color.darkGray);

        } else if (status.equalsIgnoreCase("rejected"))
            return ContextCompat.getColor(mContext, R.color.red);
        else if (status.equalsIgnoreCase("in_review"))
            return ContextCompat.getColor(mContext, R.color.colorAccent);
        else if (status.equalsIgnoreCase("approved"))
            return ContextCompat.getColor(mContext, R.color.green);

        else
            return ContextCompat.getColor(mContext, R.color.gray_dark);

    }

    /**
     * Receives row taps. Each method except onClick gets the record's "id" plus the shown model,
     * serial number and quantity, after the "N/A" and "0" substitutions.
     */
    public interface onItemClick {
        void onClick(String id, int position);

        void onClickEdit(String id, String model, String serial, String qty);

        void onClickDelete(String id, String model, String serial, String qty);

        void onClickReturn(String id, String model, String serial, String qty);

        /**
         * isForDelete is false on every call this adapter makes.
         */
        void onStatusClick(String id, String model, String serial, String qty, boolean isForDelete);
    }


}
