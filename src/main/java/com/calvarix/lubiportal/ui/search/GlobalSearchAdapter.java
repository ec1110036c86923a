/*
 * Shows global search results as one card per module: the header shows the module name and its
 * drawer icon, and the body lists the names of up to five matched records. Tapping a record opens
 * DetailsActivity for that record, with module actions read from DataBaseHandler by module name.
 * Tapping the header collapses or expands the body, and "view more" replaces the current fragment
 * with a RecordListFragment for that module. The fromDashboard flag turns these header controls
 * off: the icon is hidden, the header is disabled and view-more visibility is left unset.
 */
package com.calvarix.lubiportal.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.globalsearch.ModelModuleData;
import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.FragmentUtil;

import java.util.ArrayList;

public class GlobalSearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ModelSearchModules> searchModuleAl;
    private Localizer localizer;
    private UserPreference userPreference;
    private boolean fromDashboard;
    private DataBaseHandler mDataBaseHandler;

    public GlobalSearchAdapter(ArrayList<ModelSearchModules> searchModuleAl, Context context, boolean fromDashboard) {
        this.searchModuleAl = searchModuleAl;
        this.mContext = context;
        this.fromDashboard = fromDashboard;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        localizer = Localizer.getInstance();
        mDataBaseHandler = new DataBaseHandler(mContext);
        userPreference = UserPreference.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recent_record_item, parent, false);
        return new GlobalSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GlobalSearchViewHolder) {
            GlobalSearchViewHolder viewHolder = (GlobalSearchViewHolder) holder;
            ModelSearchModules modelSearchModules = searchModuleAl.get(position);

            // Header clicks are disabled in dashboard mode, and clickOnMainLayout checks the same
            // flag as well.
            viewHolder.rootLayout.setEnabled(!fromDashboard);
            // Each bind re-expands the body and hides the divider, because a recycled holder may
            // still be collapsed from a toggle made on another module.
            viewHolder.recentRecordLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(fromDashboard ? View.GONE : View.VISIBLE);
            viewHolder.tvName.setText(modelSearchModules.getModuleName());
            viewHolder.ivImage.setImageResource(AppUtils.getDrawerIcon(modelSearchModules.getModuleName()));
            viewHolder.tvViewMore.setText(localizer.getString("lbl_viewmore"));

            // At most five records are listed. For example, 8 records give count 5 and a visible
            // view-more link, while 3 records give count 3 and no link.
            int count = (modelSearchModules.getModuleData().size() > 5) ? 5 : modelSearchModules.getModuleData().size();

            if (!fromDashboard) {
                if (modelSearchModules.getModuleData().size() > 5)
                    viewHolder.tvViewMore.setVisibility(View.VISIBLE);
                else
                    viewHolder.tvViewMore.setVisibility(View.GONE);
            }

            // Clears the rows left from the module this holder showed before; without this, rows
            // would pile up across binds.
            viewHolder.recentRecordContainer.removeAllViews();
            for (int i = 0; i < count; i++) {
                ModelModuleData modelModuleData = modelSearchModules.getModuleData().get(i);
                View viewItem = View.inflate(mContext, R.layout.record_list_item_layout_new, null);
                TextView textView = viewItem.findViewById(R.id.tv_header);
                LinearLayout linearLayout = viewItem.findViewById(R.id.root_container);
                textView.setText(modelModuleData.getName());
                // The lambda captures this row's record and the module name, so each row opens its
                // own record.
                linearLayout.setOnClickListener(view -> goToDetailActivity(modelModuleData, modelSearchModules.getModuleName()));
                viewHolder.recentRecordContainer.addView(viewItem);
            }

        }
    }

    @Override
    public int getItemCount() {
        return searchModuleAl.size();
    }

    private void goToDetailActivity(ModelModuleData modelModuleData, String moduleName) {
        // The module actions are looked up by the same module name that the card header displays.
        Modules module = mDataBaseHandler.getModulesActions(moduleName);

        Intent intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("module", module);
        intent.putExtra("isFromRelatedRecordList", false);
        intent.putExtra("record_id", modelModuleData.getId());
        mContext.startActivity(intent);
    }

    class GlobalSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.module_image)
        ImageView ivImage;
        @BindView(R.id.tvViewMore)
        TextView tvViewMore;
        @BindView(R.id.screen_title)
        TextView tvName;
        @BindView(R.id.divider)
        TextView divider;
        @BindView(R.id.recent_record_inner_layout)
        LinearLayout recentRecordLayout;
        @BindView(R.id.recent_record_container)
        LinearLayout recentRecordContainer;
        @BindView(R.id.main_recent_layout)
        LinearLayout rootLayout;

        GlobalSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.main_recent_layout)
        void clickOnMainLayout() {
            // Toggles only outside dashboard mode and only when the module has records. While the
            // body is collapsed, the divider is shown in its place.
            if (!fromDashboard && !searchModuleAl.get(getLayoutPosition()).getModuleData().isEmpty() && searchModuleAl.get(getLayoutPosition()).getModuleData().size() > 0) {
                if (recentRecordLayout.getVisibility() == View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                    recentRecordLayout.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.GONE);
                    recentRecordLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        @OnClick(R.id.tvViewMore)
        void goForViewMore() {
            // The module is recovered from the header text, which onBindViewHolder set to the
            // module name.
            Modules module = mDataBaseHandler.getModulesActions(tvName.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", module);
            // The bundle names the current user's contact as the parent record, taking its id from
            // UserPreference.
            bundle.putString("parent_module", "Contacts");
            bundle.putString("parent_module_id", userPreference.getContactId());
            // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
            FragmentUtil.replaceFragment((AppCompatActivity) mContext, RecordListFragment.getInstance(bundle));
        }

    }
}
