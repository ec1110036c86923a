/*
 * Robolectric tests of the main shell's navigation drawer, toolbar, header and logout, run through
 * the host from AppTest. Drawer labels are opened with openFromDrawer, which this class overrides
 * to return to MainActivity first and to expand collapsed groups when a label is not found.
 * currentFragment then reads the shown fragment through FragmentUtil, so each route can be checked
 * by its class. The sub-dealer test checks which labels are left out of the drawer, using the
 * screen dump below the header.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.dashboard.DashBoardFragment;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeList.main.SchemeListMainFragment;
import com.calvarix.lubiportal.ui.notification.NotificationListActivity;
import com.calvarix.lubiportal.ui.pdfViewer.pdfFragment.PDFViewerFragment;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.DealerDocListFragment;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBListFragment;
import com.calvarix.lubiportal.ui.recordList.liveStockList.LIveStockActivity;
import com.calvarix.lubiportal.ui.recordList.productList.ProductListFragment;
import com.calvarix.lubiportal.ui.recordList.purchaseReq.PurchaseListFragment;
import com.calvarix.lubiportal.ui.search.SearchActivity;
import com.calvarix.lubiportal.ui.settings.SettingsFragment;
import com.calvarix.lubiportal.ui.userprofile.UserProfileFragment;
import com.calvarix.lubiportal.utility.FragmentUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main shell: the drawer built from the stored modules and its routing, toolbar, header, logout. */
public class MainActivityTest extends AppTest {

    @Test
    public void drawerItemsOpenTheScreensTheyAreRoutedTo() {
        loginAsDealer();
        openFromDrawer("Leads");
        assertEquals(RecordListFragment.class, currentFragment().getClass());
        assertTrue(host.screen().contains("#tvTitle Leads"));
        // Each pair is a drawer label and the fragment class it must show. The loop checks them in
        // order and ends back on Dashboard.
        Object[][] routes = {{"Knowledge Base", KBListFragment.class},
                {"Products", ProductListFragment.class}, {"Work Orders", DealerDocListFragment.class},
                {"Pending Orders", PDFViewerFragment.class}, {"Branding Activities", BrandingActMainFragment.class},
                {"Schemes", SchemeListMainFragment.class}, {"Calendar", CalendarFragment.class},
                {"Settings", SettingsFragment.class}, {"Dashboard", DashBoardFragment.class}};
        for (Object[] route : routes) {
            openFromDrawer((String) route[0]);
            assertEquals((String) route[0], route[1], currentFragment().getClass());
        }
        // These three labels all open PurchaseListFragment and differ only in the userType
        // argument they pass to it.
        String[][] purchases = {{"Plumber Requests", "plumber_fitter"}, {"My Purchase", "dealer"}, {"Sub Dealer Request", "sub_dealer"}};
        for (String[] purchase : purchases) {
            openFromDrawer(purchase[0]);
            assertEquals(PurchaseListFragment.class, currentFragment().getClass());
            assertEquals(purchase[1], currentFragment().getArguments().getString("userType"));
        }
        openFromDrawer("Live Stock");
        // Live Stock opens an activity, not a fragment, so the current activity is checked
        // instead.
        assertEquals(LIveStockActivity.class, host.current().getClass());
    }

    @Test
    public void localizedSettingsEntryOpensTheSettings() {
        startApp();
        host.select("spLanguage", "हिन्दी");
        host.type("etUserName", "dealer1");
        host.type("etPass", "Dealer@123");
        host.tap("btnLogin");
        // After logging in with Hindi chosen, the Hindi settings label still routes to
        // SettingsFragment.
        openFromDrawer("सेटिंग्स");
        assertEquals(SettingsFragment.class, currentFragment().getClass());
    }

    @Test
    public void subDealerDrawerLeavesOutTheDealerModules() {
        login("subdealer1", "Sub@123");
        host.tap("toolbar_iv_home");
        expandDrawerGroups();
        String drawer = host.screen().substring(host.screen().indexOf("#header_view"));
        assertTrue(drawer, drawer.contains("#tvModuleName Leads") && drawer.contains("#tvModuleName My Purchase"));
        // Each absent label is matched with a trailing newline, so it cannot be satisfied by a
        // longer label that begins with it.
        for (String absent : new String[]{"Sub Dealers", "Contacts", "Accounts", "Live Stock", "Branding Activities", "Dealer Docs.", "Sub Dealer Request"}) {
            assertFalse(absent, drawer.contains("#tvModuleName " + absent + "\n"));
        }
    }

    @Test
    public void toolbarAndHeaderOpenTheirScreens() {
        loginAsDealer();
        host.tap("toolbar_iv_search");
        assertEquals(SearchActivity.class, host.current().getClass());
        host.back();
        host.tap("toolbar_notification_view");
        assertEquals(NotificationListActivity.class, host.current().getClass());
        host.back();
        host.tap("toolbar_iv_home");
        assertTrue(host.screen().contains("#nav_header_user_name_tv Arjun Mehta"));
        // Tapping the drawer header, which shows the logged-in user's name, opens the profile
        // fragment.
        host.tap("header_view");
        assertEquals(UserProfileFragment.class, currentFragment().getClass());
    }

    @Test
    public void logoutAsksFirstThenReturnsToLoginWithTheFlagCleared() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("Logout");
        assertTrue(host.screen().contains("Are you sure?"));
        host.tap("No");
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(preference().isLogin());
        host.tap("toolbar_iv_home");
        host.tap("Logout");
        host.tap("Yes");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(preference().isLogin());
        // Remember me was not ticked here, so no user name is filled back into the form.
        assertTrue(host.screen().contains("#etUserName (Username)"));
    }

    @Override
    protected void openFromDrawer(String item) {
        // Some routes, such as Live Stock, leave MainActivity, so one back is taken first to reach
        // its toolbar.
        if (!(host.current() instanceof MainActivity)) host.back();
        host.tap("toolbar_iv_home");
        // Items inside a collapsed group cannot be found until the group is expanded.
        if (host.find(item) == null) expandDrawerGroups();
        host.tap(item);
    }

    /** Taps the arrow of each collapsed group (Schemes, Dealer Docs) in the open drawer. */
    private void expandDrawerGroups() {
        View list = host.current().findViewById(R.id.drawer_list);
        // getTouchables lists the touchable views under the drawer list. Only arrow icons whose
        // group has a hidden sub-item container are clicked, so a group already open is not
        // collapsed again.
        for (View arrow : list.getTouchables()) {
            // The arrow's grandparent is taken as the group row that holds the sub-item container.
            View group = (View) arrow.getParent().getParent();
            if (arrow.getId() == R.id.ivArrowIcon
                    && group.findViewById(R.id.custom_drawer_sub_item_container).getVisibility() != View.VISIBLE) {
                arrow.performClick();
                // settle lets each expansion take effect before the next arrow is checked.
                host.settle();
            }
        }
    }

    private Fragment currentFragment() {
        // Returns the fragment FragmentUtil reports for the current activity, which the cast
        // requires to be an AppCompatActivity.
        return FragmentUtil.getCurrentFragment((AppCompatActivity) host.current());
    }
}
