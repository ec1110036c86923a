/*
 * Shows a case's updates in a RecyclerView, where a null list entry becomes a footer row and every
 * other entry becomes an expandable row. getItemViewType picks the row kind from the entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only item rows
 * through bindView. Tapping a row flips that update's expanded flag and rebinds it, which shows or
 * hides its comment and attachment sections. Tapping an attachment name hands that attachment to
 * the listener set through setOnClickListener.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    private Context mContext;
    /**
     * The constructor keeps the caller's list itself. getItemCount and getItemViewType read it
     * live, so adding or removing entries, such as a null footer at the end, needs a matching
     * notify call.
     */
    private ArrayList<CaseUpdate> mArrayList;
    private OnClickListener onClickListener;
    private UserPreference userPreference;


    CaseUpdateAdapter(Context context, ArrayList<CaseUpdate> list) {
        this.mContext = context;
        this.mArrayList = list;
        userPreference = UserPreference.getInstance(context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_footer_view, parent, false);
            return new FooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.case_update_row_item, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders have nothing to fill, so their layout is shown as inflated.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(position, mArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at any position, not only the last, is drawn as a footer.
        if (mArrayList.get(position) == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Footer ViewHolder class
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ItemViewHolder ViewHolder class
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName) TextView tvName;
        @BindView(R.id.ivExpandCollapse) ImageView ivExpandCollapse;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tvComment) TextView tvComment;
        @BindView(R.id.case_update_tv) WebView caseUpdateTv;
        @BindView(R.id.main_container) RelativeLayout mainContainer;
        @BindView(R.id.attachment_container) LinearLayout attachmentContainer;
        @BindView(R.id.ivAttachments) ImageView ivAttachments;
        @BindView(R.id.case_update_cmt_view) LinearLayout caseCommentView;

        private View itemView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view is set again from the item on each bind, because RecyclerView reuses holders
         * and an earlier row's state would otherwise stay on screen.
         */
        public void bindView(final int position, CaseUpdate item) {
            tvName.setText(item.getUserName());
            tvDate.setText(DateTimeUtils.toFullNormalDateTime(item.getDate()));
            // The comment and attachment sections both follow the item's expanded flag, so
            // collapsing hides both sections together.
            caseCommentView.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            attachmentContainer.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
            if (item.getCaseComment() != null) {
                caseUpdateTv.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:left\"> %s </body></Html>", AppUtils.toHtml(item.getCaseComment(), true)), "text/html", "utf-8", null);
            } else {
                // Loading empty content clears the WebView, so a reused row does not keep an
                // earlier update's comment.
                caseUpdateTv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
            // The arrow icon turns 180 degrees when the row is expanded and stays at 0 when it is
            // collapsed.
            ivExpandCollapse.setRotation(item.isExpanded() ? 180 : 0);
            itemView.setOnClickListener(view -> {
                item.setExpanded(!item.isExpanded());
                // Rebinding this position runs bindView again, which applies the new flag to
                // visibility and rotation.
                notifyItemChanged(position);
            });

            // Attachment rows are rebuilt from scratch on each bind. Without this removal, a
            // reused holder would stack rows from earlier items.
            attachmentContainer.removeAllViews();
            List<AttachmentData> attachmentData = item.getAttachmentData();
            if ((attachmentData != null) && attachmentData.size() > 0) {
                ivAttachments.setVisibility(View.VISIBLE);
                for (int i = 0; i < attachmentData.size(); i++) {
                    // Copied to a final local so the click lambda below captures this attachment
                    // rather than the loop index.
                    final AttachmentData attData = attachmentData.get(i);
                    View attachmentView = LayoutInflater.from(mContext)
                            .inflate(R.layout.case_update_attachment_view, attachmentContainer, false);
                    TextView tvAttchmentName = attachmentView.findViewById(R.id.tvAttachmentName);
                    tvAttchmentName.setText(attachmentData.get(i).getFileName());
                    tvAttchmentName.setOnClickListener(v -> {
                        // Clicks are ignored until a listener has been set.
                        if (onClickListener != null) onClickListener.onClick(v, attData);
                    });
                    attachmentContainer.addView(attachmentView);
                }
            } else {
                ivAttachments.setVisibility(View.GONE);
            }

        }


    }

    public interface OnClickListener {
        void onClick(View view, AttachmentData attachmentData);
    }

}
