/*
 * Robolectric tests of loyalty schemes, opened from the drawer, and of a scheme's detail screen.
 * The setup rewrites the stub server's scheme dates relative to today, so the Active, Upcoming and
 * Expired tabs always have one scheme each, whatever day the tests run. Purchase tests log in as
 * subdealer1, register through the scanner flow or a product row, and check both the toast and the
 * server rows. The server rows are read through serverValue.
 */
package com.calvarix.lubiportal.ui.loyalti;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.qrscanner.SimpleScannerActivity;
import com.calvarix.lubiportal.ui.fullScreenImageView.FullscreenActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.SchemeDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZoneOffset;

import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Loyalty schemes from the drawer and a scheme's detail: registering purchases and their history. */
public class SchemeTest extends AppTest {

    /** The schemes' dates moved around today, as the data has them around its day: one running, one to come, one over. */
    @Before
    public void schemesAroundToday() throws SQLException {
        // The date is taken in UTC so the shifted day does not depend on the machine's default
        // zone.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        try (Connection c = Host.server().db();
             PreparedStatement ps = c.prepareStatement("UPDATE biz_scheme SET start_date = ?, end_date = ? WHERE id = ?")) {
            // Each row holds an id and the start and end offsets in days from today. scheme-1 runs
            // from 16 days ago to 45 days ahead. scheme-2 starts in 74 days, and scheme-0 ended
            // 108 days ago.
            Object[][] dates = {{"scheme-1", -16, 45}, {"scheme-2", 74, 165}, {"scheme-0", -199, -108}};
            for (Object[] d : dates) {
                // The cast unboxes the Integer stored in the Object array, and LocalDate.toString
                // writes the ISO yyyy-MM-dd form.
                ps.setString(1, today.plusDays((Integer) d[1]).toString());
                ps.setString(2, today.plusDays((Integer) d[2]).toString());
                ps.setString(3, (String) d[0]);
                ps.executeUpdate();
            }
        }
    }

    /**
     * Logs in as the given user and opens the scheme list from the drawer, whose first tab lists
     * the running scheme and not the expired one.
     */
    private void openSchemes(String user, String password) {
        login(user, password);
        host.tap("toolbar_iv_home");
        host.tap("Schemes");
    }

    /** Scans a code on the open scheme and registers it with the given quantity. */
    private void scanAndRegister(String code, String quantity) {
        // The scanner activity must open first. The code is then typed into its camera view and
        // Scan returns it to the register dialog, where the quantity is entered.
        host.tap("scannerButtonIv");
        assertEquals(SimpleScannerActivity.class, host.current().getClass());
        host.type("camera", code);
        host.tap("Scan");
        host.type("edtQty", quantity);
        host.tap("btnRegister");
    }

    @Test
    public void theSchemesAreListedByStatusAndARowOpensTheScheme() {
        openSchemes("dealer1", "Dealer@123");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Schemes"));
        assertTrue(screen, screen.contains("#schemeListTitleTv Winter Borewell Bonanza"));
        // Monsoon Motor Offer is scheme-0, which the setup ended, so it appears only under
        // Expired.
        assertFalse(screen, screen.contains("Monsoon Motor Offer"));

        host.tap("Expired");
        screen = host.screen();
        assertTrue(screen, screen.contains("#schemeListTitleTv Monsoon Motor Offer"));
        assertTrue(screen, screen.contains("#schemeListStatusTv Expired"));
        assertFalse(screen, screen.contains("Winter Borewell Bonanza"));

        host.tap("Active");
        host.tap("Winter Borewell Bonanza");
        assertEquals(SchemeDetailActivity.class, host.current().getClass());
        // Winter Borewell Bonanza is scheme-1, and its id reaches the detail screen as the
        // scheme_id extra.
        assertEquals("scheme-1", host.current().getIntent().getStringExtra("scheme_id"));
        screen = host.screen();
        assertTrue(screen, screen.contains("#schemeDetailTitleTv Winter Borewell Bonanza"));
        assertTrue(screen, screen.contains("#schemeDetailStatusTv Active"));
        assertTrue(screen, screen.contains("#tvTotalRequest 3"));
        assertTrue(screen, screen.contains("#graphLblTv Tool kit"));
        // the scheme's products; a dealer has no purchase tab
        assertTrue(screen, screen.contains("#tvModelDec SP15-B1-000410"));
        assertFalse(screen, screen.contains("Your Purchase"));

        // the gallery tab's picture opens full screen
        host.tap("Scheme");
        host.tap("image");
        assertEquals(FullscreenActivity.class, host.current().getClass());
        assertTrue(host.current().getIntent().getStringArrayListExtra("image_url").get(0).endsWith("winter-bonanza.png"));
    }

    @Test
    public void aStatusWithoutSchemesShowsTheEmptyView() {
        // Soft-deleting scheme-0, the Monsoon offer, empties the Expired tab, which then shows its
        // empty view.
        serverSql("UPDATE biz_scheme SET deleted = 1 WHERE id = 'scheme-0'");
        openSchemes("dealer1", "Dealer@123");
        host.tap("Expired");
        String screen = host.screen();
        assertTrue(screen, screen.contains("No schemes found"));
        assertFalse(screen, screen.contains("Monsoon Motor Offer"));
    }

    @Test
    public void aScannedPurchaseShowsInTheHistoryAndRaisesThePendingCount() {
        // subdealer1 is used because, unlike a dealer, it has the Your Purchase tab.
        openSchemes("subdealer1", "Sub@123");
        host.tap("Winter Borewell Bonanza");
        scanAndRegister("SP10-1HP,B9,SP10-B1-009001", "3");
        // The scanned code is comma-separated, and the toast shows its first part as the model and
        // its third part as the serial number.
        assertTrue(host.screen(), host.screen().contains("toast: Your purchase of SP10-1HP (SP10-B1-009001) has been registered."));
        // The new entry is stored on the server as pending, tied to scheme-1 and the scanned
        // serial, with the typed quantity.
        assertEquals("pending", serverValue("SELECT approval_status_c FROM biz_dealer_sub_purchase_entry WHERE sr_no = 'SP10-B1-009001'"
                + " AND scheme_id = 'scheme-1' AND deleted = 0"));
        assertEquals("3", serverValue("SELECT quantity FROM biz_dealer_sub_purchase_entry WHERE sr_no = 'SP10-B1-009001'"));

        host.tap("Your Purchase");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvPurchaseModel SP10-1HP"));
        assertTrue(screen, screen.contains("#tvSerialNo SP10-B1-009001"));
        assertTrue(screen, screen.contains("#statusTv Pending"));

        // the dashboard's scheme card counts it: 2 pending before
        host.back();
        host.back();
        host.tap("toolbar_iv_home");
        host.tap("Dashboard");
        assertTrue(host.screen(), host.screen().contains("#pendingReqTV 3"));
    }

    @Test
    public void aProductRegistersItsCodeAndBadRegistrationsAreRefused() {
        openSchemes("subdealer1", "Sub@123");
        host.tap("Winter Borewell Bonanza");
        // from the products tab, with its item code as the serial number
        host.tapNear("btnRegisterProduct", "SP15-B1-000410");
        assertTrue(host.screen(), host.screen().contains("#registerDialogTitleTv Add Purchase"));
        host.type("edtQty", "2");
        host.type("edtInvoiceNo", "NT-0470");
        host.tap("btnRegister");
        // Registered from the product row, the toast names the product by its full name rather
        // than a model code.
        assertTrue(host.screen(), host.screen().contains("toast: Your purchase of Submersible Pump 1.5 HP (SP15-B1-000410) has been registered."));
        assertEquals("2", serverValue("SELECT quantity FROM biz_dealer_sub_purchase_entry WHERE sr_no = 'SP15-B1-000410'"));

        // the app wants a quantity; the server, a serial number not registered before
        host.tap("scannerButtonIv");
        host.type("camera", "SP10-1HP,B9,SP10-B1-000244");
        host.tap("Scan");
        host.tap("btnRegister");
        // A blank quantity shows the inline error and keeps the dialog open for a second try.
        assertTrue(host.screen(), host.screen().contains("#tvError Invalid Quantity.Please Enter Valid Quantity."));
        host.type("edtQty", "1");
        host.tap("btnRegister");
        // SP10-B1-000244 already has a row in the seeded data, so the server refuses it, and the
        // count stays at that single existing row.
        assertTrue(host.screen(), host.screen().contains("toast: The serial number SP10-B1-000244 is already registered."));
        assertEquals("1", serverValue("SELECT COUNT(*) FROM biz_dealer_sub_purchase_entry WHERE sr_no = 'SP10-B1-000244'"));

        // a scheme that has not started takes no purchases
        host.back();
        host.tap("Upcoming");
        host.tap("Summer Booster Drive");
        scanAndRegister("BP05-05HP,B9,BP05-B1-009003", "1");
        assertTrue(host.screen(), host.screen().contains("toast: The scheme Summer Booster Drive is not active."));
        // The upcoming scheme, scheme-2, stores nothing, so the count for this serial stays zero.
        assertEquals("0", serverValue("SELECT COUNT(*) FROM biz_dealer_sub_purchase_entry WHERE sr_no = 'BP05-B1-009003'"));
    }

    @Test
    public void aPendingPurchaseIsEditedAndDeletedFromTheHistory() {
        openSchemes("subdealer1", "Sub@123");
        host.tap("Winter Borewell Bonanza");
        host.tap("Your Purchase");
        // tapNear picks the edit icon in the row showing this serial, which is the seeded entry
        // dpe-6 checked below.
        host.tapNear("ediBtnIv", "SP10-B1-000244");
        assertTrue(host.screen(), host.screen().contains("#registerDialogTitleTv Update Purchase"));
        host.type("edtQty", "2");
        host.tap("Update");
        assertTrue(host.screen(), host.screen().contains("toast: The purchase entry has been updated."));
        assertEquals("2", serverValue("SELECT quantity FROM biz_dealer_sub_purchase_entry WHERE id = 'dpe-6'"));
        assertTrue(host.screen(), host.screen().contains("#tvOty 2"));

        host.tapNear("deleteBtnIv", "SP10-B1-000244");
        host.tap("Delete");
        assertTrue(host.screen(), host.screen().contains("toast: The purchase entry has been deleted."));
        // Delete is soft: the row stays on the server with deleted set to 1 and drops out of the
        // history list.
        assertEquals("1", serverValue("SELECT deleted FROM biz_dealer_sub_purchase_entry WHERE id = 'dpe-6'"));
        assertFalse(host.screen(), host.screen().contains("SP10-B1-000244"));
    }
}
