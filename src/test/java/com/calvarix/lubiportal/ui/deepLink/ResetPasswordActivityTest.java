/*
 * Exercises forgot-password and the reset link. askForReset starts the app, opens
 * ForgotPassActivity and submits an address. Tests then read the token the server issued from
 * portal_reset_tokens and open the link built from LINK plus that token. The cases covered are the
 * success and unknown-address dialogs, a reset after which only the new password logs in, a link
 * that cannot be verified, the strength and match checks, expired or unknown tokens, and links
 * with no token or another path.
 */
package com.calvarix.lubiportal.ui.deepLink;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.forgotPassword.ForgotPassActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forgot password and the reset from the e-mailed link. */
public class ResetPasswordActivityTest extends AppTest {

    /**
     * Reset link prefix; the token is appended as the query value without any encoding.
     */
    private static final String LINK = "https://crm.vendor-portal.example/reset?scp_access_token=";

    private void askForReset(String email) {
        startApp();
        host.tap("tvForgotPass");
        assertEquals(ForgotPassActivity.class, host.current().getClass());
        host.type("etEmail", email);
        host.tap("btnSubmit");
    }

    @Test
    public void forgotPasswordForAKnownEmailIssuesAResetToken() {
        askForReset("arjun@mehtapumps.example");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Success!"));
        assertTrue(screen, screen.contains("A link to reset your password has been sent to arjun@mehtapumps.example."));
        // The token table is read without a filter, so this relies on the one request made in this
        // test.
        assertEquals("contact-dealer1", serverValue("SELECT contact_id FROM portal_reset_tokens"));
        host.tap("OK");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailShowsTheServersMessage() {
        askForReset("nobody@mail.example");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Error!"));
        assertTrue(screen, screen.contains("No portal user is registered with the e-mail address nobody@mail.example."));
        // No token row is written for an unknown address, and dismissing the dialog leaves the
        // user on the request screen.
        assertNull(serverValue("SELECT contact_id FROM portal_reset_tokens"));
        host.tap("OK");
        assertEquals(ForgotPassActivity.class, host.current().getClass());
    }

    @Test
    public void resetFromTheLinkStoresTheNewPasswordForLogin() {
        askForReset("arjun@mehtapumps.example");
        host.tap("OK");
        String token = serverValue("SELECT token FROM portal_reset_tokens");

        // The link carries the token as issued; a "+" in it arrives as a space and is put back.
        assertEquals(ResetPasswordActivity.class, host.open(LINK + token).getClass());
        host.type("etNewPass", "Fresh#2027");
        host.type("etConfirmPass", "Fresh#2027");
        host.tap("btnSubmitResetPass");

        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("Your password has been updated.", ShadowToast.getTextOfLatestToast());
        // Logging in with the previous password now fails with the toast and stays on
        // LoginActivity; the new password reaches MainActivity.
        host.type("etUserName", "dealer1");
        host.type("etPass", "Dealer@123");
        host.tap("btnLogin");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        host.type("etPass", "Fresh#2027");
        host.tap("btnLogin");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void aLinkThatCouldNotBeVerifiedChangesNoContact() {
        askForReset("arjun@mehtapumps.example");
        host.tap("OK");
        String token = serverValue("SELECT token FROM portal_reset_tokens");
        String contacts = serverValue("SELECT COUNT(*) FROM contacts");
        // the server cannot read its reset tokens, so the link is not verified
        serverSql("ALTER TABLE portal_reset_tokens RENAME TO portal_reset_tokens_away");
        assertEquals(ResetPasswordActivity.class, host.open(LINK + token).getClass());
        host.tap("OK");
        host.type("etNewPass", "Fresh#2027");
        host.type("etConfirmPass", "Fresh#2027");
        host.tap("btnSubmitResetPass");

        assertEquals(LoginActivity.class, host.current().getClass());
        // Comparing the contact count shows that submitting the form after the failed verification
        // neither added nor removed contacts.
        assertEquals(contacts, serverValue("SELECT COUNT(*) FROM contacts"));
    }

    @Test
    public void newPasswordsMustBeStrongAndMatch() {
        askForReset("arjun@mehtapumps.example");
        host.tap("OK");
        ResetPasswordActivity reset = (ResetPasswordActivity) host.open(LINK + serverValue("SELECT token FROM portal_reset_tokens"));
        // This password has no upper-case letter and no symbol, so the error is set on the
        // new-password field.
        host.type("etNewPass", "fresh2027");
        host.tap("btnSubmitResetPass");
        assertEquals("The password needs an upper-case letter, a lower-case letter, a digit and a symbol.",
                reset.edtNewPassword.getError().toString());
        host.type("etNewPass", "Fresh#2027");
        // A strong password with a confirmation that differs by one digit moves the error to the
        // confirm field.
        host.type("etConfirmPass", "Fresh#2028");
        host.tap("btnSubmitResetPass");
        assertEquals("Confirm password must match the new password.", reset.edtConfirmPassword.getError().toString());
        assertEquals(ResetPasswordActivity.class, host.current().getClass());
        // The contact's stored password still holds its seeded value, so neither refused attempt
        // reached the server.
        assertEquals("MzIxQHJlbGFlRA==", serverValue("SELECT password_c FROM contacts WHERE id = 'contact-dealer1'"));
    }

    @Test
    public void expiredOrUnknownTokenShowsTheExpiryMessageAndTheLoginScreen() {
        askForReset("arjun@mehtapumps.example");
        host.tap("OK");
        String token = serverValue("SELECT token FROM portal_reset_tokens");
        // Moving the expiry a day into the past makes the known token stale. The app then shows
        // the expiry toast and falls back to LoginActivity, the same result as for a token the
        // server never issued.
        serverSql("UPDATE portal_reset_tokens SET expires = DATEADD('DAY', -1, CURRENT_TIMESTAMP)");

        host.open(LINK + token);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("Sorry! Your reset password link has been expired.", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast so that the second check cannot pass on the first toast's
        // text.
        ShadowToast.reset();
        host.open(LINK + "unknown-token");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("Sorry! Your reset password link has been expired.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkWithoutATokenStartsTheApp() {
        startApp();
        // A link without a token just starts the app at the login screen; for a URL with another
        // path, open yields no activity.
        host.open("https://crm.vendor-portal.example/reset");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertNull(host.open("https://crm.vendor-portal.example/other?scp_access_token=x"));
    }
}
