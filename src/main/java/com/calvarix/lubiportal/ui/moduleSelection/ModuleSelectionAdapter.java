/*
 * Lists modules as checkable rows and keeps the selection the activity returns. The constructor
 * fills the selection from the saved counter or recent-activity preference, matching by module
 * name. Clicks toggle rows and update selectedModulesAl, with a four-module cap in counter mode.
 * Binding takes each row's checked state from that list, so reused rows stay right.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;

import java.util.ArrayList;

public class ModuleSelectionAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so it is the activity's own list.
     */
    private ArrayList<Modules> modulesAl;
    /**
     * Holds the same objects as modulesAl; contains and remove compare them with Modules.equals.
     */
    private ArrayList<Modules> selectedModulesAl;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private UserPreference userPreference;
    /**
     * Read on every click, so toggleSelction changes the rule for later clicks.
     */
    private boolean isCounterSelection;
    private Localizer localizer;

    public ModuleSelectionAdapter(ArrayList<Modules> modulesAl, Context mContext, boolean isCounterSelection) {
        this.modulesAl = modulesAl;
        this.mContext = mContext;
        this.isCounterSelection = isCounterSelection;
        this.selectedModulesAl = new ArrayList<>();
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userPreference = UserPreference.getInstance(mContext);
        localizer = Localizer.getInstance();
        // The saved choice is the starting selection, whether or not its row is ever drawn.
        ArrayList<String> selectedPreferenceAl;

        //getting list of modules from preferences

        if (isCounterSelection)
            selectedPreferenceAl = AppUtils.convertStringToArray(userPreference.getCounterModuleData());
        else
            selectedPreferenceAl = AppUtils.convertStringToArray(userPreference.getRecentActivityModuleData());

        // getting list of preferences checked and adding to selected list
        for (Modules modules : modulesAl) {
            // The saved preference stores module names, not keys. In recent-activity mode, while
            // isFirstTimeSave is true, Contacts is never preselected even if saved. In counter
            // mode, or after the first save, it is preselected like any other module.
            if (selectedPreferenceAl.contains(modules.getModuleName())) {
                if (isCounterSelection || !ModuleSelectionActivity.isFirstTimeSave
                        || !modules.getModuleKey().equalsIgnoreCase("Contacts"))
                    selectedModulesAl.add(modules);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.filter_list_item, parent, false);
        return new ModuleSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModuleSelectionViewHolder) {
            ModuleSelectionViewHolder viewHolder = (ModuleSelectionViewHolder) holder;
            Modules modules = modulesAl.get(position);
            // The Contacts row shows its singular name, which the activity may have replaced with
            // the sub-dealers title; other rows show the module name.
            if (modules.getModuleKey().equalsIgnoreCase("Contacts"))
                viewHolder.checkedTextView.setText(modules.getSingluarName());
            else
                viewHolder.checkedTextView.setText(modules.getModuleName());


            // Rows are reused, so the checked state must be set from the selection list on every
            // bind, not left from an earlier module.
            viewHolder.checkedTextView.setChecked(selectedModulesAl.contains(modules));
        }

    }

    /**
     * Changes only how later clicks are handled; the current selection and cap are not rechecked.
     */
    public void toggleSelction(boolean isCounterSelection) {
        this.isCounterSelection = isCounterSelection;
    }


    @Override
    public int getItemCount() {
        return modulesAl.size();
    }

    /**
     * Returns list of modules selected by user
     */
    public ArrayList<Modules> getSelectedModulesAl() {
        // Returns the live list, so later clicks would still change what the caller holds.
        return selectedModulesAl;
    }

    class ModuleSelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkedText)
        CheckedTextView checkedTextView;

        ModuleSelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.checkedText)
        void performClick() {
            // The layout position picks the module shown in this row at the time of the click.
            Modules modules = modulesAl.get(getLayoutPosition());

            if (isCounterSelection) {
                if (!checkedTextView.isChecked()) {
                    // A size above 3 means four are already chosen. A fifth tick shows a toast and
                    // returns, so the row stays unchecked and the list is unchanged.
                    if (selectedModulesAl.size() > 3) {
                        BaseUtils.showToast(mContext, localizer.getString("lbl_max_four_modules"));
                        return;
                    }
                    checkedTextView.setChecked(true);
                    // The contains check stops a module from being added twice.
                    if (!selectedModulesAl.contains(modules))
                        selectedModulesAl.add(modules);
                } else {
                    checkedTextView.setChecked(false);
                    selectedModulesAl.remove(modules);
                }
            } else {
                // Recent-activity mode has no limit on how many modules can be ticked.
                if (!checkedTextView.isChecked()) {
                    checkedTextView.setChecked(true);
                    if (!selectedModulesAl.contains(modules))
                        selectedModulesAl.add(modules);
                } else {
                    checkedTextView.setChecked(false);
                    selectedModulesAl.remove(modules);
                }
            }


        }

    }
}
