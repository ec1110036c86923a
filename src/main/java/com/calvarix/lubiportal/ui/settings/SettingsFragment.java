/*
 * Shows and saves the user's dashboard and notification preferences. init builds a
 * SettingsViewHolder over the root layout and loads the counter-block, recent-activity and
 * notification module lists from stored preferences. It then has the presenter fill labels and
 * chart checkboxes, and builds one notification row per module. ModuleSelectionActivity results
 * replace the counter or recent list, and notification rows edit their Modules objects in place.
 * Nothing is written back until onTickClicked, which validates, stores every list and checkbox and
 * swaps to DashBoardFragment.
 */
package com.calvarix.lubiportal.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.dashboard.DashBoardFragment;
import com.calvarix.lubiportal.ui.moduleSelection.ModuleSelectionActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.FragmentUtil;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment<SettingsPresenterImpl> implements SettingsView {

    private AppCompatActivity mActivity;
    /**
     * One request code serves both selection modes; onActivityResult tells them apart by the
     * isCounterSelection extra, not by the code.
     */
    private static final int REQ_COUNTER_SELECTION = 612;
    /**
     * Module names for the counter blocks and the recent-activity block; loaded in init, replaced
     * in onActivityResult and saved in onTickClicked.
     */
    private ArrayList<String> counterAl, recentAl;
    private ArrayList<Modules> notificationModuleAl, moduleAl;
    private SettingsViewHolder mViewHolder;
    @BindView(R.id.settingsRootLayout)
    FrameLayout settingsRootLayout;

    public static SettingsFragment getInstance(Modules module) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", module);
        SettingsFragment mFragment = new SettingsFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Order matters here: the presenter must be set before setUpData, and notificationModuleAl
     * must be loaded before setUpNotificationData builds its rows. settingsRootLayout must already
     * be bound, because the view holder binds its own fields inside it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new SettingsPresenterImpl());
        mActivity = (AppCompatActivity) getActivity();
        mViewHolder = new SettingsViewHolder(settingsRootLayout);

        counterAl = new ArrayList<>();
        recentAl = new ArrayList<>();
        moduleAl = new ArrayList<>();

        // Sub-dealers do not see the today's schedule block; the same flag later hides the
        // counter-block hint and changes which chart settings onTickClicked saves.
        if (getPreference().isSubDealer()) {
            mViewHolder.todaysLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.todaysLayout.setVisibility(View.VISIBLE);
        }

        // Stored preferences are strings; AppUtils turns each back into a list of module names,
        // which is appended to the freshly created list.
        counterAl.addAll(AppUtils.convertStringToArray(getPreference().getCounterModuleData()));
        recentAl.addAll(AppUtils.convertStringToArray(getPreference().getRecentActivityModuleData()));

        notificationModuleAl = new ArrayList<>();
        moduleAl.addAll(getDataBaseHandler().getPortalAccessibleModules());
        getArguments();
        // Replaces the list created above with the one decoded from the stored notification
        // preferences.
        notificationModuleAl = AppUtils.convertStringToModuleArray(getPreference().getNotificationPrefData());
        getPresenter().setUpData(mViewHolder);
        setUpNotificationData();

        if (getPreference().isSubDealer()) {
            mViewHolder.tvCounterBlocksLbl.setVisibility(View.GONE);
        } else {
            mViewHolder.tvCounterBlocksLbl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the notification rows from notificationModuleAl; clearing the container first keeps
     * a repeated call from duplicating rows.
     */
    private void setUpNotificationData() {
        mViewHolder.notificationContainer.removeAllViews();
        for (int i = 0; i < notificationModuleAl.size(); i++) {
            final Modules modules = (Modules) notificationModuleAl.get(i);
            View notificationRowItemView = View.inflate(mActivity, R.layout.notification_row_item_layout, null);
            TextView tvName = notificationRowItemView.findViewById(R.id.tvName);
            TextView tvCreate = notificationRowItemView.findViewById(R.id.tvCreate);
            TextView tvStatusChange = notificationRowItemView.findViewById(R.id.tvStatusChange);
            CheckBox cbCreate = notificationRowItemView.findViewById(R.id.cbCreate);
            CheckBox cbStatusChange = notificationRowItemView.findViewById(R.id.cbStatusChange);
            tvName.setText(modules.getModuleName());
            // A module lacking an option shows the text view in place of that checkbox, so the
            // user cannot toggle it; otherwise the checkbox starts at the module's stored value.
            if (modules.hasCreateOption()) {
                tvCreate.setVisibility(View.GONE);
                cbCreate.setVisibility(View.VISIBLE);
                cbCreate.setChecked(modules.isCreate());
            } else {
                tvCreate.setVisibility(View.VISIBLE);
                cbCreate.setVisibility(View.GONE);
            }
            if (modules.hasStatusChangeOption()) {
                tvStatusChange.setVisibility(View.GONE);
                cbStatusChange.setVisibility(View.VISIBLE);
                cbStatusChange.setChecked(modules.isStatusChange());
            } else {
                tvStatusChange.setVisibility(View.VISIBLE);
                cbStatusChange.setVisibility(View.GONE);
            }
            // Listeners are attached after the initial setChecked calls, so loading the stored
            // values does not fire them.
            cbCreate.setOnCheckedChangeListener((buttonView, isChecked) -> {
                cbCreate.setChecked(isChecked);
                modules.setCreate(cbCreate.isChecked());
                // The edited module is moved to the end of the list, not duplicated. With [A, B,
                // C], toggling A's create box leaves [B, C, A] with A's flag changed. The change
                // is stored only when onTickClicked runs.
                notificationModuleAl.remove(modules);
                notificationModuleAl.add(modules);
            });
            cbStatusChange.setOnCheckedChangeListener((buttonView, isChecked) -> {
                cbStatusChange.setChecked(isChecked);
                modules.setStatusChange(cbStatusChange.isChecked());
                notificationModuleAl.remove(modules);
                notificationModuleAl.add(modules);
            });
            mViewHolder.notificationContainer.addView(notificationRowItemView);
        }
    }

    /**
     * onActivityResult reads the mode from the result's own isCounterSelection extra, so the
     * selection screen must return it; a missing extra counts as recent activity.
     */
    @OnClick(R.id.recentActivityLayout)
    void goToRecentActivity() {
        Intent mIntent = new Intent(mActivity, ModuleSelectionActivity.class);
        mIntent.putExtra("isCounterSelection", false);
        startActivityForResult(mIntent, REQ_COUNTER_SELECTION);
    }

    @OnClick(R.id.counterBlockLayout)
    void goToCounterBlocks() {
        Intent mIntent = new Intent(mActivity, ModuleSelectionActivity.class);
        mIntent.putExtra("isCounterSelection", true);
        startActivityForResult(mIntent, REQ_COUNTER_SELECTION);
    }

    /**
     * Collapses or expands the dashboard section. The title's trailing icon shows ic_add while
     * collapsed and ic_remove while expanded; toggleNotiPrefLayout does the same for
     * notifications.
     */
    @OnClick(R.id.tvDashboardTitle)
    void toggleDashPrefLayout() {
        if (mViewHolder.dashBoardPrefLayout.getVisibility() == View.VISIBLE) {
            mViewHolder.dashBoardPrefLayout.setVisibility(View.GONE);
            mViewHolder.tvDashboardTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
        } else {
            mViewHolder.dashBoardPrefLayout.setVisibility(View.VISIBLE);
            mViewHolder.tvDashboardTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
        }
    }

    @OnClick(R.id.tvNotificationTitle)
    void toggleNotiPrefLayout() {
        if (mViewHolder.notificationPrefLayout.getVisibility() == View.VISIBLE) {
            mViewHolder.notificationPrefLayout.setVisibility(View.GONE);
            mViewHolder.tvNotificationTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
        } else {
            mViewHolder.notificationPrefLayout.setVisibility(View.VISIBLE);
            mViewHolder.tvNotificationTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
        }
    }

    @Override
    public void showNoDataLayout(){
    }

    @Override
    public void hideNoDataLayout() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolbarUtils().setupSettingsToolBar();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and results without data are ignored.
        if (requestCode == REQ_COUNTER_SELECTION && resultCode == Activity.RESULT_OK && data != null) {
            boolean isCounterSelection = data.getBooleanExtra("isCounterSelection", false);
            // Only the names of the chosen Modules are kept, and they replace the previous list
            // for that block entirely, so an empty selection empties it. With isCounterSelection
            // true and modules named X and Y, counterAl becomes [X, Y].
            ArrayList<Modules> mAl = (ArrayList<Modules>) data.getSerializableExtra("selectedModules");
            ArrayList<String> moduleNames = new ArrayList<>();
            for (int i = 0; i < mAl.size(); i++) {
                moduleNames.add(mAl.get(i).getModuleName());
            }

            if (isCounterSelection) {
                if (!counterAl.isEmpty()) {
                    counterAl.clear();
                }
                counterAl.addAll(moduleNames);
            } else {
                if (!recentAl.isEmpty()) {
                    recentAl.clear();
                }
                recentAl.addAll(moduleNames);
            }
        }
    }

    @Override
    public void onNotificationClick(View v) {
    }

    /**
     * Saves every preference and returns to the dashboard, unless the dashboard would be left
     * empty.
     */
    @Override
    public void onTickClicked() {
        // Saving is blocked only when both module lists are empty and the cases, today's schedule
        // and invoice boxes are all unchecked; invoice alone checked is enough to pass. The quotes
        // box takes no part in this check or in what is saved below.
        if (counterAl.isEmpty() && recentAl.isEmpty() && !mViewHolder.cbCases.isChecked() && !mViewHolder.cbEnable.isChecked() && !mViewHolder.cbInvoice.isChecked()) {
            showToast(getLocalizer().getString("msg_dashboard_not_empty"));
        } else {
            getPreference().setCounterModuleData(AppUtils.convertArrayToString(counterAl));
            getPreference().setRecentActivityModuleData(AppUtils.convertArrayToString(recentAl));
            // Sub-dealers save today's schedule and cases only; other users also save the invoice
            // chart setting.
            if (getPreference().isSubDealer()) {
                getPreference().setTodaySchedulesDisplay(mViewHolder.cbEnable.isChecked());
                getPreference().setCasesChartDisplay(mViewHolder.cbCases.isChecked());
            } else {
                getPreference().setInvoiceChartDisplay(mViewHolder.cbInvoice.isChecked());
                getPreference().setCasesChartDisplay(mViewHolder.cbCases.isChecked());
                getPreference().setTodaySchedulesDisplay(mViewHolder.cbEnable.isChecked());
            }
            getPreference().setNotificationPrefData(AppUtils.convertModuleArrayToString(notificationModuleAl));
            // Swaps to a new DashBoardFragment only after every preference above has been written.
            FragmentUtil.replaceFragment(mActivity, new DashBoardFragment());
        }
    }
}
