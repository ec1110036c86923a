/*
 * RecyclerView adapter for notification rows, in which a null entry draws a footer row instead of
 * a record. The presenter replaces the whole list through setArrayList on each change. Each record
 * row shows the module, the subject as HTML and a formatted date, with a fallback label for
 * missing values. Tapping a row opens the detail screen with that module's actions, looked up from
 * the local database.
 */
package com.calvarix.lubiportal.ui.notification;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.notification.model.NotificationRecord;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these two constants, and onCreateViewHolder picks the layout
     * from it.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private AppCompatActivity mContext;
    /**
     * setArrayList stores the caller's list without copying it, and the presenter passes a fresh
     * copy each time.
     */
    private ArrayList<NotificationRecord> arrayList;

    NotificationListAdapter(AppCompatActivity mContext) {
        this.mContext = mContext;
        arrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewFooter;
        RecyclerView.ViewHolder viewHolder;
        // Any viewType other than FOOTER_VIEW falls through to the record layout.
        if (viewType == FOOTER_VIEW) {
            viewFooter = LayoutInflater.from(mContext).inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(viewFooter);
        } else {
            viewFooter = LayoutInflater.from(mContext).inflate(R.layout.notification_list_item, parent, false);
            viewHolder = new ViewHolder(viewFooter);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind, so only record holders are filled.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindView(arrayList.get(position));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading footer
        return arrayList.get(position) == null ? FOOTER_VIEW : LIST_ITEM_VIEW;

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    void setArrayList(ArrayList<NotificationRecord> models) {
        this.arrayList = models;
        // Every replacement redraws the whole list, because no item-level changes are computed.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notificationModuleNameTv)
        AppCompatTextView notificationModuleNameTv;
        @BindView(R.id.notificationContentTv)
        AppCompatTextView notificationContentTv;
        @BindView(R.id.notificationDateTv)
        AppCompatTextView notificationDateTv;
        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        /**
         * Null or empty subject, module and date each fall back to the "lbl_not_applicable" label.
         * For example, a record with module "" shows that label as its module name, and a tap then
         * looks up module actions by that label.
         */
        public void bindView(final NotificationRecord record) {

            String Subject = (record.getNotificationSubject() != null && !record.getNotificationSubject().isEmpty()) ? record.getNotificationSubject() : Localizer.getInstance().getString("lbl_not_applicable");
            String module = (record.getModule() != null && !record.getModule().isEmpty()) ? record.getModule() : Localizer.getInstance().getString("lbl_not_applicable");
            String dateEntered = (record.getDateEntered() != null && !record.getDateEntered().isEmpty()) ? record.getDateEntered() : Localizer.getInstance().getString("lbl_not_applicable");

            notificationModuleNameTv.setText(module);
            // The subject is parsed as HTML, so markup in it is rendered as styled text rather
            // than shown as tags.
            notificationContentTv.setText(Html.fromHtml(Subject));
            // dateEntered goes through toFullNormalDateTime even when it holds the fallback label.
            notificationDateTv.setText(DateTimeUtils.toFullNormalDateTime(dateEntered));
            String moduleName = module;
            // Each bind sets a new listener that captures this record and module name, replacing
            // any listener left on a recycled view.
            mView.setOnClickListener(view -> {
                // A new database handler is created on each tap to find the module's actions. The
                // detail screen receives them under "module", together with the record id.
                Modules modulesActions = new DataBaseHandler(mContext).getModulesActions(moduleName);
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("module", modulesActions);
                intent.putExtra("isFromRelatedRecordList", false);
                BaseUtils.showLog("Record Id : " + record.getRecordId());
                intent.putExtra("record_id", record.getRecordId());
                mContext.startActivity(intent);

            });

        }

    }

    /**
     * The footer holder has no fields, and its layout is shown as it is.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
