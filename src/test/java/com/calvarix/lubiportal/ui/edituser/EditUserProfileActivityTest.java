package com.calvarix.lubiportal.ui.edituser;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.main.MainActivity;

import org.junit.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31 edit my profile and company, J32 change password, and the checks the forms make. */
public class EditUserProfileActivityTest extends AppTest {

    @Test
    public void anEditedNameIsSavedOnTheServerAndShownInTheProfileAndDrawer() {
        openEditProfile();
        host.type("Arjun", "Arvind");
        host.tap("ivTick");
        assertEquals("Arvind", serverValue("SELECT first_name FROM contacts WHERE id = 'contact-dealer1'"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("toast: Profile Update"));
        assertTrue(screen, screen.contains("#label_tv First Name\n  #value_tv Arvind"));
        host.tap("toolbar_iv_home");
        assertTrue(host.screen(), host.screen().contains("#nav_header_user_name_tv Arvind Mehta"));
    }

    @Test
    public void anEditedCompanyIsSavedThroughTheDuplicateCheck() {
        openEditProfile();
        host.tap("Company Profile");
        host.type("Mehta Pump House", "Mehta Pumps");
        host.type("accounts@mehtapumps.example", "sales@mehtapumps.example");
        host.tap("ivTick");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("Mehta Pumps", serverValue("SELECT name FROM accounts WHERE id = 'acc-dealer1'"));
        assertEquals("sales@mehtapumps.example", serverValue("SELECT email1 FROM accounts WHERE id = 'acc-dealer1'"));
        host.tap("Company Profile");
        assertTrue(host.screen(), host.screen().contains("#label_tv Company Name\n  #value_tv Mehta Pumps"));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() {
        openEditProfile();
        host.tap("Change Password");
        host.type("Old Password", "Dealer@123");
        host.type("New Password", "Dealer@456");
        host.type("Confirm Password", "Dealer@456");
        host.tap("ivTick");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Your password has been updated."));
        logInHere("dealer1", "Dealer@123");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Invalid username or password."));
        logInHere("dealer1", "Dealer@456");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void theFormsRefuseABadEmailAnEmptyRequiredFieldAndWeakPasswords() {
        openEditProfile();
        host.type("arjun@mehtapumps.example", "arjun-at-mehtapumps");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText arjun-at-mehtapumps\n  #textinput_error Please enter a valid email address."));
        host.tap("Company Profile");
        host.type("Mehta Pump House", "");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText (Company Name*)\n  #textinput_placeholder \n  #textinput_error This field is required."));
        host.tap("Change Password");
        host.type("Old Password", "Dealer@999");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText Dealer@999\n  #textinput_error The old password is not correct."));
        host.type("Dealer@999", "Dealer@123");
        host.type("New Password", "dealer456");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText dealer456\n  #textinput_error The password needs an upper-case letter"));
        host.type("dealer456", "Dealer@456");
        host.type("Confirm Password", "Dealer@789");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText Dealer@789\n  #textinput_error Confirm password must match the new password."));
        assertEquals(EditUserProfileActivity.class, host.current().getClass());
        assertEquals("arjun@mehtapumps.example", serverValue("SELECT email1 FROM contacts WHERE id = 'contact-dealer1'"));
        assertEquals("Mehta Pump House", serverValue("SELECT name FROM accounts WHERE id = 'acc-dealer1'"));
        assertEquals("MzIxQHJlbGFlRA==", serverValue("SELECT password_c FROM contacts WHERE id = 'contact-dealer1'"));
    }

    /** Logs in and opens the edit screen from the drawer header's profile, as a user would. */
    private void openEditProfile() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("header_view");
        host.tap("toolbar_iv_tick");
        assertEquals(EditUserProfileActivity.class, host.current().getClass());
    }

    private void logInHere(String userName, String password) {
        host.type("etUserName", userName);
        host.type("etPass", password);
        host.tap("btnLogin");
    }

    private static String serverValue(String sql) {
        try (Connection c = Host.server().db(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
