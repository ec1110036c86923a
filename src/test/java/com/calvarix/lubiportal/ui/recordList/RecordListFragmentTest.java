/*
 * Exercises a module's record list as the dealer sees it. Covered are the rows and paging after
 * opening from the drawer, the row menu actions (delete, edit, PDF export, and creating a case or
 * warranty from a purchase entry), mass delete, the empty view, an expired session and the relate
 * picker used by the editor. Server data is changed with serverSql and read with serverValue. When
 * a list action starts EditActivity, startedEditor hands back the intent so its extras can be
 * checked.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.relateSelection.RelateListActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A module's record list opened from the drawer, its row actions, and the relate picker. */
public class RecordListFragmentTest extends AppTest {

    /**
     * Fails unless the top activity is the editor, then returns the intent that started it so the
     * caller can inspect the extras the list passed.
     */
    private Intent startedEditor() {
        Activity editor = host.current();
        assertEquals(EditActivity.class, editor.getClass());
        return editor.getIntent();
    }

    @Test
    public void listShowsTheContactsRecordsAndPagesOn() {
        // Nine more cases of the dealer, older than two of the three given: twelve in all, ten a page.
        serverSql("INSERT INTO cases (id, case_number, name, state, status, priority, deleted, date_entered)"
                + " SELECT 'case-p' || X, 100 + X, 'Paged case ' || X, 'Open', 'Open_New', 'P2', '0',"
                + " '2026-11-0' || X || ' 10:00:00' FROM SYSTEM_RANGE(1, 9)");
        // Each new case is related to the dealer's contact, because the list only shows cases
        // linked to that contact, as the absent sub-dealer case checks.
        serverSql("INSERT INTO crm_relationships (id, relationship_name, lhs_id, rhs_id, deleted)"
                + " SELECT 'rel-p' || X, 'contacts_cases', 'contact-dealer1', 'case-p' || X, 0 FROM SYSTEM_RANGE(1, 9)");
        loginAsDealer();
        openFromDrawer("Cases");

        StringBuilder seen = new StringBuilder(host.screen());
        assertTrue(seen.toString(), seen.toString().contains("#tvTitle Cases"));
        assertTrue(seen.toString(), seen.toString().contains("Installation support for booster pump | New"));
        // The loop scrolls at most six times, stopping once the oldest case is on screen; every
        // screen seen is appended so rows scrolled past still count.
        for (int i = 0; i < 6 && !host.screen().contains("Warranty claim"); i++) {
            host.scroll("");
            seen.append(host.screen());
        }
        // The oldest case comes with the second page; the sub-dealer's case never shows.
        assertTrue(seen.toString(), seen.toString().contains("Warranty claim for burnt motor winding | Closed"));
        assertTrue(seen.toString().contains("Paged case 1 | New"));
        assertFalse(seen.toString().contains("Damaged packing"));
    }

    @Test
    public void deleteFromTheRowMenuRemovesTheRecord() {
        loginAsDealer();
        openFromDrawer("Notes");
        assertTrue(host.screen().contains("#tv_header Site photos for booster installation"));

        host.tap("iv_list_item_menu");
        host.tap("Delete");
        assertTrue(host.screen(), host.screen().contains("Are you sure you want to delete this record?"));
        host.tap("Yes");

        // Deletion is soft: the row stays on the server with deleted set to 1, and only the list
        // drops it.
        assertEquals("1", serverValue("SELECT deleted FROM notes WHERE id = 'note-1'"));
        assertFalse(host.screen(), host.screen().contains("Site photos for booster installation"));
    }

    @Test
    public void massDeleteRemovesTheSelectedRecords() {
        loginAsDealer();
        openFromDrawer("Notes");
        // The toolbar menu switches the list into mass delete mode, where a tap selects a row
        // instead of opening it, and the tick confirms the selection.
        host.tap("toolbar_iv_menu");
        host.tap("Mass delete");
        host.tap("Site photos for booster installation");
        host.tap("Site photo 3");
        host.tap("toolbar_iv_tick");
        // The confirm dialog's title carries the number of selected rows, two here.
        assertTrue(host.screen(), host.screen().contains("#alertTitle Delete 2"));
        host.tap("Yes");

        assertEquals("1", serverValue("SELECT deleted FROM notes WHERE id = 'note-1'"));
        assertEquals("1", serverValue("SELECT deleted FROM notes WHERE id = 'note-ba-3-3'"));
        // The note that was not selected must keep deleted at 0.
        assertEquals("0", serverValue("SELECT COUNT(*) FROM notes WHERE id = 'note-ba-3-2' AND deleted <> '0'"));
        String screen = host.screen();
        assertFalse(screen, screen.contains("Site photos for booster installation"));
        assertFalse(screen.contains("Site photo 3"));
        // The remaining rows still show their menu icons after the mass delete.
        assertTrue(screen.contains("#iv_list_item_menu"));
    }

    @Test
    public void optionsMenuOfAModuleWithoutDeleteIsRefused() {
        loginAsDealer();
        openFromDrawer("Cases");
        host.tap("toolbar_iv_menu");
        // Cases carry no delete permission for the dealer, so the options menu is refused with a
        // toast and mass delete is never offered.
        assertTrue(host.screen(), host.screen().contains("toast: You do not have permission for this action."));
        assertFalse(host.screen().contains("Mass delete"));
    }

    @Test
    public void pdfActionSavesTheExportAsCsv() throws Exception {
        loginAsDealer();
        openFromDrawer("Quotes");
        // the grand total, a currency column, formatted
        assertTrue(host.screen(), host.screen().contains("Q-2026-124 Booster pumps restock | Delivered\n  $1,582.38"));
        host.tap("iv_list_item_menu");
        host.tap("PDF");

        String screen = host.screen();
        assertTrue(screen, screen.contains("Records exported."));
        // The export's file name, AOS_Quotes_ followed by an eight-digit date and a six-digit
        // time, is cut out of the text on screen.
        String name = screen.replaceAll("(?s).*(AOS_Quotes_\\d{8}_\\d{6}\\.csv).*", "$1");
        File csv = new File(LocalFileUtils.getAppDirectory(RuntimeEnvironment.getApplication()) + "/Lubi Portal/Csv/" + name);
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("ID,Title,"));
        // The CSV begins with the ID and Title headers and holds a row with the chosen quote's id
        // and title.
        assertTrue(text, text.contains("quote-2,Q-2026-124 Booster pumps restock,"));
        assertFalse(text.contains("quote-1"));
    }

    @Test
    public void editAndAddOpenTheEditorWithTheRecordAndParent() {
        loginAsDealer();
        openFromDrawer("Cases");
        host.tap("iv_list_item_menu");
        host.tap("Edit");
        // Edit passes the module, the full record data, is_add_new as false, and the dealer's
        // contact as the parent module and id.
        Intent edit = startedEditor();
        assertEquals("Cases", ((Modules) edit.getSerializableExtra("module")).getModuleKey());
        ModuleRecordData record = (ModuleRecordData) edit.getSerializableExtra("moduleRecordData");
        assertEquals("case-2", AppUtils.getNameValueFromKey(record.getDataMaps(), "id").getValue());
        assertFalse(edit.getBooleanExtra("is_add_new", true));
        assertEquals("Contacts", edit.getStringExtra("parent_module_name"));
        assertEquals("contact-dealer1", edit.getStringExtra("parent_id"));
        host.back();

        // Cases with case deflection on: the add button offers a new case or a solution search.
        host.tap("add_new_record_fab");
        assertTrue(host.screen(), host.screen().contains("popup:\n  Add New\n  Search Solution"));
        host.tap("Add New");
        Intent add = startedEditor();
        assertTrue(add.getBooleanExtra("is_add_new", false));
        // A plain new case is not flagged as a relationship to create, yet it still carries the
        // dealer's contact as parent_id.
        assertFalse(add.getBooleanExtra("is_create_relationship", true));
        assertEquals("contact-dealer1", add.getStringExtra("parent_id"));
    }

    @Test
    public void createCaseOrWarrantyFromAPurchaseEntryRelatesItToTheEntry() {
        loginAsDealer();
        // The dashboard's "View More" of its recent purchase entries opens their record list.
        View section = (View) host.find("Recent Purchase Entries").getParent();
        section.findViewById(R.id.tvViewMore).performClick();
        host.settle();
        assertTrue(host.screen(), host.screen().contains("#tvTitle Purchase Entries"));

        host.tap("iv_list_item_menu");
        // Purchase entry rows have extra menu actions for creating a case or generating a
        // warranty.
        assertTrue(host.screen(), host.screen().contains("#action_name Create Case"));
        host.tap("Create Case");
        Intent intent = startedEditor();
        assertEquals("Cases", ((Modules) intent.getSerializableExtra("module")).getModuleKey());
        assertTrue(intent.getBooleanExtra("is_create_relationship", false));
        assertEquals("biz_Dealer_sub_purchase_entry", intent.getStringExtra("parent_module_name"));
        assertEquals("dpe-4", intent.getStringExtra("parent_id"));
        // The new case is started with the relationship flag, the purchase entry as parent, and
        // the entry's product name as the case name.
        assertEquals("Submersible Pump 1.5 HP", intent.getStringExtra("name"));

        // Back returns to the purchase entry list, so the second action is taken on the same row.
        host.back();
        host.tap("iv_list_item_menu");
        host.tap("Generate Warranty");
        intent = startedEditor();
        assertEquals("biz_warranty_registration", ((Modules) intent.getSerializableExtra("module")).getModuleKey());
        assertTrue(intent.getBooleanExtra("is_create_relationship", false));
        assertEquals("dpe-4", intent.getStringExtra("parent_id"));
    }

    @Test
    public void emptyListShowsTheNoDataView() {
        login("subdealer1", "Sub@123");
        // The sub-dealer has no leads, so the list shows the no-data view and no row menus.
        openFromDrawer("Leads");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Leads"));
        assertTrue(screen, screen.contains("No data available"));
        assertFalse(screen.contains("#iv_list_item_menu"));
    }

    @Test
    public void sessionAnsweredAsExpiredLeadsToLogin() {
        loginAsDealer();
        // Deleting every server session makes the next list request come back as expired, and
        // Re-Login starts LoginActivity with is_session_expire set.
        serverSql("DELETE FROM sessions");
        openFromDrawer("Cases");
        assertTrue(host.screen(), host.screen().contains("Session is expired."));
        host.tap("Re-Login");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.current().getIntent().getBooleanExtra("is_session_expire", false));
    }

    @Test
    public void relatePickerReturnsTheChosenRecord() {
        loginAsDealer();
        openFromDrawer("Notes");
        host.tap("add_new_record_fab");
        // The related record field opens RelateListActivity on Contacts, the module this field
        // relates to.
        host.tap("related_record_tv");
        Activity picker = host.current();
        assertEquals(RelateListActivity.class, picker.getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("#relateTitleTv Contacts"));
        assertTrue(screen, screen.contains("#tv_header Priya Nair"));

        host.tap("Priya Nair");
        // Picking a row finishes the picker with RESULT_OK, returning the id and name as
        // ModelNameValue extras and contact_name as the field to fill; the editor then shows the
        // picked name in that field.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("contact-subdealer1", ((ModelNameValue) result.getSerializableExtra("id")).getValue());
        assertEquals("Priya Nair", ((ModelNameValue) result.getSerializableExtra("name")).getValue());
        assertEquals("contact_name", result.getStringExtra("field_name"));
        assertEquals(EditActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#etText Priya Nair"));
    }
}
