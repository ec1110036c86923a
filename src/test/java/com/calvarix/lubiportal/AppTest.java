package com.calvarix.lubiportal;

import android.app.Activity;
import android.content.Intent;

import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import stubhost.Host;

/** Runs the app from its launcher against a fresh stand-in CRM server, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Host host;

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @Before
    public void freshApp() {
        Host.resetProcessState();
        Host.restartServer();
        Host.grantPermissions();
        host = new Host();
    }

    protected Activity startApp() {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app and logs in through the login screen, as a user would; ends on the main screen. */
    protected Activity login(String userName, String password) {
        startApp();
        host.type("etUserName", userName);
        host.type("etPass", password);
        host.tap("btnLogin");
        return host.current();
    }

    protected Activity loginAsDealer() {
        return login("dealer1", "Dealer@123");
    }

    protected UserPreference preference() {
        return UserPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void serverSql(String sql) {
        try (Connection c = Host.server().db(); Statement st = c.createStatement()) {
            st.executeUpdate(sql);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
