/*
 * Feeds a RecyclerView with branding activity rows built from a list of NameValueList records, in
 * which a null entry becomes a footer row. getItemViewType picks the layout for each position and
 * onCreateViewHolder inflates it. onBindViewHolder then hands the record rows to
 * ViewHolder.bindView, which turns each record into display strings, a status label, a status
 * colour and a date chosen by status. Row clicks go to the listener set through
 * setOnListItemClickListener, which is read at click time.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordList.brandingActList.model.NameValueList;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class ActListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes fixed in the constructor: 0 for the footer and 1 for a record row.
     */
    private final int FOOTER_VIEW, LIST_ITEM_VIEW;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<NameValueList> list;
    private onItemClick onItemClick;
    String status = "";


    ActListViewAdapter(Context context, String status) {

        this.FOOTER_VIEW = 0;
        this.LIST_ITEM_VIEW = 1;
        list = new ArrayList<>();
        this.mContext = context;
        this.status = status;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than FOOTER_VIEW gets the record row layout and a ViewHolder, whose
        // constructor binds its fields.
        if (viewType == FOOTER_VIEW) {
            v = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.ba_list_item_view, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry marks the footer row
        if (list.get(position) == null)
            return FOOTER_VIEW;
        return LIST_ITEM_VIEW;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders take no data, so only record rows are bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View v) {
            super(v);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.baItemView)
        LinearLayout mainLayout;
        @BindView(R.id.baTitleTv)
        TextView baTitleTv;
        @BindView(R.id.baTypeTv)
        TextView baTypeTv;
        @BindView(R.id.baSizeTv)
        TextView baSizeTv;
        @BindView(R.id.btQtyTv)
        TextView btQtyTv;
        @BindView(R.id.baAmountTv)
        TextView baAmountTv;
        @BindView(R.id.baStatusTv)
        TextView baStatusTv;
        @BindView(R.id.baDateTv)
        TextView baDateTv;

        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }


        /**
         * A null record leaves the row's views as they were, including text and a click listener
         * left over from an earlier bind of this recycled holder.
         */
        void bindView(NameValueList data, int pos) {

            if (data != null) {

                //Data
                String title = data.getName().isEmpty() ? "N/A" : data.getName();
                // A missing status becomes an empty string, so the switch and the label and colour
                // lookups below get a non-null value. An empty status shows as "N/A" in gray_dark.
                String status = data.getBrandingStatus() != null ? data.getBrandingStatus() : "";
                String amount = data.getAmount() != null ? data.getAmount() : "N/A";
                String qty = data.getQuantity() != null ? data.getQuantity() : "N/A";
                String size = data.getSize() != null ? data.getSize() : "N/A";
                String type = data.getType() != null ? data.getType() : "N/A";

                // The date shown depends on the status, matched exactly. "completed" and any
                // unmatched status use the completed date, "approved_by_ho" uses the head-office
                // approval date, and "in_review" uses the review date. For example, an "in_review"
                // record with an empty review date shows "N/A" even if it has a completed date.
                String date = "N/A";
                switch (status) {
                    case "completed":
                        if (!data.getCompletedDate().isEmpty())
                            date = data.getCompletedDate();
                        break;
                    case "approved_by_ho":
                        if (!data.getApproveDateHo().isEmpty())
                            date = data.getApproveDateHo();
                        break;
                    case "in_review":
                        if (!data.getInReviewDate().isEmpty())
                            date = data.getInReviewDate();
                        break;
                    default:
                        if (!data.getCompletedDate().isEmpty())
                            date = data.getCompletedDate();
                        break;
                }
                // The amount, which may be "N/A", goes to AppUtils.formatNumber with the adapter's
                // context, and the result is made into a string.
                String amnt = "" + AppUtils.formatNumber(amount, mContext);


                baTitleTv.setText(title);
                baStatusTv.setText(getStatusLabel(status));
                baStatusTv.setTextColor(getTextColor(status));
                baAmountTv.setText(amnt);
                baSizeTv.setText(size);
                btQtyTv.setText(qty);
                baTypeTv.setText(type);
                baDateTv.setText(date);


                //Click
                mView.setOnClickListener(view -> {
                    if (onItemClick != null)
                        onItemClick.onClick(data.getId(), pos);
                });

            }
        }

    }

    /**
     * Maps a status to its display text, ignoring case, and gives "N/A" for unknown or empty
     * values. For example, "APPROVED_BY_HO" gives "Approved".
     */
    private String getStatusLabel(String status) {
        if (status.equalsIgnoreCase("completed")) {
            return "Completed";
        } else if (status.equalsIgnoreCase("pending")) {
            return "Pending";
        } else if (status.equalsIgnoreCase("rejected")) {
            return "Rejected";
        } else if (status.equalsIgnoreCase("in_review")) {
            return "In Review";
        } else if (status.equalsIgnoreCase("approved_by_ho")) {
            return "Approved";
        } else if (status.equalsIgnoreCase("approved_by_bo")) {
            return "Approved by BO";
        } else {
            return "N/A";
        }
    }

    /**
     * Chooses the status text colour, ignoring case. "approved_by_bo" and unknown values share
     * gray_dark with "pending", and null shares red with "rejected".
     */
    private int getTextColor(String status) {
        if (status == null) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else if (status.equalsIgnoreCase("completed")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else if (status.equalsIgnoreCase("pending")) {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        } else if (status.equalsIgnoreCase("rejected")) {
            return ContextCompat.getColor(mContext, R.color.red);
        } else if (status.equalsIgnoreCase("in_review")) {
            return ContextCompat.getColor(mContext, R.color.colorAccent);
        } else if (status.equalsIgnoreCase("approved_by_ho")) {
            return ContextCompat.getColor(mContext, R.color.green);
        } else {
            return ContextCompat.getColor(mContext, R.color.gray_dark);
        }
    }


    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<NameValueList> getList() {
        return list;
    }


    /**
     * Copies the given records into the existing list instead of keeping the caller's list, then
     * notifies that the whole data set changed.
     */
    public void setList(ArrayList<NameValueList> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public void setOnListItemClickListener(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onClick(String bai_id, int pos);
    }

}
