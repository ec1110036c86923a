/*
 * Covers the product list opened from the drawer and the live-stock lookup, by typed code or by
 * scanned code, all as a logged-in dealer. Tests that need other data seed or change server rows
 * with serverSql before logging in, so the app loads the changed data. Checks combine the rendered
 * screen text, adapter item counts, the activity class and its intent extras, and server columns
 * read back through productValue.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.qrscanner.SimpleScannerActivity;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.liveStockList.LIveStockActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Products from the drawer and the live-stock lookup, typed or scanned. */
public class ProductAndLiveStockTest extends AppTest {

    private void openProducts() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        // Scrolls the drawer at most six times and stops once drawerShows finds the Products entry
        // on screen. If it never appears, the tap below is left to fail.
        for (int i = 0; i < 6 && !drawerShows("Products"); i++) host.scroll("drawer_list");
        host.tap("Products");
    }

    /**
     * Looks only at the RecyclerView's attached children, which are the rows currently laid out,
     * so it reports what is on screen rather than everything in the adapter. contentEquals
     * compares against the view's CharSequence directly.
     */
    private boolean drawerShows(String label) {
        RecyclerView list = host.current().findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvModuleName);
            if (name != null && label.contentEquals(name.getText())) return true;
        }
        return false;
    }

    private int productRows() {
        RecyclerView list = host.current().findViewById(R.id.product_list_rv);
        // Counts every row loaded into the adapter, visible or not.
        return list.getAdapter().getItemCount();
    }

    private static String productValue(String id, String column) {
        // The column name goes into the statement text, while the id is bound to the placeholder.
        return serverValue("SELECT " + column + " FROM aos_products WHERE id = ?", id);
    }

    @Test
    public void productsOfTheUsersBranchComeTenAtATime() {
        // SYSTEM_RANGE(1, 6) gives X from 1 to 6, so six visible, undeleted B1 products extra-1 to
        // extra-6 are added, dated 2025-01-01 to 2025-01-06. The '2025-01-0' || X pattern only
        // gives valid dates while X stays a single digit.
        serverSql("INSERT INTO aos_products (id, name, item_code_c, branch_code_c, visible_portal, deleted, date_entered)"
                + " SELECT 'extra-' || X, 'Extra pump ' || X, 'EX-' || X, 'B1', 1, 0, '2025-01-0' || X || ' 09:00:00'"
                + " FROM SYSTEM_RANGE(1, 6)");
        openProducts();
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Products"));
        assertTrue(screen, screen.contains("#tv_header Control Panel Single Phase"));
        assertTrue(screen, screen.contains("CP1P-B1-000009 | Panel"));
        // The first page has 10 rows. The loop scrolls at most five times, stopping once the
        // remaining rows have arrived.
        assertEquals(10, productRows());
        for (int i = 0; i < 5 && productRows() < 12; i++) host.scroll("product_list_rv");
        // 6 visible products of branch B1 and the 6 added; not the B2 one nor the hidden one
        assertEquals(12, productRows());
        assertFalse(host.screen().contains("discontinued"));
    }

    @Test
    public void aRowShowsThePriceWithItsCurrencySymbol() {
        openProducts();
        host.scrollTo("Submersible Pump 1 HP");
        // Checked as one block, so the header, the indented "code | category" line and the price
        // with its currency symbol must appear in that order.
        assertTrue(host.screen(), host.screen().contains("#tv_header Submersible Pump 1 HP\n  SP10-B1-000231 | Submersible\n  $385.00"));
    }

    @Test
    public void aRowOpensTheDetailAddAndEditOpenTheEditScreen() {
        openProducts();
        host.tap("product_add_new_record_fab");
        assertEquals(EditActivity.class, host.current().getClass());
        // The add button opens the edit screen in add mode, which shows through the is_add_new
        // extra.
        assertTrue(host.current().getIntent().getBooleanExtra("is_add_new", false));
        assertTrue(host.screen(), host.screen().contains("Add New Product"));
        host.back();

        host.tap("Control Panel Single Phase");
        assertEquals(DetailsActivity.class, host.current().getClass());
        // A row tap passes the record's id to the detail screen as record_id.
        assertEquals("prod-cp1p", host.current().getIntent().getStringExtra("record_id"));
        assertTrue(host.screen(), host.screen().contains("#value_tv Starter panel with overload and dry-run protection."));
        host.back();

        // The first menu icon found belongs to the first row, Control Panel Single Phase.
        host.tap("iv_list_item_menu");
        host.tap("Edit");
        assertEquals(EditActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Edit Product"));
        assertTrue(host.screen(), host.screen().contains("#etText Control Panel Single Phase"));
        // These values are read before saving so the test can show that the save leaves fields the
        // list never showed unchanged.
        String partNumber = productValue("prod-cp1p", "part_number");
        String description = productValue("prod-cp1p", "description");
        host.type("Price", "1450.00");
        host.tap("popup_save");
        // the price changes; the fields the list did not show keep their values
        assertEquals("1450.00", productValue("prod-cp1p", "price"));
        assertEquals(partNumber, productValue("prod-cp1p", "part_number"));
        assertEquals(description, productValue("prod-cp1p", "description"));
        assertEquals("B1", productValue("prod-cp1p", "branch_code_c"));
    }

    @Test
    public void deleteAsksFirstThenMarksTheProductDeleted() {
        openProducts();
        host.tap("iv_list_item_menu");
        host.tap("Delete");
        assertTrue(host.screen(), host.screen().contains("Are you sure you want to delete this record?"));
        host.tap("No");
        // Answering No leaves the deleted flag at 0.
        assertEquals("0", productValue("prod-cp1p", "deleted"));

        host.tap("iv_list_item_menu");
        host.tap("Delete");
        host.tap("Yes");
        // Answering Yes only sets the deleted flag to 1 on the server. The row then leaves the
        // list, so 5 of this test's six B1 products remain.
        assertEquals("1", productValue("prod-cp1p", "deleted"));
        assertFalse(host.screen().contains("Control Panel Single Phase"));
        assertEquals(5, productRows());
    }

    private void searchLiveStock(String code) {
        // Typing fills the search view's text field and the enter key submits the search.
        host.type("search_src_text", code);
        host.enter("search_src_text");
    }

    @Test
    public void aTypedItemCodeShowsTheDealersStock() {
        loginAsDealer();
        host.tap("Live Stock");
        assertEquals(LIveStockActivity.class, host.current().getClass());
        // The code is typed in lower case but is shown in upper case, so the lookup does not
        // depend on case.
        searchLiveStock("sp10-b1-000231");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvItemName Submersible Pump 1 HP"));
        assertTrue(screen, screen.contains("#tvItemCode SP10-B1-000231"));
        assertTrue(screen, screen.contains("#tvItemQty 24"));
        assertFalse(screen, screen.contains("No live stock found"));
    }

    @Test
    public void aCodeNotInStockOrUnknownGivesTheMessage() {
        loginAsDealer();
        host.tap("Live Stock");
        // a product the dealer holds none of: its details, quantity 0 and the message
        searchLiveStock("CP1P-B1-000009");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvItemName Control Panel Single Phase"));
        assertTrue(screen, screen.contains("#tvItemQty 0"));
        assertTrue(screen, screen.contains("#tvMsgNoLiveStock No live stock found"));

        // an unknown code: the server's message key, as the code's text, in an alert
        searchLiveStock("NOPE-404");
        screen = host.screen();
        assertTrue(screen, screen.contains("#alertTitle Alert"));
        assertTrue(screen, screen.contains("No live stock found"));
        host.tap("OK");

        // nothing typed: no search, the code's message
        searchLiveStock("");
        assertTrue(host.screen(), host.screen().contains("toast: Please enter a search keyword."));
    }

    @Test
    public void aScannedCodeIsLookedUpUpToItsComma() {
        loginAsDealer();
        host.tap("Live Stock");
        // The QR icon opens the scanner. Typing into "camera" supplies the scanned text, and Scan
        // returns to the live-stock screen with only the part before the comma in the search
        // field.
        host.tap("ivQRCode");
        assertEquals(SimpleScannerActivity.class, host.current().getClass());
        host.type("camera", "BP05-B1-000077,IMEI-3550");
        host.tap("Scan");
        assertEquals(LIveStockActivity.class, host.current().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("#search_src_text BP05-B1-000077"));
        assertTrue(screen, screen.contains("#tvItemName Pressure Booster Pump 0.5 HP"));
        assertTrue(screen, screen.contains("#tvItemQty 9"));
    }
}
