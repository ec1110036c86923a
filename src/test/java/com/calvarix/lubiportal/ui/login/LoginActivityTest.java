/*
 * Robolectric tests that drive the login screen against the stub server and then check what the
 * app stored through preference() and DataBaseHandler. Most tests start from startApp() or the
 * login helpers of AppTest and act on views by id or label through host. serverSql changes the
 * server's data mid-test, as in the expired-session case where every session row is deleted so the
 * app's next request fails.
 */
package com.calvarix.lubiportal.ui.login;

import android.content.Intent;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Portal login: the server chain, what it stores, remember me, a login started by an outside caller and re-login after session expiry. */
public class LoginActivityTest extends AppTest {

    @Test
    public void rightLoginOpensMainWithTheModulesStoredAndInTheDrawer() {
        assertEquals(MainActivity.class, loginAsDealer().getClass());
        assertTrue(preference().isLogin());
        assertEquals("Arjun Mehta", preference().getDisplayName());
        assertFalse(preference().getContactId().isEmpty());
        assertTrue(new DataBaseHandler(RuntimeEnvironment.getApplication()).getAllModuleKeyListAsStringList()
                .containsAll(Arrays.asList("Leads", "Cases", "AOS_Products", "biz_Scheme", "biz_work_order")));
        host.tap("toolbar_iv_home");
        // The screen dump is cut at the drawer header, so labels that also appear elsewhere on
        // screen are matched only inside the drawer.
        String drawer = host.screen().substring(host.screen().indexOf("#header_view"));
        for (String item : new String[]{"Dashboard", "Leads", "Cases", "Products", "Schemes", "Dealer Docs.", "Calendar", "Settings"}) {
            // The trailing newline makes each match whole, so a label is not satisfied by a longer
            // one that begins with it.
            assertTrue(drawer, drawer.contains("#tvModuleName " + item + "\n"));
        }
    }

    @Test
    public void loginStoresLayoutsFieldsDropdownOptionsAndCurrencies() {
        loginAsDealer();
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        assertTrue(db.getLayoutFields("Cases", "edit").contains("status"));
        assertEquals("dynamicenum", db.getFieldType("Cases", "status"));
        ArrayList<ModelNameValue> options = db.fetchEnumDataWithKey("status", "Cases");
        assertEquals("Open_New", options.get(0).getKey());
        assertEquals("New", options.get(0).getValue());
        // fetchFieldValues maps stored option keys to their labels: the key Closed_Closed gives
        // the label Closed.
        assertEquals(Arrays.asList("Closed"), db.fetchFieldValues(Arrays.asList("Closed_Closed"), "Cases", "status"));
        assertEquals("Indian Rupee", db.getCurrency("cur-inr").getName());
    }

    @Test
    public void wrongPasswordShowsTheCodesMessageAndStays() {
        assertEquals(LoginActivity.class, login("dealer1", "Wrong@123").getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Invalid username or password."));
        assertFalse(preference().isLogin());
    }

    @Test
    public void emptyUserNameOrPasswordIsRequired() {
        startApp();
        // The first tap leaves both fields empty, and the second fills only the user name, so the
        // password check alone keeps the screen on login.
        host.tap("btnLogin");
        assertTrue(host.screen().contains("This field is required."));
        host.type("etUserName", "dealer1");
        host.tap("btnLogin");
        assertTrue(host.screen().contains("This field is required."));
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void rememberMeFillsTheFormAgainAfterLogout() {
        startApp();
        host.tap("cbRememberMe");
        host.type("etUserName", "dealer1");
        host.type("etPass", "Dealer@123");
        host.tap("btnLogin");
        host.tap("toolbar_iv_home");
        host.tap("Logout");
        host.tap("Yes");
        String screen = host.screen();
        // Remember me was ticked before logging in, so after logout and confirmation both fields
        // come back filled.
        assertTrue(screen, screen.contains("#etUserName dealer1"));
        assertTrue(screen.contains("#etPass Dealer@123"));
    }

    @Test
    public void callerExtrasLogInByThemselvesAndBackWipesTheLogin() {
        // The credentials arrive as extras to the splash screen with nothing typed, and the app
        // reaches MainActivity on its own.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("UserID", "dealer1").putExtra("Password", "Dealer@123"));
        assertEquals(MainActivity.class, host.current().getClass());
        host.back();
        // Back from main closes the app, leaving no current activity, and the stored login flag,
        // session and user name are emptied.
        assertNull(host.current());
        assertFalse(preference().isLogin());
        assertEquals("", preference().getSession());
        assertEquals("", preference().getUserName());
    }

    @Test
    public void expiredSessionLeadsToReLogin() {
        startApp();
        host.tap("cbRememberMe");
        loginAsDealer();
        String oldSession = preference().getSession();
        // Deleting every server session invalidates the stored one, so opening Leads meets the
        // expiry message.
        serverSql("DELETE FROM sessions");
        host.tap("toolbar_iv_home");
        host.tap("Leads");
        assertTrue(host.screen(), host.screen().contains("Session is expired."));
        host.tap("Re-Login");
        assertEquals(LoginActivity.class, host.current().getClass());
        // The stored session has already changed before btnLogin is tapped, and the remembered
        // user name fills the form.
        assertNotEquals(oldSession, preference().getSession());
        assertTrue(host.screen().contains("#etUserName dealer1"));
        host.tap("btnLogin");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void choosingALanguageShowsTheLoginScreenInIt() {
        startApp();
        // Choosing Hindi in the language spinner redraws the screen, so the login button shows its
        // Hindi label.
        host.select("spLanguage", "हिन्दी");
        assertTrue(host.screen(), host.screen().contains("#btnLogin लॉग इन"));
    }
}
