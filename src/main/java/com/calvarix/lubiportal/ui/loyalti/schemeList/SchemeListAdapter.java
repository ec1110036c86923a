/*
 * Shows scheme records in a RecyclerView. setList copies rows into the adapter's own list, null
 * entries become footer rows and the rest become scheme rows. Each scheme row shows name,
 * formatted start date, end date and status, with "N/A" for missing values. Tapping a row opens
 * SchemeDetailActivity with that scheme's id and status.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.SchemeDetailActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeList.model.SchemeModel;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;

public class SchemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes come from getItemViewType and are read back in onCreateViewHolder; a
     * null list entry maps to FOOTER_VIEW.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<SchemeModel> list;
    private Modules mModules;
    private onItemClick onItemClick;
    private DataBaseHandler mDataBaseHandler;

    SchemeListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(this.mContext);
        list = new ArrayList<>();
        this.mDataBaseHandler = new DataBaseHandler(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Here i is the view type from getItemViewType, not a position, so any value other than 0
        // inflates a scheme row.
        if (i == FOOTER_VIEW) {
            View view = inflater.inflate(R.layout.list_item_footer_view, viewGroup, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.scheme_list_item_view, viewGroup, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements act as footer markers, so a list of [a, b, null] gives two scheme rows
        // followed by one footer.
        return list.get(position) == null ? FOOTER_VIEW : LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // Footer holders have no content to fill, so the instanceof check skips them.
        if (viewHolder instanceof ViewHolder)
            ((ViewHolder) viewHolder).bindView(list.get(i), i);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<SchemeModel> getList() {
        return list;
    }

    /**
     * Clearing first and then copying means passing the list from getList() itself would empty it
     * before the copy runs.
     */
    public void setList(ArrayList<SchemeModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnListItemClickListener(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onClick(String id, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.schemeListTitleTv)
        TextView schemeListTitleTv;
        @BindView(R.id.schemeListStartDateTv)
        TextView schemeListStartDateTv;
        @BindView(R.id.schemeListStatusTv)
        TextView schemeListStatusTv;
        @BindView(R.id.schemeListEndDateTv)
        TextView schemeListEndDateTv;
        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        void bindView(SchemeModel model, int position) {
            if (model != null) {
                // Each null field becomes an empty string first, so the later isEmpty checks treat
                // null and blank the same way.
                String schemeId = model.getId() != null ? model.getId() : "";
                String title = model.getName() != null ? model.getName() : "";
                String startDate = model.getStartDate() != null ? model.getStartDate() : "";
                // Only the start date is reformatted through DateUtils.getDate; if that returns
                // null the date becomes empty and shows as N/A, while the end date is shown as
                // received.
                startDate = DateUtils.getDate(startDate) != null ? DateUtils.getDate(startDate) : "";
                String endDate = model.getEndDate() != null ? model.getEndDate() : "";
                String status = model.getStatus() != null ? model.getStatus() : "";

                title = title.isEmpty() ? "N/A" : title;
                startDate = startDate.isEmpty() ? "N/A" : startDate;
                endDate = endDate.isEmpty() ? "N/A" : endDate;
                status = status.isEmpty() ? "N/A" : status;

                schemeListTitleTv.setText(title);
                schemeListStartDateTv.setText(startDate);
                schemeListEndDateTv.setText(endDate);
                schemeListStatusTv.setText(status);

                // The lambda captures these effectively final copies; the id stays "" when
                // missing, but status carries "N/A" if it was empty.
                String finalSchemeId = schemeId;
                String finalStatus = status;
                // The listener is set again on every bind, so a recycled row opens the detail
                // screen for the scheme it currently shows.
                mView.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, SchemeDetailActivity.class);
                    intent.putExtra("scheme_id", finalSchemeId);
                    intent.putExtra("status",finalStatus);
                    mContext.startActivity(intent);
                });
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View v) {
            super(v);
        }
    }
}
