package com.calvarix.lubiportal.ui.splash;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void serviceLoginAndLanguagesThenLoginScreen() {
        assertEquals(LoginActivity.class, startApp().getClass());
        assertFalse(preference().getSession().isEmpty());
        assertTrue(preference().getLanguageData().contains("\"default_lang\":\"en_us\""));
        assertTrue(preference().getLanguageVocab().contains("\"lbl_login\":\"Login\""));
        assertTrue(host.screen().contains("#btnLogin Login"));
    }

    @Test
    public void refusedServiceAccountStaysOnSplashWithTheError() {
        serverSql("UPDATE users SET user_hash = 'changed' WHERE user_name = 'portal@vendor-portal.example'");
        assertEquals(SplashActivity.class, startApp().getClass());
        assertTrue(host.screen(), host.screen().contains("CRM Authentication failed!"));
    }
}
