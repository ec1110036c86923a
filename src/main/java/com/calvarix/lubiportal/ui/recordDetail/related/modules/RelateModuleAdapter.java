/*
 * Lists the names of related modules on a record's detail screen, one row each, and lets the user
 * start creating a related record. setSubPanelList fills the list, and onBindViewHolder hands each
 * name to RelateHolder.bindView, which looks the module up in the local database to pick the label
 * and decide whether the add icon shows. Tapping a row goes to the OnItemClickListener; tapping
 * the add icon calls startEditActivity, which sends the module, the parent details and two values
 * from the host's current record to EditActivity. The parent setters must be called before the
 * icon is tapped, since their values are read only then.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RelateModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The host activity gets this code back in onActivityResult when EditActivity finishes,
     * letting it tell this request from others.
     */
    private static final int MODULE_ADAPTER_CREATE_RECORD_REQUEST_CODE = 701;
    private AppCompatActivity context;
    private String parentModule;
    private String parentId;
    /**
     * Owned by the adapter; setSubPanelList copies into it instead of replacing the reference.
     */
    ArrayList<String> subPanelList;
    private OnItemClickListener onItemClickListener;
    private String parentRecordName;
    private UserPreference preferences;
    private Localizer mLocalizer;
    private DataBaseHandler mDbHandler;

    private String getParentModule() {
        return parentModule;
    }

    public String getParentRecordName() {
        return parentRecordName;
    }

    void setParentModule(String parentModule) {
        this.parentModule = parentModule;
    }

    public void setParentRecordName(String parentRecordName) {
        this.parentRecordName = parentRecordName;
    }


    private String getParentId() {
        return parentId;
    }

    void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * The activity must also be a DetailsActivity, because startEditActivity casts it to read the
     * current record.
     */
    RelateModuleAdapter(AppCompatActivity context) {
        this.context = context;
        this.subPanelList = new ArrayList<>();
        preferences = UserPreference.getInstance(context);
        mLocalizer = Localizer.getInstance();
        mDbHandler = new DataBaseHandler(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.relate_module_list_item, parent, false);
        return new RelateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelateHolder relateHolder = (RelateHolder) holder;
        // The click reads getAdapterPosition when tapped, not the bound position, so a row moved
        // later still reports its current index; it is RecyclerView.NO_POSITION (-1) while the row
        // is being removed.
        relateHolder.view.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(view, relateHolder.getAdapterPosition());
            }
        });
        relateHolder.bindView(subPanelList.get(position));
    }

    @Override
    public int getItemCount() {
        return subPanelList.size();
    }

    /**
     * Opens EditActivity in create mode linked to the parent record; sr_no_c and name are taken
     * from the detail screen's current record data through AppUtils.getNameValueFromKey.
     */
    private void startEditActivity(Modules module) {

        /*
         * To Change the Sub Dealer name in the run time
         * */
        if (module.getModuleKey().equalsIgnoreCase("Contacts")) {
            // The Contacts module's names are overwritten in place with the localized sub-dealer
            // title, so EditActivity receives that title as both singular and plural name.
            module.setSingluarName(mLocalizer.getString("title_sub_dealers"));
            module.setPluralName(mLocalizer.getString("title_sub_dealers"));
        }

        Intent editActivityIntent = new Intent(context, EditActivity.class);
        editActivityIntent.putExtra("module", module);
        editActivityIntent.putExtra("is_add_new", true);
        editActivityIntent.putExtra("is_create_relationship", true);
        editActivityIntent.putExtra("parent_module_name", getParentModule());
        editActivityIntent.putExtra("parent_id", getParentId());
        HashMap<String, String> parentMap = new HashMap<>();
        parentMap.put("module", getParentModule());
        parentMap.put("name", getParentRecordName());
        parentMap.put("id", getParentId());
        editActivityIntent.putExtra("parent_map", parentMap);
        // This cast requires the adapter's activity to be a DetailsActivity; any other activity
        // throws ClassCastException here.
        ModuleRecordData moduleRecordData = ((DetailsActivity) context).getModuleRecordData();
        editActivityIntent.putExtra("sr_no_c", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "sr_no_c").getValue());
        editActivityIntent.putExtra("name", AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "name").getValue());
        this.context.startActivityForResult(editActivityIntent, MODULE_ADAPTER_CREATE_RECORD_REQUEST_CODE);
    }

    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }

    public ArrayList<String> getSubPanelList() {
        return subPanelList;
    }

    /**
     * Clears then copies; passing the list from getSubPanelList clears it before addAll reads it,
     * leaving the adapter empty. notifyDataSetChanged redraws every row.
     */
    void setSubPanelList(ArrayList<String> subPanelList) {
        this.subPanelList.clear();
        this.subPanelList.addAll(subPanelList);
        notifyDataSetChanged();
    }

    class RelateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relate_module)
        TextView tvModuleName;
        @BindView(R.id.ivAddLinkRecords)
        ImageView ivAddLinkRecords;
        View view;

        RelateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        /**
         * Called for each bind with the row's module name; the module is fetched fresh from the
         * database each time, so its label and icon follow the current stored actions.
         */
        void bindView(String moduleName) {
            int hideFlag = View.GONE;
            Modules module = mDbHandler.getModulesActions(moduleName);
            if (null != module) {
                /*
                 * To Change the Sub Dealer name in the run time
                 * */
                if (module.getModuleKey().equalsIgnoreCase("Contacts")) {
                    module.setSingluarName(mLocalizer.getString("title_sub_dealers"));
                    module.setPluralName(mLocalizer.getString("title_sub_dealers"));
                }
                // Shows the plural name unless it is null or blank, in which case the module key
                // is shown instead.
                tvModuleName.setText((module.getPluralName() == null ||
                        module.getPluralName().trim().isEmpty()) ? module.getModuleKey() : module.getPluralName());

                // Example: a module whose create action is "TRUE" shows the icon unless it is
                // biz_purchase_request; biz_warranty_registration shows it even when create is
                // "false", because the check below forces VISIBLE.
                if (module.getActions().getCreate().equalsIgnoreCase("true") && !moduleName.equalsIgnoreCase("biz_warranty_registration")
                        && !moduleName.equalsIgnoreCase("biz_purchase_request")) {
                    hideFlag = View.VISIBLE;
                } else {
                    hideFlag = View.GONE;
                }
                if (moduleName.equalsIgnoreCase("biz_warranty_registration"))
                    hideFlag = View.VISIBLE;
            } else {
                // With no module found, the raw name is shown, or the localized not-applicable
                // label for null or empty, and the icon stays GONE.
                tvModuleName.setText(moduleName != null && !moduleName.isEmpty() ? moduleName : mLocalizer.getString(
                        "lbl_not_applicable"));
            }
            ivAddLinkRecords.setVisibility(hideFlag);
            // Set on every bind, replacing the listener left from a recycled row, so the icon acts
            // on the module of the row now shown.
            ivAddLinkRecords.setOnClickListener(v -> startEditActivity(module));
        }
    }
}
