/*
 * Builds the navigation drawer's module list for the signed-in user and hosts the screens those
 * modules open, starting with the dashboard. init assembles modulesAl from a dashboard entry, the
 * database's accessible modules, an optional Dealer Docs entry, an optional calendar and a
 * trailing settings entry. removeModulesIfNotDealer and prepareSubModuleList then prune that list
 * and split parts of it into two sub-lists, and only after that does setupAdapter hand all three
 * lists to DrawerAdapter. The activity also switches the toolbar between normal and selection
 * layouts, routes the system back button according to the current fragment, and refreshes the
 * drawer header and the current list fragment on resume.
 */
package com.calvarix.lubiportal.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.dashboard.DashBoardFragment;
import com.calvarix.lubiportal.ui.edituser.EditUserProfileActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeList.main.SchemeListMainFragment;
import com.calvarix.lubiportal.ui.moduleSelection.ModuleSelectionActivity;
import com.calvarix.lubiportal.ui.notification.NotificationListActivity;
import com.calvarix.lubiportal.ui.pdfViewer.pdfFragment.PDFViewerFragment;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.DealerDocListFragment;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBListFragment;
import com.calvarix.lubiportal.ui.recordList.productList.ProductListFragment;
import com.calvarix.lubiportal.ui.recordList.purchaseReq.PurchaseListFragment;
import com.calvarix.lubiportal.ui.search.SearchActivity;
import com.calvarix.lubiportal.ui.settings.SettingsFragment;
import com.calvarix.lubiportal.ui.userprofile.UserProfileFragment;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.FragmentUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<MainPresenterImpl> implements MainView {
    MainActivityViewHolder mViewHolder;
    LinearLayoutManager mLayoutManager;
    DrawerAdapter mAdapter;
    AppCompatActivity mActivity;
    @BindView(R.id.main_activity_root_view)
    RelativeLayout rootView;

    /**
     * Set by enableSelectionMode and cleared by disableSelectionMode, so it mirrors which toolbar
     * layout is showing.
     */
    private boolean isFromMenu = false;


    /**
     * Top-level drawer entries; after init it holds only the modules that prepareSubModuleList did
     * not move into a sub-list.
     */
    ArrayList<Modules> modulesAl;
    /**
     * Purchase modules grouped by prepareSubModuleList, plus the Sub Dealer Request entry when
     * that one is added.
     */
    ArrayList<Modules> purchaseReqSubModule;
    /**
     * The four document-report modules that prepareSubModuleList pulls out of modulesAl.
     */
    ArrayList<Modules> docSubModulesAl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new MainPresenterImpl());
        mActivity = this;
        // Every drawer and toolbar method goes through this holder, so it must exist before any of
        // them runs.
        mViewHolder = new MainActivityViewHolder(rootView);
        modulesAl = new ArrayList<>();
        docSubModulesAl = new ArrayList<>();
        purchaseReqSubModule = new ArrayList<>();
        mViewHolder.tvUserName.setText(getPreference().getDisplayName());

        // Add the first item as dashboard
        modulesAl.add(0, getPresenter().getDashboardModule());

        //Add the modules stored in the database
        modulesAl.addAll(getDataBaseHandler().getPortalAccessibleModules());

        ArrayList<String> modulesList = getDataBaseHandler().getAllModuleKeyListAsStringList();

        // Sub-dealers never get the Dealer Docs entry, and other users get it only when at least
        // one of the four document-report modules is accessible.
        if (!getPreference().isSubDealer()) {
            if (modulesList.contains("biz_work_order") || modulesList.contains("biz_pending_order") || modulesList.contains("biz_dispatch_details") || modulesList.contains("biz_outstanding_report")) {

                Modules modules = new Modules();
                modules.setPluralName("Dealer Docs.");
                modules.setSingluarName("Dealer Doc.");
                modules.setModuleName("Dealer Docs");
                modules.setModuleKey("dealer_document");
                modules.setActions(new Actions());

                // The entry goes to index 6 when there are at least six items, otherwise just
                // before the last one; with the dashboard plus three database modules (size 4) it
                // lands at index 3, and with size 8 it becomes the seventh item.
                if (modulesAl.size() >= 6) {
                    modulesAl.add(6, modules);
                } else {
                    modulesAl.add(modulesAl.size() - 1, modules);
                }
            }
        }

        /// Add the calendar module
        // checking for calendar module.
        if (getPreference().isCalendarEnable()) {
            //Getting the position of the module for displaying the menu.
            int position = BaseUtils.getModulePositionForMenu(getPresenter().getCalenderModule()
                    .getModuleName());
            // The calendar entry is inserted at the index that BaseUtils returns for its module
            // name, not appended.
            modulesAl.add(position, getPresenter().getCalenderModule());
        }

        // Add the settings module to the modules list
        modulesAl.add(modulesAl.size(), getPresenter().getSettingsModule());

        // Both passes must finish before setupAdapter, because DrawerAdapter receives the lists as
        // they stand at that point.
        removeModulesIfNotDealer();

        // This moves the four document-report modules out of the top level, while the Dealer Docs
        // entry added above stays there because its key is not one of the four.
        prepareSubModuleList();


        setupAdapter();

        // The dashboard is the first screen. addFragment tags it by its class name, not by the
        // "dashboard" it is given.
        FragmentUtil.addFragment(mActivity, new DashBoardFragment(), "dashboard");
    }


    /**
     * Walks modulesAl once and moves matching modules into the two sub-lists, relabelling purchase
     * modules as it goes. Each removal is followed by i-- so the element that shifts into slot i
     * is still checked; with [Dashboard, work order, pending order] the work order is removed at
     * i=1, pending order moves to index 1, and i-- then i++ brings the loop back to index 1.
     */
    private void prepareSubModuleList() {

        if (!modulesAl.isEmpty()) {

            for (int i = 0; i < modulesAl.size(); i++) {
                Modules modules = modulesAl.get(i);

                // Every module key must be non-null here, or equalsIgnoreCase throws a
                // NullPointerException.
                if (modules.getModuleKey().equalsIgnoreCase("biz_work_order") || modules.getModuleKey().equalsIgnoreCase("biz_pending_order") || modules.getModuleKey().equalsIgnoreCase("biz_dispatch_details") || modules.getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                    docSubModulesAl.add(modules);
                    modulesAl.remove(i);
                    i--;
                } else if (modules.getModuleKey().equalsIgnoreCase("biz_purchase_request") || modules.getModuleKey().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {

                    // The two purchase modules take fixed display names that replace whatever
                    // names the database gave them.
                    if (modules.getModuleKey().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
                        modules.setSingluarName("My Purchase");
                        modules.setPluralName("My Purchase");

                    } else if (modules.getModuleKey().equalsIgnoreCase("biz_purchase_request")) {
                        modules.setSingluarName("Plumber Requests");
                        modules.setPluralName("Plumber Requests");
                    }
                    purchaseReqSubModule.add(modules);
                    modulesAl.remove(i);
                    i--;
                }
            }


            // The extra Sub Dealer Request entry is built locally and goes only into
            // purchaseReqSubModule, never into modulesAl, and only for users who are not
            // sub-dealers when the sub-dealer purchase module is enabled.
            if (!getPreference().isSubDealer() && getDataBaseHandler().isModuleEnabled("biz_Dealer_sub_purchase_entry")) {


                Modules modules = new Modules();
                modules.setPluralName("Sub Dealer Request");
                modules.setSingluarName("Sub Dealer Request");
                modules.setModuleName("Sub Dealer Request");
                modules.setModuleKey("sub_dealer_purchase_requests");
                modules.setActions(new Actions());

                purchaseReqSubModule.add(modules);
            }
        }
    }

    /**
     * For users who are not sub-dealers, this renames the Contacts module to the localized
     * sub-dealers title and drops Accounts. For sub-dealers it drops Contacts, live stock,
     * branding activity and Accounts. Each removal is followed by k-- so the next element is not
     * skipped.
     */
    private void removeModulesIfNotDealer() {

        if (!getPreference().isSubDealer()) {
            for (int k = 0; k < modulesAl.size(); k++) {
                if (modulesAl.get(k).getModuleKey().equalsIgnoreCase("Contacts")) {
                    modulesAl.get(k).setSingluarName(getLocalizer().getString("title_sub_dealers"));
                    modulesAl.get(k).setPluralName(getLocalizer().getString("title_sub_dealers"));
                }
                if (modulesAl.get(k).getModuleKey().equalsIgnoreCase("Accounts")) {
                    modulesAl.remove(k);
                    k--;
                }

            }
        } else {
            for (int k = 0; k < modulesAl.size(); k++) {
                if (modulesAl.get(k).getModuleKey().equalsIgnoreCase("Contacts") || modulesAl.get(k).getModuleKey().equalsIgnoreCase("biz_live_stock") || modulesAl.get(k).getModuleKey().equalsIgnoreCase("biz_branding_activity") || modulesAl.get(k).getModuleKey().equalsIgnoreCase("Accounts")) {
                    modulesAl.remove(k);
                    k--;
                }
            }
        }
    }

    /**
     * Implements the recycler view adapter for the recycler view in the navigation drawer
     */
    private void setupAdapter() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mViewHolder.rvDrawerList.setLayoutManager(mLayoutManager);

        mAdapter = new DrawerAdapter(modulesAl, docSubModulesAl, purchaseReqSubModule, mActivity);
        mViewHolder.rvDrawerList.setAdapter(mAdapter);
    }

    //region OnClick Listener

    /**
     * Implements the onClick listener to open the navigation drawer
     */
    @OnClick(R.id.toolbar_iv_menu)
    void openDrawerLayout() {
        openDrawer();
    }

    /**
     * Implements the OnClick listener for the logout button in the navigation drawer.
     */
    @OnClick(R.id.logout_item)
    void performLogout() {
        // The alert is shown before the drawer closes; the dialog does not depend on the drawer,
        // so the drawer does not have to close first.
        showLogoutAlert();
        closeDrawer();
    }

    /**
     * Implements the OnClick listener for the settings icon in the navigation drawer.
     */
    @OnClick(R.id.nav_header_setting_iv)
    void openEditProfileFragment() {
        closeDrawer();
        // The drawer is closed before the profile editor starts, so it is already shut when the
        // user comes back.
        startActivity(new Intent(mActivity, EditUserProfileActivity.class));

    }


    /**
     * Implements the OnClick listener to go to the profile view.
     */
    @OnClick(R.id.header_view)
    void goToProfileView() {
        closeDrawer();
        FragmentUtil.replaceFragment(mActivity, new UserProfileFragment());
    }

    //endregion

    /**
     * Implements the on click listener for the search in the toolbar.
     */
    @OnClick(R.id.toolbar_iv_search)
    void openSearch() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        startActivity(intent);
    }


    // Open Notification List Action
    @OnClick(R.id.toolbar_iv_home)
    void openNotificationList() {
        Intent intent = new Intent(mActivity, NotificationListActivity.class);
        startActivity(intent);
    }

    //region Implementation of drawer view

    /**
     * Implemented the open for the navigation drawer.
     */
    public void openDrawer() {
        // The drawer view is looked up by id on every call, so drawer_container must be the drawer
        // child of mDrawerLayout.
        mViewHolder.mDrawerLayout.openDrawer(findViewById(R.id.drawer_container));
    }

    /**
     * Implements the lock for the navigation drawer.
     */
    public void lockDrawer() {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open
        // until unlockDrawer runs.
        mViewHolder.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Implements the unlock for the navigation drawer.
     */
    public void unlockDrawer() {
        mViewHolder.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Implements the close method for the navigation drawer.
     */
    public void closeDrawer() {
        // Because of this check, calling closeDrawer while the drawer is already shut does
        // nothing, which lets the click handlers and onBackPressed call it freely.
        if (mViewHolder.mDrawerLayout.isDrawerOpen(findViewById(R.id.drawer_container))) {
            mViewHolder.mDrawerLayout.closeDrawer(findViewById(R.id.drawer_container));
        }
    }
    //endregion

    /**
     * Call to system back, define which fragment to go back to when the system back button is pressed.
     */
    @Override
    public void onBackPressed() {
        // The keyboard and drawer are cleared before any navigation, so neither stays over the
        // next screen.
        AppUtils.hideKeyboard(mActivity);
        closeDrawer();

        // Check which fragment/activity is in the foreground and take
        // appropriate action.
        // Action decided is the navigation for each activity.

        Fragment currentFragment = FragmentUtil.getCurrentFragment(mActivity);
        // Most top-level screens do not pop a back stack on back; they replace themselves with a
        // new dashboard built from an empty Modules.
        if (currentFragment instanceof SettingsFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
        } else if (currentFragment instanceof RecordListFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
        } else if (currentFragment instanceof ProductListFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
        } else if (currentFragment instanceof KBListFragment) {
            // A knowledge-base list opened with isFromCaseDeflection set is removed instead, which
            // shows whatever sits beneath it. This fragment must have arguments, or getArguments()
            // returns null and the call throws.
            if (currentFragment.getArguments().getBoolean("isFromCaseDeflection")) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            } else {
                FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
            }
        } else if (currentFragment instanceof CalendarFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
        } else if (currentFragment instanceof UserProfileFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
        } else if (currentFragment instanceof DealerDocListFragment) {
            DealerDocListFragment dealerDocListFragment = (DealerDocListFragment) currentFragment;
            // The first back press only leaves selection mode, and a second back press goes to the
            // dashboard.
            if (dealerDocListFragment.getIsSelectionEnable()) {
                dealerDocListFragment.disableSelectionMode();
            } else {
                FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));
            }

        } else if (currentFragment instanceof BrandingActMainFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));

        } else if (currentFragment instanceof PDFViewerFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));

        } else if (currentFragment instanceof SchemeListMainFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));

        } else if (currentFragment instanceof PurchaseListFragment) {
            FragmentUtil.replaceFragment(mActivity, DashBoardFragment.getInstance(new Modules()));

        } else if (LoginActivity.isOpenLogin) {
            LoginActivity.isOpenLogin = false;
            getPreference().setRememberMe(false);
            getPreference().setLogin(false);
            getPreference().setUserName("");
            getPreference().setPassword("");
            getPreference().setContactId("");
            getPreference().setSession("");
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void updateTitle(Modules modules) {

        // A null module leaves the current title unchanged.
        if (modules == null) return;

        // The plural name is preferred and the module name is the fallback; a module whose plural
        // name is "Contacts" is shown with the localized sub-dealers title instead.
        String title = modules.getPluralName() == null ? modules.getModuleName() : modules.getPluralName();

        if (title.equalsIgnoreCase("Contacts")) {
            title = getLocalizer().getString("title_sub_dealers");
        }
        mViewHolder.tvTitle.setText(title);
    }

    @Override
    public void enableSelectionMode() {
        // Selection layout: the tick and back icons replace the menu, notification and search
        // icons.
        isFromMenu = true;
        mViewHolder.ivLogoImage.setVisibility(View.GONE);
        mViewHolder.tvTitle.setVisibility(View.VISIBLE);
        mViewHolder.ivToolbarMenu.setVisibility(View.GONE);
        mViewHolder.ivHome.setVisibility(View.GONE);
        mViewHolder.ivToolbarTick.setVisibility(View.VISIBLE);
        mViewHolder.ivToolbarBack.setVisibility(View.VISIBLE);
        mViewHolder.ivSearch.setVisibility(View.GONE);
    }

    @Override
    public void disableSelectionMode() {
        isFromMenu = false;
        // Restores the menu, notification and search icons. The logo stays hidden and the title
        // stays visible in both layouts.
        mViewHolder.ivLogoImage.setVisibility(View.GONE);
        mViewHolder.tvTitle.setVisibility(View.VISIBLE);
        mViewHolder.ivToolbarMenu.setVisibility(View.VISIBLE);
        mViewHolder.ivHome.setVisibility(View.VISIBLE);
        mViewHolder.ivToolbarTick.setVisibility(View.GONE);
        mViewHolder.ivToolbarBack.setVisibility(View.GONE);
        mViewHolder.ivSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @Override
    public void setupImage() {
        // Loads the stored profile image path when there is one, or the default avatar drawable
        // otherwise; both loads fall back to that drawable on error. getImagePath() must not
        // return null.
        if (!getPreference().getImagePath().isEmpty()) {
            Glide.with(this).load(getPreference().getImagePath()).error(R.drawable.ic_vector_user_profile).into(mViewHolder.ivProfile);
        } else {
            Glide.with(this).load(R.drawable.ic_vector_user_profile).error(R.drawable.ic_vector_user_profile).into(mViewHolder.ivProfile);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header name and avatar are reloaded on every resume, so changes made while another
        // activity was in front appear on return. After that, only the four list-fragment types
        // checked below are asked to refresh.
        mViewHolder.tvUserName.setText(getPreference().getDisplayName());
        if (!getPreference().getImagePath().isEmpty()) {
            Glide.with(this).load(getPreference().getImagePath()).error(R.drawable.ic_vector_user_profile).into(mViewHolder.ivProfile);
        } else {
            Glide.with(this).load(R.drawable.ic_vector_user_profile).error(R.drawable.ic_vector_user_profile).into(mViewHolder.ivProfile);
        }

        /// Refresh the list shown by the current fragment
        if (FragmentUtil.getCurrentFragment(mActivity) instanceof RecordListFragment) {
            ((RecordListFragment) FragmentUtil.getCurrentFragment(mActivity)).refreshRecordList();
        } else if (FragmentUtil.getCurrentFragment(mActivity) instanceof KBListFragment) {
            ((KBListFragment) FragmentUtil.getCurrentFragment(mActivity)).refreshRecordList();
        } else if (FragmentUtil.getCurrentFragment(mActivity) instanceof ProductListFragment) {
            ((ProductListFragment) FragmentUtil.getCurrentFragment(mActivity)).refreshRecordList();
        } else if (FragmentUtil.getCurrentFragment(mActivity) instanceof DealerDocListFragment) {
            ((DealerDocListFragment) FragmentUtil.getCurrentFragment(mActivity)).refreshRecordList();
        }
    }

    public void showLogoutAlert() {
        // Nothing happens unless the user confirms.
        DialogUtils.showCallBackAlertDialog(this, getLocalizer().getString("lbl_logout"), getLocalizer().getString("msg_are_you_sure"), yes -> {
            if (yes) {
                // Logging out here clears only the login flag and keeps the saved credentials and
                // session, unlike the back-press path above. It also sets
                // ModuleSelectionActivity.isFirstTimeSave before LoginActivity starts.
                ModuleSelectionActivity.isFirstTimeSave = true;
                getPreference().setLogin(false);
                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });
    }
}
