/*
 * Decides and displays the actions offered for one record in the quick-action sheet. The
 * two-argument constructor stores the record. initActionData then reads the module's edit and
 * delete permissions from the local database, plus field values in the record, to decide which
 * action entries to append. The RecyclerView callbacks render each entry as a text label with an
 * icon chosen by its key. A row tap goes to whatever OnActionClick is registered at tap time,
 * along with the row's adapter position.
 */
package com.calvarix.lubiportal.ui.recordList.listMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordList.model.ListActionModel;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class QuickActionAdapter extends RecyclerView.Adapter<QuickActionAdapter.QuickActionHolder> {

    public interface OnActionClick {
        void onClick(ListActionModel listActionModel, int position);
    }

    private Context mContext;
    private UserPreference mPrefs;
    private OnActionClick onActionClick;
    private Localizer localizer;
    /**
     * Ordered action entries, package-visible so the dialog code can check whether initActionData
     * produced any.
     */
    ArrayList<ListActionModel> actionData;
    /**
     * Module names that get a PDF action, matched with an exact, case-sensitive contains.
     */
    private ArrayList<String> mAllowedModulesForPdf = new ArrayList<>();
    private ArrayList<String> mAllowedModulesForAttachment = new ArrayList<>();

    private boolean isDeleteEnable = true;
    private boolean showMainOptions = true;

    private boolean isAddTagEnabled = false;
    private DataBaseHandler mDataBaseHandler;
    /**
     * Record the actions are computed for; initActionData dereferences it, so it has to come from
     * the two-argument constructor.
     */
    ModuleRecordData data;

    private OnActionClick getOnActionClick() {
        return onActionClick;
    }

    void setOnActionClick(OnActionClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    public boolean isAddTagEnabled() {
        return isAddTagEnabled;
    }

    public void setAddTagEnabled(boolean addTagEnabled) {
        isAddTagEnabled = addTagEnabled;
    }

    public boolean isDeleteEnable() {
        return isDeleteEnable;
    }

    void setDeleteEnable(boolean deleteEnable) {
        isDeleteEnable = deleteEnable;
    }

    public boolean isShowMainOptions() {
        return showMainOptions;
    }

    void setShowMainOptions(boolean showMainOptions) {
        this.showMainOptions = showMainOptions;
    }

    /**
     * Leaves data unset, so an instance built this way can show a list given through setActionData
     * but cannot run initActionData.
     */
    public QuickActionAdapter(Context context) {
        this.mContext = context;
        actionData = new ArrayList<>();
        localizer = Localizer.getInstance();
        mPrefs = UserPreference.getInstance(context);
        mDataBaseHandler = new DataBaseHandler(mContext);

        setAllowedModulesForPdf();
        setAllowedModulesForAttachment();
    }

    QuickActionAdapter(Context context, ModuleRecordData data) {
        this.mContext = context;
        this.data = data;
        actionData = new ArrayList<>();
        localizer = Localizer.getInstance();
        mPrefs = UserPreference.getInstance(context);
        mDataBaseHandler = new DataBaseHandler(mContext);

        setAllowedModulesForPdf();
        setAllowedModulesForAttachment();
    }

    /**
     * Private Functions
     */
    private void setAllowedModulesForPdf() {
        mAllowedModulesForPdf.clear();
        mAllowedModulesForPdf.add("AOS_Invoices");
        mAllowedModulesForPdf.add("AOS_Quotes");
        mAllowedModulesForPdf.add("AOS_Contracts");
    }

    private void setAllowedModulesForAttachment() {
        mAllowedModulesForAttachment.clear();
    }

    /**
     * Appends entries in a fixed order (edit, delete, pdf, download, create_case,
     * generate_warranty), each only when its condition holds. Nothing is cleared first, so a
     * second call appends duplicates. Permission flags are stored strings and count only when they
     * equal "true", ignoring case.
     */
    void initActionData() {
        Modules modulesActions = null;
        // Per-module action permissions are read from the local database, keyed by the record's
        // module name.
        modulesActions = mDataBaseHandler.getModulesActions(data.getModule());
        if (modulesActions.getActions().getEdit().equalsIgnoreCase("true")) {
            // Branding activities lose Edit once their branding_status field reads "disable", in
            // any case.
            if (data.getModule().equalsIgnoreCase("biz_branding_activity")) {
                ModelNameValue brandingStatus = AppUtils.getNameValueFromKey(data.getDataMaps(), "branding_status");
                if (!brandingStatus.getValue().equalsIgnoreCase("disable")) {
                    actionData.add(new ListActionModel("edit", localizer.getString("lbl_edit")));
                }
            } else if (data.getModule().equalsIgnoreCase("biz_warranty_registration")) {
                ModelNameValue approvalStatusC_Id = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status_c");
                if (!approvalStatusC_Id.getValue().equalsIgnoreCase("approved") && !approvalStatusC_Id.getValue().equalsIgnoreCase("rejected")) {
                    actionData.add(new ListActionModel("edit", localizer.getString("lbl_edit")));
                }
            } else {
                actionData.add(new ListActionModel("edit", localizer.getString("lbl_edit")));
            }
        }
        if (modulesActions.getActions().getDelete().equalsIgnoreCase("true")) {
            if (data.getModule().equalsIgnoreCase("biz_warranty_registration")) {
                ModelNameValue approvalStatusC_Id = AppUtils.getNameValueFromKey(data.getDataMaps(), "approval_status_c");
                if (!approvalStatusC_Id.getValue().equalsIgnoreCase("approved") && !approvalStatusC_Id.getValue().equalsIgnoreCase("rejected")) {
                    actionData.add(new ListActionModel("delete", localizer.getString("lbl_delete")));
                }
            } else {
                actionData.add(new ListActionModel("delete", localizer.getString("lbl_delete")));
            }
        }


        // Unlike the module checks above, this lookup is case-sensitive, so "aos_invoices" would
        // not get a PDF entry.
        if (mAllowedModulesForPdf.contains(data.getModule())) {
            actionData.add(new ListActionModel("pdf", localizer.getString("lbl_pdf")));
        }
        if (mAllowedModulesForAttachment.contains(data.getModule())) {
            actionData.add(new ListActionModel("download", localizer.getString("lbl_download")));
        }

        // For dealer purchase entries, the follow-up actions depend on the locally stored module
        // list, accepting either name form. For example, a list holding only "Cases" yields Create
        // Case but no Generate Warranty.
        if (data.getModule().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
            ArrayList<String> moduleList = mDataBaseHandler.getAllModuleListAsStringList();
            if (moduleList.contains("Cases") || moduleList.contains("Complain Registrations")) {
                actionData.add(new ListActionModel("create_case", localizer.getString("lbl_create_case")));
            }
            if (moduleList.contains("biz_warranty_registration") || moduleList.contains("Warranty Registration")) {
                actionData.add(new ListActionModel("generate_warranty", localizer.getString("lbl_generate_warranty")));
            }
        }

    }


    @Override
    public QuickActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the RecyclerView's layout params, while
        // attachToRoot stays false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_action_layout, parent, false);
        return new QuickActionHolder(view);
    }

    /**
     * Swaps the list reference without any notify call, so a list set after the adapter is
     * attached is not redrawn until something else triggers a refresh.
     */
    public void setActionData(ArrayList<ListActionModel> actionData) {
        this.actionData = actionData;
    }

    @Override
    public void onBindViewHolder(QuickActionHolder holder, int position) {
        ListActionModel actionModel = actionData.get(position);
        holder.bindView(actionModel);
    }

    @Override
    public int getItemCount() {
        return actionData.size();
    }

    class QuickActionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.action_name)
        TextView actionName;
        @BindView(R.id.action_icon)
        ImageView actionIcon;

        QuickActionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener is reattached on every bind because holders are recycled across rows.
         * The position is read with getAdapterPosition at tap time, so it stays current if rows
         * move. The callback is also looked up at tap time, so a listener registered after binding
         * is still used.
         */
        void bindView(ListActionModel listActionModel) {
            itemView.setOnClickListener(view -> {
                if (getOnActionClick() != null) {
                    onActionClick.onClick(listActionModel, getAdapterPosition());
                }
            });
            actionName.setText(listActionModel.getValue());
            // Keys map to fixed drawables; these strings must match those added in initActionData
            // and handled by the dialog's click switch.
            switch (listActionModel.getKey()) {

                case "edit":
                    actionIcon.setImageResource(R.drawable.ic_vector_edit);
                    break;
                case "delete":
                    actionIcon.setImageResource(R.drawable.ic_vector_delete);
                    break;
                case "create_case":
                    actionIcon.setImageResource(R.drawable.ic_vector_cases);
                    break;
                case "download":
                    actionIcon.setImageResource(R.drawable.ic_vector_downward);
                    break;
                case "generate_warranty":
                    actionIcon.setImageResource(R.drawable.ic_vector_warrenty);
                    break;
                case "pdf":
                    actionIcon.setImageResource(R.drawable.ic_vector_pdf);
                    break;
            }
        }
    }
}
