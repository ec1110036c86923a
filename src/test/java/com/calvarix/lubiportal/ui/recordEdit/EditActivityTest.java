/*
 * Drives EditActivity end to end through the shared host. Each test logs in as the dealer, opens a
 * module's list from the drawer, fills the form by tapping and typing on labels, hints or view
 * ids, and saves with popup_save. It then checks which activity is on top, what the screen text
 * shows and what the server database holds, read back with serverValue queries. Where the screen
 * cannot show the state, a test reaches into the edit adapter's models directly.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubhost.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Records created and edited through EditActivity, from the list, the detail and a related list. */
@Config(qualifiers = "h1600dp")
public class EditActivityTest extends AppTest {

    /**
     * The case must be stored with option keys rather than labels: picking High is saved as P1,
     * and the untouched State and Status keep their defaults Open and Open_New. The case is also
     * linked to the dealer's contact through a contacts_cases relationship row whose rhs_id is the
     * case.
     */
    @Test
    public void newCaseFromTheListIsSavedWithOptionKeysAndDefaultsLinkedToTheContactAndListed() {
        openList("Cases");
        host.tap("add_new_record_fab");
        // Cases offer a choice between a new case and a solution search, so Add New has to be
        // picked before the form opens.
        host.tap("Add New");
        assertTrue(host.screen(), host.screen().contains("Add New Case"));
        host.type("Subject*", "Pump leaks at the seal");
        host.tap("Priority");
        host.tap("High");
        // State and Status are left at the defaults of their fields.
        host.tap("popup_save");

        // A save started from the list returns to MainActivity, whose row shows the subject joined
        // to the status label New.
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Pump leaks at the seal | New"));
        // The new id is not known in advance, so it is read back by the unique subject and reused
        // by every later query.
        String id = serverValue("SELECT id FROM cases WHERE name = ?", "Pump leaks at the seal");
        assertEquals("P1", serverValue("SELECT priority FROM cases WHERE id = ?", id));
        assertEquals("Open", serverValue("SELECT state FROM cases WHERE id = ?", id));
        assertEquals("Open_New", serverValue("SELECT status FROM cases WHERE id = ?", id));
        assertEquals("1", serverValue("SELECT created_from_c FROM cases WHERE id = ?", id));
        assertEquals("contact-dealer1", serverValue("SELECT lhs_id FROM crm_relationships WHERE relationship_name = 'contacts_cases' AND rhs_id = ?", id));

        // Opening the saved row checks that the detail maps the stored key P1 back to the label
        // High.
        host.tap("Pump leaks at the seal");
        assertEquals(DetailsActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#value_tv High"));
    }

    @Test
    public void editFromTheDetailSavesTheChangedFields() {
        openList("Leads");
        host.tap("Sunil Patil");
        host.tap("ivEdit");
        assertTrue(host.screen(), host.screen().contains("Edit Lead"));
        host.type("Title", "Orchard owner");
        host.tap("Status");
        host.tap("In Process");
        // The multi-select spinner opens a dialog in which two options are ticked and confirmed
        // with OK; the value is then stored as caret-wrapped keys joined by a comma,
        // ^Pumps^,^Pipes^.
        host.tap("multi_select_spinner");
        host.tap("Pumps");
        host.tap("Pipes");
        host.tap("OK");
        // Ticking the Do Not Call checkbox is stored as 1, and the Selected: 2 text confirms that
        // both spinner picks were kept.
        host.tap("Do Not Call");
        assertTrue(host.screen(), host.screen().contains("Selected: 2"));
        host.tap("popup_save");

        assertEquals(DetailsActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#value_tv Orchard owner"));
        assertTrue(host.screen(), host.screen().contains("#value_tv In Process"));
        assertEquals("Orchard owner", serverValue("SELECT title FROM leads WHERE id = ?", "lead-1001"));
        assertEquals("In Process", serverValue("SELECT status FROM leads WHERE id = ?", "lead-1001"));
        assertEquals("^Pumps^,^Pipes^", serverValue("SELECT product_interest_c FROM leads WHERE id = ?", "lead-1001"));
        assertEquals("1", serverValue("SELECT do_not_call FROM leads WHERE id = ?", "lead-1001"));
        // The mobile number was never touched in the form, so this checks that a save keeps its
        // earlier value and does not blank it.
        assertEquals("+919765432100", serverValue("SELECT phone_mobile FROM leads WHERE id = ?", "lead-1001"));
    }

    @Test
    public void aDuplicateIsRefusedWithTheServerMessage() {
        openList("Leads");
        host.tap("add_new_record_fab");
        host.type("Last Name*", "Pawar");
        // The number is typed without a country prefix; the server's refusal names it as
        // +919765432100, the same mobile another lead already holds.
        host.type("etPhoneNumber", "9765432100");
        host.tap("popup_save");

        String screen = host.screen();
        assertTrue(screen, screen.contains("Error!"));
        assertTrue(screen, screen.contains("Duplicate record: Lead with Mobile '+919765432100' already exists."));
        // On refusal the editor stays open with the error shown, and the count of zero proves no
        // lead with that last name was written.
        assertEquals(EditActivity.class, host.current().getClass());
        assertEquals("0", serverValue("SELECT COUNT(*) FROM leads WHERE last_name = ?", "Pawar"));
    }

    /**
     * The short screen qualifier keeps the long lead form from fitting, so rows further down only
     * exist on screen after a scroll.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aLeadIsCreatedFromTheStartCommandByItsFieldsHints() throws Exception {
        openList("Leads");
        // Launcher.perform runs text commands, with quotes around any hint that contains a space,
        // such as Last Name*.
        Launcher.perform(host, "tap add_new_record_fab");
        Launcher.perform(host, "type \"Last Name*\" Rao");
        Launcher.perform(host, "scrollto Country");
        Launcher.perform(host, "type Country India");
        // back up the long form to its first field
        Launcher.perform(host, "scrollto First Name");
        // After scrolling back up, the First Name row must be on screen, listed by its hint in
        // parentheses, before it can be typed into.
        assertTrue(host.screen(), host.screen().contains("#etText (First Name)"));
        Launcher.perform(host, "type \"First Name\" Kiran");
        Launcher.perform(host, "tap popup_save");

        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Kiran Rao"));
        assertEquals("India", serverValue("SELECT primary_address_country FROM leads WHERE first_name = ? AND last_name = ?", "Kiran", "Rao"));
    }

    @Test
    public void aSubjectRowBoundAgainToTheDescriptionLeavesTheTypedSubject() {
        openList("Cases");
        host.tap("add_new_record_fab");
        host.tap("Add New");
        MyExpandableRecyclerViewAdapter adapter = ((EditActivity) host.current()).customEditView.getAdapter();
        ModelEditData subject = adapter.getValue("name");
        ModelEditData description = adapter.getValue("description");
        RecyclerView rows = (RecyclerView) host.find("rv_edit_view");
        // A second holder of the Subject row, as a redrawn row leaves in the pool with its old text.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(subject.getPosition()));
        adapter.bindViewHolder(row, subject.getPosition());
        host.type("Subject*", "Motor hums at startup");

        // Rebinding the extra holder to Description must not push its stale text into the Subject
        // model.
        adapter.bindViewHolder(row, description.getPosition());

        // The Subject model must still hold the typed text after the recycled holder moved on to
        // another row.
        assertEquals("Motor hums at startup", subject.getValue());
    }

    @Test
    public void aSerialLookupShowsTheProductsDescriptionInItsRow() {
        openList("Cases");
        host.tap("add_new_record_fab");
        host.tap("Add New");
        // The serial number triggers a product lookup, and the product's description is filled
        // into the Description row, which is only checked once it has been scrolled into view.
        host.type("Serial No.", "SP10-B1-000231");
        host.type("Subject*", "Motor hums at startup");
        host.scrollTo("Description");
        assertTrue(host.screen(), host.screen().contains("#etText 1 HP single-phase submersible pump for 4 inch borewells."));
    }

    @Test
    public void aSubjectEditThatOnlyChangesLetterCaseIsSaved() {
        openList("Cases");
        host.tap("Installation support for booster pump");
        host.tap("ivEdit");
        // The new subject differs from the stored one only in letter case, so the save must still
        // treat it as a change and send it.
        host.type("Subject*", "Installation Support for Booster Pump");
        host.tap("popup_save");

        assertEquals("Installation Support for Booster Pump", serverValue("SELECT name FROM cases WHERE id = ?", "case-2"));
    }

    @Test
    public void missingRequiredAndTooLongSerialAreCaughtBeforeSaving() {
        openList("Cases");
        host.tap("add_new_record_fab");
        host.tap("Add New");
        // Eleven digits is one more than the ten the serial field accepts, and Subject is left
        // empty, so both field errors and the mandatory toast appear together.
        host.type("Serial No.", "12345678901");
        host.tap("popup_save");

        String screen = host.screen();
        assertEquals(EditActivity.class, host.current().getClass());
        assertTrue(screen, screen.contains("toast: This field is mandatory."));
        assertTrue(screen, screen.contains("#textinput_error This field is mandatory."));
        assertTrue(screen, screen.contains("#textinput_error Invalid SR No. number, SR No. must not be more then 10 digits."));
        // Four non-deleted cases means no new case reached the server.
        assertEquals("4", serverValue("SELECT COUNT(*) FROM cases WHERE deleted = ?", "0"));
    }

    @Test
    public void serialLookupFillsTheModelAndTheWarrantyIsSavedAsMultipart() {
        // A visible product whose item code is 4100231 is seeded first, so the serial lookup on
        // that code finds it.
        serverSql("INSERT INTO aos_products (id, name, part_number, item_code_c, visible_portal, description, deleted)"
                + " VALUES ('prod-t1', 'Submersible Pump 1 HP', 'SP-10', '4100231', 1, '1 HP borewell pump.', 0)");
        openList("Warranty Registration");
        host.tap("add_new_record_fab");
        host.type("Serial No.*", "4100231");
        host.type("Customer Name*", "Ravi Kulkarni");
        // Before saving, the lookup has already filled the model row with the product's part
        // number, SP-10.
        assertTrue(host.screen(), host.screen().contains("#etText SP-10"));
        host.tap("popup_save");

        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Ravi Kulkarni | SP-10"));
        String id = serverValue("SELECT id FROM biz_warranty_registration WHERE sr_no_c = ?", "4100231");
        assertEquals("SP-10", serverValue("SELECT cst_model_name_c FROM biz_warranty_registration WHERE id = ?", id));
        // The product's description is saved with the registration, as well as its part number.
        assertEquals("1 HP borewell pump.", serverValue("SELECT description FROM biz_warranty_registration WHERE id = ?", id));
        // The warranty is linked to the dealer's contact through the
        // contacts_biz_warranty_registration_1 relationship.
        assertEquals("contact-dealer1", serverValue("SELECT lhs_id FROM crm_relationships"
                + " WHERE relationship_name = 'contacts_biz_warranty_registration_1' AND rhs_id = ?", id));
    }

    @Test
    public void aDocumentIsSavedWithItsPickedFileWhichTheDetailDownloadsAgain() throws Exception {
        // A small file in the app's files directory plays the picked document; its exact text is
        // compared after both the upload and the download.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "warranty-card.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 warranty card".getBytes(StandardCharsets.US_ASCII));
        openList("Documents");
        host.tap("add_new_record_fab");
        host.type("Document Name*", "Warranty card scan");
        host.tap("File Name");
        host.tap("Document");
        // answerWithFile replies to the file picker that the Document choice started, and the File
        // Name row then shows the file's name.
        host.answerWithFile(pdf.getPath());
        assertTrue(host.screen(), host.screen().contains("#etText warranty-card.pdf"));
        host.tap("popup_save");

        assertTrue(host.screen(), host.screen().contains("Warranty card scan"));
        String id = serverValue("SELECT id FROM documents WHERE document_name = ?", "Warranty card scan");
        assertEquals("warranty-card.pdf", serverValue("SELECT filename FROM documents WHERE id = ?", id));
        // The uploaded bytes are stored in crm_files under the document's id, unchanged.
        assertEquals("%PDF-1.4 warranty card", new String(serverBytes("SELECT content FROM crm_files WHERE owner_id = ?", id), StandardCharsets.US_ASCII));

        host.tap("Warranty card scan");
        host.tap("download_iv");
        assertTrue(host.screen(), host.screen().contains("toast: The file has been downloaded."));
        // The download is written to the Documents folder of the app directory under the original
        // file name.
        File downloaded = new File(LocalFileUtils.getAppDirectory(RuntimeEnvironment.getApplication()), "Documents/warranty-card.pdf");
        assertEquals("%PDF-1.4 warranty card", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void aNoteAddedFromARelatedListIsLinkedToItsParentAndTheContact() {
        openList("Cases");
        host.tap("Installation support for booster pump");
        // The Notes row of the related lists is reached through the parent of its label, and its
        // add icon is clicked directly; settle then lets the editor start.
        View notesRow = (View) host.find("Notes").getParent();
        notesRow.findViewById(R.id.ivAddLinkRecords).performClick();
        host.settle();
        assertTrue(host.screen(), host.screen().contains("Add New Note"));
        host.type("Subject*", "Technician notes");
        host.tap("popup_save");

        assertEquals(DetailsActivity.class, host.current().getClass());
        String id = serverValue("SELECT id FROM notes WHERE name = ?", "Technician notes");
        // The note is parented to the case, with the module name Cases as its type, and is also
        // linked to the dealer's contact through contact_notes.
        assertEquals("Cases", serverValue("SELECT parent_type FROM notes WHERE id = ?", id));
        assertEquals("case-2", serverValue("SELECT parent_id FROM notes WHERE id = ?", id));
        assertEquals("contact-dealer1", serverValue("SELECT lhs_id FROM crm_relationships WHERE relationship_name = 'contact_notes' AND rhs_id = ?", id));
    }

    @Test
    public void aNoteKeepsItsPickedContactAndTheParentTypeChosenAfterIt() {
        openList("Notes");
        host.tap("add_new_record_fab");
        host.type("Subject*", "Pump check at the sub-dealer");
        // The contact is picked before the parent type and record, so the test checks that
        // choosing the parent does not clear the contact picked earlier.
        host.tap("Contact");
        host.tap("Priya Nair");
        host.tap("Related To");
        host.tap("Case");
        host.tap("parent_name_tv");
        host.tap("Installation support for booster pump");
        host.tap("popup_save");

        String id = serverValue("SELECT id FROM notes WHERE name = ?", "Pump check at the sub-dealer");
        assertEquals("contact-subdealer1", serverValue("SELECT contact_id FROM notes WHERE id = ?", id));
        assertEquals("Cases", serverValue("SELECT parent_type FROM notes WHERE id = ?", id));
        assertEquals("case-2", serverValue("SELECT parent_id FROM notes WHERE id = ?", id));
    }

    /**
     * Every test in this class starts as the dealer; drawerItem is the label of the list's entry
     * in the drawer.
     */
    private void openList(String drawerItem) {
        loginAsDealer();
        openFromDrawer(drawerItem);
    }
}
