/*
 * Shows the modules the user can access as a checklist and returns the ticked ones to the caller
 * as an activity result. init loads the modules from the database and drops or relabels entries by
 * dealer type. It then builds a counter list without "Knowledge Base" and a recent-activity list
 * with every module, and strips a fixed set of keys from both. The "isCounterSelection" extra
 * decides which list the adapter gets. Both save handlers put the adapter's selected list and that
 * flag into the result intent and finish, while back cancels. The static isFirstTimeSave is read
 * by the adapter to decide whether Contacts starts ticked.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseActivity;

import java.util.ArrayList;

public class ModuleSelectionActivity extends BaseActivity<ModuleSelectionPresenterImpl> implements ModuleSelectionView {

    /**
     * Static, so it lasts for the whole process and is shared by every instance; saveData clears
     * it the first time a recent-activity selection is saved.
     */
    public static boolean isFirstTimeSave = true;
    boolean isCounterSelection = false;
    Activity mActivity;
    @BindView(R.id.moduleSelectionRootView)
    FrameLayout moduleSelectionRootView;

    ModuleSelectionAdapter moduleSelectionAdapter;
    ModuleSelectionViewHolder mViewHolder;

    /**
     * counterBlockAl and recentBlocksAl hold the same Modules objects as modulesAl, so changing a
     * module through one list shows in the others.
     */
    ArrayList<Modules> counterBlockAl, modulesAl, counterBlockSelectedAl;
    ArrayList<Modules> recentBlocksAl, recentBlocksSelectedAl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_module_selection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ModuleSelectionPresenterImpl());
        mActivity = this;
        mViewHolder = new ModuleSelectionViewHolder(moduleSelectionRootView);
        counterBlockAl = new ArrayList<>();
        modulesAl = new ArrayList<>();
        counterBlockSelectedAl = new ArrayList<>();
        recentBlocksAl = new ArrayList<>();
        recentBlocksSelectedAl = new ArrayList<>();

        mViewHolder.tvName.setText(getLocalizer().getString("lbl_modules"));

        // The dealer filter runs before the lists are split, so both lists get the removals and
        // the Contacts relabel.
        modulesAl.addAll(getDataBaseHandler().getPortalAccessibleModules());
        removeModulesIfDealer();
        // Only the counter list skips "Knowledge Base": from five modules including it, the
        // counter list gets four and the recent list gets all five.
        for (int i = 0; i < modulesAl.size(); i++) {
            if (!modulesAl.get(i).getModuleName().equalsIgnoreCase("Knowledge Base")) {
                counterBlockAl.add(modulesAl.get(i));
            }
        }
        // Adding all modules to recent activites block
        recentBlocksAl.addAll(modulesAl);

        mViewHolder.rvModules.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no extra the flag is false, so the screen opens in recent-activity mode.
        isCounterSelection = getIntent().getBooleanExtra("isCounterSelection", false);

        //Hiding custom modules from the selection lists
        removeModules();

        if (isCounterSelection)
            moduleSelectionAdapter = new ModuleSelectionAdapter(counterBlockAl, mActivity, isCounterSelection);
        else
            moduleSelectionAdapter = new ModuleSelectionAdapter(recentBlocksAl, mActivity, isCounterSelection);
        mViewHolder.rvModules.setAdapter(moduleSelectionAdapter);
    }

    /**
     * Each removal shifts the later items down by one, so the i-- makes the loop check the item
     * now at i. For [Cases, biz_work_order, Leads], Cases goes at i=0, then biz_work_order is
     * checked at i=0 and removed, leaving [Leads]. A null module key would throw here.
     */
    private void removeModules() {

        //Removing modules from Counter
        if (!counterBlockAl.isEmpty()) {
            for (int i = 0; i < counterBlockAl.size(); i++) {
                Modules modules = counterBlockAl.get(i);
                //Removing custom modules from counter block
                if (modules.getModuleKey().equalsIgnoreCase("AOS_Invoices") ||
                        modules.getModuleKey().equalsIgnoreCase("Cases") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_work_order") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_pending_order") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_outstanding_report") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                    counterBlockAl.remove(i);
                    i--;
                }
            }
        }

        //Removing modules from Recent activity
        if (!recentBlocksAl.isEmpty()) {
            for (int i = 0; i < recentBlocksAl.size(); i++) {
                Modules modules = recentBlocksAl.get(i);
                //Removing custom modules from recent block
                if (modules.getModuleKey().equalsIgnoreCase("AOS_Invoices") ||
                        modules.getModuleKey().equalsIgnoreCase("Cases") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_work_order") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_pending_order") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_outstanding_report") ||
                        modules.getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                    recentBlocksAl.remove(i);
                    i--;
                }
            }
        }

    }

    /**
     * For a sub-dealer this removes only the first Contacts entry, because of the break. For
     * anyone else it removes every biz_live_stock entry and gives each Contacts entry the
     * localized sub-dealers title as both its singular and plural name.
     */
    private void removeModulesIfDealer() {
        if (getPreference().isSubDealer()) {
            for (int i = 0; i < modulesAl.size(); i++) {
                if (modulesAl.get(i).getModuleKey().equalsIgnoreCase("Contacts")) {
                    modulesAl.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < modulesAl.size(); i++) {
                if (modulesAl.get(i).getModuleKey().equalsIgnoreCase("biz_live_stock")) {
                    modulesAl.remove(i);
                    i--;
                } else if (modulesAl.get(i).getModuleKey().equalsIgnoreCase("Contacts")) {
                    modulesAl.get(i).setSingluarName(getLocalizer().getString("title_sub_dealers"));
                    modulesAl.get(i).setPluralName(getLocalizer().getString("title_sub_dealers"));
                }

            }
        }
    }

    /**
     * Same result as saveData, except isFirstTimeSave is left as it is.
     */
    @OnClick(R.id.fabSave)
    void savePreference() {
        Intent intent = new Intent();
        // The ArrayList goes through the Serializable putExtra overload, so its Modules elements
        // must be serializable when the intent is sent.
        intent.putExtra("selectedModules", moduleSelectionAdapter.getSelectedModulesAl());
        intent.putExtra("isCounterSelection", isCounterSelection);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then RESULT_CANCELED is set with no data intent.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Nothing is drawn for the empty or non-empty state here, because both callbacks are empty.
     */
    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @OnClick(R.id.ivTick)
    void saveData() {
        // Only a recent-activity save flips the flag, so later adapters in recent mode can
        // preselect Contacts from the saved list.
        if (!isCounterSelection && isFirstTimeSave)
            isFirstTimeSave = false;

        Intent intent = new Intent();
        intent.putExtra("selectedModules", moduleSelectionAdapter.getSelectedModulesAl());
        intent.putExtra("isCounterSelection", isCounterSelection);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ivBack)
    void goBack() {
        // Sends the toolbar back icon through the same cancel path as the system back button.
        onBackPressed();
    }
}
