/*
 * Exercises the purchase-request lists of the drawer group opened through the "Schemes" arrow, as
 * a logged-in dealer: approving and rejecting requests, editing and deleting the dealer's own
 * entries, and returning stock. Each action is checked three ways: the toast, the row's new state
 * on screen, and the server column read back through entryValue. serverSql changes server rows
 * before or between steps, creating states that the app's own copy of the list does not show.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Purchase requests from the drawer's purchase group: plumbers', the dealer's own and sub-dealers'. */
public class PurchaseRequestTest extends AppTest {

    /**
     * The arrow next to "Schemes" expands the group, and then the named entry is tapped.
     */
    private void openPurchases(String entry) {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tapNear("ivArrowIcon", "Schemes");
        host.tap(entry);
    }

    private static String entryValue(String id, String column) {
        // Ids starting with "pr-" are plumber requests; any other id, such as "dpe-6", is a dealer
        // or sub-dealer entry. The two tables name the approval column differently:
        // approval_status and approval_status_c.
        String table = id.startsWith("pr-") ? "biz_purchase_request" : "biz_dealer_sub_purchase_entry";
        return serverValue("SELECT " + column + " FROM " + table + " WHERE id = ?", id);
    }

    @Test
    public void aDealerApprovesASubDealersRequestAndItListsAsApproved() {
        openPurchases("Sub Dealer Request");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Sub Dealer Request"));
        assertTrue(screen, screen.contains("#tvContactName Nair Traders"));
        assertTrue(screen, screen.contains("#tvSerialNo SP10-B1-000244"));
        assertTrue(screen, screen.contains("#statusTv Pending"));

        // Tapping the status next to a serial opens that row's view, which offers Approve for a
        // sub-dealer's pending request.
        host.tapNear("statusTv", "SP10-B1-000244");
        assertTrue(host.screen(), host.screen().contains("#tvSerialNo SP10-B1-000244"));
        host.tap("Approve");
        screen = host.screen();
        assertTrue(screen, screen.contains("toast: The request has been approved."));
        assertTrue(screen, screen.contains("#statusTv Approved"));
        assertEquals("approved", entryValue("dpe-6", "approval_status_c"));
    }

    @Test
    public void aPlumbersRequestInTheChosenDatesIsRejected() {
        openPurchases("Plumber Requests");
        // Filtering 10 to 14 December leaves only the request of 12 December, so the adapter holds
        // one row.
        host.tap("schemePurchaseFilter");
        host.tap("Custom Date");
        host.tap("customStartDateView");
        host.pickDate("2026-12-10");
        host.tap("customEndDateView");
        host.pickDate("2026-12-14");
        host.tap("Submit");
        String screen = host.screen();
        // only the request of 12 December; a plumber's request counts one piece
        assertTrue(screen, screen.contains("#tvSerialNo SP10-B1-000245"));
        assertTrue(screen, screen.contains("#tvContactName Ravi Kumar"));
        StickyListHeadersListView list = host.current().findViewById(R.id.purchaseListRv);
        assertEquals(1, list.getAdapter().getCount());

        host.tapNear("statusTv", "SP10-B1-000245");
        host.tap("Reject");
        screen = host.screen();
        assertTrue(screen, screen.contains("toast: The request has been rejected."));
        assertTrue(screen, screen.contains("#statusTv Rejected"));
        assertEquals("rejected", entryValue("pr-1", "approval_status"));
    }

    @Test
    public void ownPendingPurchasesAreEditedAndDeletedNotApproved() {
        openPurchases("My Purchase");
        assertTrue(host.screen(), host.screen().contains("#tvSerialNo SP10-B1-000232"));
        host.tapNear("statusTv", "SP10-B1-000232");
        // The dealer's own entries show no Approve action.
        assertFalse(host.screen(), host.screen().contains("Approve"));

        // Editing changes the invoice number on screen and in the server row dpe-2 together.
        host.tapNear("ediBtnIv", "SP10-B1-000232");
        host.type("edtInvoiceNo", "INV-2026-5013");
        host.tap("Update");
        assertTrue(host.screen(), host.screen().contains("toast: The purchase entry has been updated."));
        assertTrue(host.screen(), host.screen().contains("#tvInvoiceNo INV-2026-5013"));
        assertEquals("INV-2026-5013", entryValue("dpe-2", "invoice_no"));

        host.tapNear("deleteBtnIv", "SP10-B1-000232");
        // Confirming the delete sets dpe-2's deleted flag to 1 and takes the row off the list.
        host.tap("Delete");
        assertTrue(host.screen(), host.screen().contains("toast: The purchase entry has been deleted."));
        assertEquals("1", entryValue("dpe-2", "deleted"));
        assertFalse(host.screen(), host.screen().contains("SP10-B1-000232"));
    }

    @Test
    public void aReturnOfMoreThanWasBoughtIsRefused() {
        // Runs before login, so the list loads dpe-6 as approved with quantity 2 and offers a
        // return.
        serverSql("UPDATE biz_dealer_sub_purchase_entry SET approval_status_c = 'approved', quantity = '2' WHERE id = 'dpe-6'");
        openPurchases("Sub Dealer Request");
        assertTrue(host.screen(), host.screen().contains("#tvOty 2"));

        // more than the row shows: the app's own check, nothing sent
        host.tapNear("returtnBtnIv", "SP10-B1-000244");
        assertTrue(host.screen(), host.screen().contains("#registerDialogTitleTv Return Purchase Request"));
        // Asking to return 3 against the 2 shown is refused inside the dialog, with no request
        // sent.
        host.type("edtQty", "3");
        host.tap("Return");
        assertTrue(host.screen(), host.screen().contains("#tvError Invalid Quantity.Please Enter Valid Quantity."));

        // one was returned meanwhile: the server refuses 2
        serverSql("UPDATE biz_dealer_sub_purchase_entry SET quantity = '1' WHERE id = 'dpe-6'");
        // The screen still shows 2, so the app's own check passes, but the server now holds 1 and
        // refuses, leaving the quantity at 1.
        host.type("edtQty", "2");
        host.tap("Return");
        assertTrue(host.screen(), host.screen().contains("toast: You cannot return 2: only 1 left on this entry."));
        assertEquals("1", entryValue("dpe-6", "quantity"));

        // Returning 1 out of 1 succeeds. The row then shows a pending return of 1, and the server
        // quantity drops to 0.
        host.tapNear("returtnBtnIv", "SP10-B1-000244");
        host.type("edtQty", "1");
        host.tap("Return");
        String screen = host.screen();
        assertTrue(screen, screen.contains("toast: Return of 1 requested; 0 left."));
        assertTrue(screen, screen.contains("#tvReturnOty 1"));
        assertTrue(screen, screen.contains("#tvReturnStatus Pending"));
        assertEquals("pending", entryValue("dpe-6", "returned_status"));
        assertEquals("0", entryValue("dpe-6", "quantity"));
    }
}
