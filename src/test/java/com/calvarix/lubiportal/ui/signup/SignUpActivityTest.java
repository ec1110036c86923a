/*
 * Exercises sign-up from the login screen's button and checks the lead rows the server's database
 * holds afterwards, read through serverValue and the lead helper. The tests cover duplicate e-mail
 * and mobile checks, which only count leads of the same division. They also cover form validation
 * that stops before any row is written, and the map screen that hands address fields and the
 * device position back to the form. openSignUp has to run first in each test, and fill types the
 * six fields every submission needs, leaving the street to each test.
 */
package com.calvarix.lubiportal.ui.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.map.MapViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the login screen and the address picker it opens. */
public class SignUpActivityTest extends AppTest {

    /**
     * Starts from the launcher, so each test begins with a fresh app and server.
     */
    private void openSignUp() {
        startApp();
        host.tap("btnSignup");
        assertEquals(SignUpActivity.class, host.current().getClass());
    }

    /**
     * Leaves the street and the map fields untouched so that callers can set them separately.
     */
    private void fill(String email, String mobile) {
        host.type("etFName", "Kiran");
        host.type("etLName", "Desai");
        host.type("etMobile", mobile);
        host.type("etEmail", email);
        host.type("etDistrict", "Nashik");
        host.type("etDealerCode", "DLR-1001");
    }

    @Test
    public void signUpCreatesTheLeadAndTheSameEmailIsThenRefused() {
        openSignUp();
        fill("kiran.desai@mail.example", "+919800011122");
        host.type("etAddStreet", "7 Station Road");
        host.tap("btnSubmit");

        // A successful submission returns to the login screen.
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("Thank you for signing up. We will contact you soon.", ShadowToast.getTextOfLatestToast());
        Map<String, String> lead = lead("kiran.desai@mail.example");
        assertEquals("Kiran", lead.get("first_name"));
        assertEquals("Desai", lead.get("last_name"));
        assertEquals("+919800011122", lead.get("phone_mobile"));
        assertEquals("Nashik", lead.get("district"));
        assertEquals("7 Station Road", lead.get("primary_address_street"));
        assertEquals("DLR-1001", lead.get("dealer_code_c"));
        // Division, lead source and status are never typed on the form; the test pins the values
        // the stored lead gets for them.
        assertEquals("Pumps", lead.get("division_c"));
        assertEquals("Self Generated", lead.get("lead_source"));
        assertEquals("New", lead.get("status"));

        // Back on the login screen, this signs up again with the same e-mail but a different
        // mobile number.
        host.tap("btnSignup");
        fill("kiran.desai@mail.example", "+919800099999");
        host.tap("btnSubmit");
        assertEquals(SignUpActivity.class, host.current().getClass());
        assertEquals("This email address is already registered.", ShadowToast.getTextOfLatestToast());
        // A count of one proves that the refused second attempt wrote no row.
        assertEquals("1", serverValue("SELECT COUNT(*) FROM leads WHERE email1 = 'kiran.desai@mail.example'"));
    }

    @Test
    public void mobileOfAPumpsLeadIsRefusedAndOtherDivisionsDoNotCount() {
        openSignUp();
        // lead-1001 (Pumps) has this mobile number.
        fill("new.farmer@mail.example", "+919765432100");
        host.tap("btnSubmit");
        assertEquals(SignUpActivity.class, host.current().getClass());
        assertEquals("This mobile number is already registered.", ShadowToast.getTextOfLatestToast());
        // Zero proves that the refusal created no lead.
        assertEquals("0", serverValue("SELECT COUNT(*) FROM leads WHERE email1 = 'new.farmer@mail.example'"));

        // lead-1002's e-mail and mobile belong to the Motors division, so they are free here.
        host.type("etEmail", "meena@joshibuilders.example");
        host.type("etMobile", "+919923344556");
        // The other fields are still filled from the refused attempt, so only the e-mail and
        // mobile differ.
        host.tap("btnSubmit");
        assertEquals(LoginActivity.class, host.current().getClass());
        // Two rows: the existing Motors lead with this e-mail plus the new one, since the query
        // does not filter by division.
        assertEquals("2", serverValue("SELECT COUNT(*) FROM leads WHERE email1 = 'meena@joshibuilders.example'"));
    }

    @Test
    public void missingOrInvalidFieldsAreRefusedBeforeAnyServerCall() {
        openSignUp();
        // Counted before any submission so the total can be compared at the end.
        String leads = serverValue("SELECT COUNT(*) FROM leads");
        host.tap("btnSubmit");
        // On an empty form the first-name field is the one reporting the required error.
        assertEquals("This field is required.", ((SignUpActivity) host.current()).mViewholder.etFNameLayout.getError().toString());

        fill("not-an-email", "+919800011122");
        host.tap("btnSubmit");
        SignUpActivity signUp = (SignUpActivity) host.current();
        // Once the name is filled, its earlier error is cleared while the e-mail error is
        // reported.
        assertNull(signUp.mViewholder.etFNameLayout.getError());
        assertEquals("Please enter a valid email address.", signUp.mViewholder.etEmailLayout.getError().toString());
        assertEquals(SignUpActivity.class, host.current().getClass());
        // An unchanged lead count shows that the invalid form wrote nothing on the server.
        assertEquals(leads, serverValue("SELECT COUNT(*) FROM leads"));
    }

    @Test
    public void mapScreenReturnsTheEnteredAddressToSignUp() {
        openSignUp();
        host.type("etAddStreet", "21 Canal Road");
        // The map screen opens already holding the street typed on the form, as the next assertion
        // shows.
        host.tap("ivMap");
        assertEquals(MapViewActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#etMapStreet 21 Canal Road"));
        host.type("etMapCity", "Sangli");
        host.type("etMapState", "Maharashtra");
        host.type("etMapCountry", "India");
        host.tap("btnMapSave");

        assertEquals(SignUpActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#etAddStreet 21 Canal Road"));
        fill("canal.road@mail.example", "+919800033344");
        host.tap("btnSubmit");
        // City, state and country were typed only on the map screen, so they can reach the lead
        // only through the map's result.
        Map<String, String> lead = lead("canal.road@mail.example");
        assertEquals("21 Canal Road", lead.get("primary_address_street"));
        assertEquals("Sangli", lead.get("primary_address_city"));
        assertEquals("Maharashtra", lead.get("primary_address_state"));
        assertEquals("India", lead.get("primary_address_country"));
    }

    @Test
    public void mapScreenGivesTheDevicePositionAndBackKeepsTheAddress() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is enabled and simulated before the app starts, so the map screen can read
        // it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);

        openSignUp();
        host.tap("ivMap");
        Activity map = host.current();
        host.type("etMapStreet", "Shivaji Nagar");
        host.tap("btnMapSave");
        // The finished map activity's result carries the position as "latitude,longitude", here
        // 18.52 and 73.85 joined by a comma.
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("18.52,73.85", result.getStringExtra("latLng"));
        assertTrue(host.screen().contains("#etAddStreet Shivaji Nagar"));

        host.tap("ivMap");
        host.type("etMapStreet", "Somewhere else");
        // Leaving with back discards the map edit, so the form keeps the earlier street.
        host.back();
        assertEquals(SignUpActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("#etAddStreet Shivaji Nagar"));
    }

    /**
     * Returns the first non-deleted lead with this e-mail as column-to-text pairs in column order,
     * and fails the test when there is none.
     */
    private static Map<String, String> lead(String email) {
        try (Connection c = Host.server().db();
             PreparedStatement ps = c.prepareStatement("SELECT * FROM leads WHERE email1 = ? AND deleted = 0")) {
            ps.setString(1, email);
            try (ResultSet rs = ps.executeQuery()) {
                Map<String, String> row = new LinkedHashMap<>();
                assertTrue("no lead " + email, rs.next());
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // Labels are lower-cased so the lookups above do not depend on the letter case
                    // the database reports.
                    row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getString(i));
                }
                return row;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
