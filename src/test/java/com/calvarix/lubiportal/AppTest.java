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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

    /** Opens the drawer and taps that item of it. */
    protected void openFromDrawer(String label) {
        host.tap("toolbar_iv_home");
        host.tap(label);
    }

    /** What the server's database holds: the first column of the query's first row (parameters bound in order), or null. */
    protected static String serverValue(String sql, String... params) {
        return firstRow(sql, params, rs -> rs.getString(1));
    }

    /** The bytes of the first column of the query's first row in the server's database, or null. */
    protected static byte[] serverBytes(String sql, String... params) {
        return firstRow(sql, params, rs -> rs.getBytes(1));
    }

    private interface Column<T> {
        T read(ResultSet rs) throws SQLException;
    }

    private static <T> T firstRow(String sql, String[] params, Column<T> column) {
        try (Connection c = Host.server().db(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) st.setString(i + 1, params[i]);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? column.read(rs) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
