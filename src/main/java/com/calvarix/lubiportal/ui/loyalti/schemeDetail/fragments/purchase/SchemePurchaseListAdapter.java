/*
 * Feeds a RecyclerView with purchase records for a scheme, turning each record's key/value data
 * into a row of text fields and a colored approval status. Null entries in the list are drawn as a
 * footer row, and all other entries use a row holder whose views ButterKnife binds. setList copies
 * the caller's records into the adapter's own list and refreshes the whole view. The host learns
 * of row taps, edits and deletes through the onItemClick listener, which is read at click time, so
 * it only has to be set before the tap.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;
import java.util.Objects;

public class SchemePurchaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    /**
     * Created once in the constructor; setList replaces its contents rather than the reference, so
     * the object from getList stays the one being drawn.
     */
    private ArrayList<ModuleRecordData> list;
    private Context mContext;
    private LayoutInflater inflater;
    private Modules mModules;
    private DataBaseHandler mDataBaseHandler;
    private onItemClick onItemClick;

    SchemePurchaseListAdapter(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Anything other than FOOTER_VIEW gets the purchase row layout; attachToRoot is false so
        // the RecyclerView attaches the view itself while layout params still come from parent.
        if (viewType == FOOTER_VIEW) {
            view = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.scheme_purchase_list_item_view, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot marks the footer, e.g. a list of two records then null yields types 1, 1, 0
        // and draws the footer third.
        return list.get(position) == null ? FOOTER_VIEW : LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders carry no data, so only purchase rows are bound.
        if (holder instanceof ViewHolder) {

            ((ViewHolder) holder).bindView(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live backing list, not a copy; direct changes to it need a matching notify call
     * before the view reflects them.
     */
    public ArrayList<ModuleRecordData> getList() {
        return list;
    }


    public void setList(ArrayList<ModuleRecordData> list) {
        // Clearing and then copying means later changes to the caller's list are not seen; a null
        // argument makes addAll throw after the old rows are already gone.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnListItemClickListener(SchemePurchaseListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Row holder for one purchase record; as an inner class it reads the adapter's current
     * onItemClick and mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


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
        @BindView(R.id.ediBtnIv)
        ImageView ediBtnIv;
        @BindView(R.id.deleteBtnIv)
        ImageView deleteBtnIv;
        @BindView(R.id.tvInvoiceDate)
        TextView tvInvoiceDate;
        @BindView(R.id.tvInvoiceNo)
        TextView tvInvoiceNo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so they are usable
            // once the constructor returns.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        /**
         * Every shown value is read from the record's data maps with fallbacks: a primary key, for
         * some fields a second key, then a placeholder when still empty.
         */
        void bindView(ModuleRecordData data, int position) {
            if (Objects.nonNull(data)) {

                String purchaseModel = AppUtils.getNameValueFromKey(data.getDataMaps(), "name").getValue();
                if (purchaseModel.isEmpty()) {
                    purchaseModel = "N/A";
                }

                // Falls back to the entry time, e.g. an empty purchase_date_c with a filled
                // date_entered shows date_entered passed through DateUtils.getDate; only when both
                // are empty is "N/A" shown, unformatted.
                String purchaseDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "purchase_date_c").getValue();
                if (purchaseDate.isEmpty()) {
                    purchaseDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "date_entered").getValue();
                }

                String finalPurchaseDate = purchaseDate.isEmpty() ? "N/A" : DateUtils.getDate(purchaseDate);

                // sr_no wins over sr_no_c when both are set.
                String srNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no").getValue();
                if (srNo.isEmpty()){
                    srNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "sr_no_c").getValue();
                }
                if (srNo.isEmpty()) {
                    srNo = "N/A";
                }


                String quantity = AppUtils.getNameValueFromKey(data.getDataMaps(), "quantity").getValue();
                // An empty quantity reads as "0" rather than "N/A".
                if (quantity.isEmpty()) {
                    quantity = "0";
                }

                // approval_status_c takes precedence over approval_status; the result drives both
                // the status label and which action icons appear.
                String approvalStatus  = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status_c").getValue();
                if (approvalStatus.isEmpty()){
                    approvalStatus = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status").getValue();
                }
                if (approvalStatus.isEmpty()){
                    approvalStatus = "N/A";
                }

                String invoiceNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue();
                if (invoiceNo.isEmpty()){
                    invoiceNo = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_no").getValue();
                }
                if (invoiceNo.isEmpty()){
                    invoiceNo = "N/A";
                }

                String invoiceDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue();
                if (invoiceDate.isEmpty()){
                    invoiceDate = AppUtils.getNameValueFromKey(data.getDataMaps(), "invoice_date").getValue();
                }
                if (invoiceDate.isEmpty()){
                    invoiceDate = "N/A";
                }


                // The model name is rendered through Html.fromHtml so markup in it is interpreted;
                // being selected is what starts marquee scrolling if the layout sets that
                // ellipsize mode.
                tvPurchaseModel.setText(Html.fromHtml(purchaseModel));
                tvPurchaseModel.setSelected(true);

                tvPurchaseDate.setText(finalPurchaseDate);
                tvSerialNo.setText(srNo);
                tvOty.setText(quantity);
                tvInvoiceDate.setText(invoiceDate);
                tvInvoiceNo.setText(invoiceNo);

                // Matching is exact: "approved" hides both icons, "rejected" keeps only delete,
                // and anything else, including "N/A", shows Pending with both icons. Each branch
                // sets both visibilities because a recycled holder keeps the previous row's state.
                if (approvalStatus.equals("approved")) {
                    statusTv.setText("Approved");
                    statusTv.setTextColor(getTextColor("approved"));
                    deleteBtnIv.setVisibility(View.GONE);
                    ediBtnIv.setVisibility(View.GONE);
                } else if (approvalStatus.equals("rejected")) {
                    statusTv.setText("Rejected");
                    statusTv.setTextColor(getTextColor("rejected"));
                    deleteBtnIv.setVisibility(View.VISIBLE);
                    ediBtnIv.setVisibility(View.GONE);
                }else {
                    statusTv.setText("Pending");
                    statusTv.setTextColor(getTextColor("pending"));
                    deleteBtnIv.setVisibility(View.VISIBLE);
                    ediBtnIv.setVisibility(View.VISIBLE);
                }
                // Listeners capture data and position at bind time; the record id is looked up
                // again on each click.
                mView.setOnClickListener(v -> {
                    if (Objects.nonNull(onItemClick)) {
                        onItemClick.onClick(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(), position);
                    }
                });

                // Effectively final copies let the lambdas capture values whose locals were
                // reassigned, so edit and delete receive the values shown, placeholders included.
                String finalPurchaseModel = purchaseModel;
                String finalSrNo = srNo;
                String finalQuantity = quantity;
                ediBtnIv.setOnClickListener(v -> {
                    if (Objects.nonNull(onItemClick)) {
                        onItemClick.onClickEdit(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),finalPurchaseModel,finalSrNo,finalQuantity);
                    }
                });


                deleteBtnIv.setOnClickListener(v -> {
                    if (Objects.nonNull(onItemClick)) {
                        onItemClick.onClickDelete(AppUtils.getNameValueFromKey(data.getDataMaps(), "id").getValue(),finalPurchaseModel,finalSrNo,finalQuantity);
                    }
                });
            }
        }
    }


    /**
     * Holder for the footer layout; it has no fields and onBindViewHolder never binds it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {


        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps a status key, ignoring case, to a color: green for approved, red for rejected, dark
     * gray for pending, null or anything else.
     */
    private int getTextColor(String key) {
        if (key == null) {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        } else if (key.equalsIgnoreCase("approved")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else if (key.equalsIgnoreCase("pending")) {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        } else if (key.equalsIgnoreCase("rejected")) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        }
    }


    /**
     * Callbacks for a row tap, the edit icon and the delete icon; edit and delete pass the row's
     * displayed model name, serial number and quantity along with its id.
     */
    public interface onItemClick {
        void onClick(String id, int position);
        void onClickEdit(String id, String modelName, String serialNo, String quantity);
        void onClickDelete(String id,String modelName, String serialNo, String quantity);
    }


}
