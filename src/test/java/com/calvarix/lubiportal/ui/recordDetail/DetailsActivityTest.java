/*
 * Robolectric tests of a record's detail screen, reached from the drawer after a dealer login. The
 * tests seed or alter rows on the stub server with serverSql, then tap through fields, line items,
 * the Related tab and download icons. What the app writes under its own directory is compared byte
 * for byte with the server's stored content via serverBytes. Edit is checked through the extras
 * handed to EditActivity, and delete through the server's deleted flag.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.content.Intent;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import stubhost.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A record's detail screen: its fields, line items, attachments, related tab and delete. */
public class DetailsActivityTest extends AppTest {

    /**
     * Resolves a path under the app directory given by LocalFileUtils, which is where downloads
     * are expected to land.
     */
    private static File appFile(String path) {
        return new File(LocalFileUtils.getAppDirectory(RuntimeEnvironment.getApplication()) + "/" + path);
    }

    @Test
    public void recordOpensWithItsFieldsAndItsRelatedRecords() throws Exception {
        // The dealer's account gets a KYC field file, and a matching crm_files row for that field
        // gives the download something to fetch.
        serverSql("UPDATE accounts SET kyc_document_c = 'kyc.txt' WHERE id = 'acc-dealer1'");
        serverSql("INSERT INTO crm_files (id, owner_module, owner_id, field_name, filename, mime_type, content,"
                + " date_entered, deleted) VALUES ('file-kyc', 'Accounts', 'acc-dealer1', 'kyc_document_c', 'kyc.txt',"
                + " 'text/plain', X'4b5943206f6b', '2026-12-01 10:00:00', 0)");
        loginAsDealer();
        openFromDrawer("Cases");
        host.tap("Installation support for booster pump");

        String screen = host.screen();
        assertTrue(screen, screen.contains("#detailTitleTv Case Details"));
        assertTrue(screen, screen.contains("#label_tv Subject\n  #value_tv Installation support for booster pump"));
        assertTrue(screen, screen.contains("#label_tv Status\n  #value_tv New"));
        assertTrue(screen, screen.contains("#label_tv Serial No.\n  #value_tv N/A"));
        // The subpanel list, a JSON array, is no CRM error.
        assertFalse(screen, screen.contains("dialog:"));
        host.tap("Related");
        screen = host.screen();
        // The Related tab lists Notes and Accounts as related modules but not Case Updates.
        assertTrue(screen, screen.contains("#relate_module Notes"));
        assertTrue(screen, screen.contains("#relate_module Accounts"));
        assertFalse(screen.contains("#relate_module Case Updates"));

        host.tap("Notes");
        screen = host.screen();
        assertTrue(screen, screen.contains("#tvRelatedListTitle Notes"));
        assertTrue(screen, screen.contains("#tv_header Site photos for booster installation"));
        assertFalse(screen.contains("Visit summary"));
        host.tap("title_view");
        host.tap("Accounts");
        host.tap("Mehta Pump House");
        assertTrue(host.screen(), host.screen().contains("#label_tv KYC Document\n  #value_tv kyc.txt"));
        host.tap("download_iv");
        assertTrue(host.screen(), host.screen().contains("#view_note_tv Open File"));
        // A field file lands under Lubi Portal and then the module name, while note and document
        // attachments land in folders named after their module, as the next test shows.
        assertArrayEquals(serverBytes("SELECT content FROM crm_files WHERE id = ?", "file-kyc"), Files.readAllBytes(appFile("Lubi Portal/Accounts/kyc.txt").toPath()));
    }

    @Test
    public void quoteShowsItsLineItemGroupsWithTheirTotals() {
        loginAsDealer();
        openFromDrawer("Quotes");
        host.tap("Q-2026-118 Submersible pumps for Satara project");
        host.tap("Line Items");

        String screen = host.screen();
        // In the dump, each group row shows its product count on the line after the group name.
        assertTrue(screen, screen.contains("#tvGroupName Pumps\n  #tvProductCount Products(2)"));
        assertTrue(screen, screen.contains("#tvGroupName Accessories"));
        assertTrue(screen, screen.contains("#label_tv Grand Total\n  #value_tv $5,157.19"));
    }

    @Test
    public void noteAndDocumentAttachmentsDownloadToTheirFolders() throws Exception {
        loginAsDealer();
        openFromDrawer("Notes");
        host.tap("Site photos for booster installation");
        assertTrue(host.screen(), host.screen().contains("#label_tv Attachment\n  #value_tv overhead-tank.png"));
        host.tap("download_iv");
        assertTrue(host.screen(), host.screen().contains("toast: The file has been downloaded."));
        // The attachment is reported as downloaded by toast, and its bytes must equal the
        // crm_files content stored for file-note-1.
        assertArrayEquals(serverBytes("SELECT content FROM crm_files WHERE id = ?", "file-note-1"), Files.readAllBytes(appFile("Notes/overhead-tank.png").toPath()));
        host.back();

        openFromDrawer("Documents");
        host.tap("Dealer price list December 2026");
        host.tap("download_iv");
        assertTrue(host.screen(), host.screen().contains("#view_note_tv Open File"));
        byte[] pdf = Files.readAllBytes(appFile("Documents/price-list-dec-2026.pdf").toPath());
        assertArrayEquals(serverBytes("SELECT content FROM crm_files WHERE id = ?", "docrev-1"), pdf);
        // Besides matching the server's bytes, the saved file must begin with the PDF signature
        // %PDF-.
        assertTrue(new String(Arrays.copyOf(pdf, 5), StandardCharsets.US_ASCII).equals("%PDF-"));
    }

    @Test
    public void aFieldFileTheServerLacksIsReportedAsNotDownloaded() {
        // The field names a file that has no crm_files row, so the server has nothing to send.
        serverSql("UPDATE accounts SET kyc_document_c = 'missing.pdf' WHERE id = 'acc-dealer1'");
        loginAsDealer();
        openFromDrawer("Cases");
        host.tap("Installation support for booster pump");
        host.tap("Related");
        host.tap("Accounts");
        host.tap("Mehta Pump House");
        host.tap("download_iv");

        assertTrue(host.screen(), host.screen().contains("toast: The file could not be downloaded."));
        // On failure the download icon stays in place of the Open File link, and no file is
        // written.
        assertTrue(host.screen().contains("#download_iv"));
        assertFalse(appFile("Lubi Portal/Accounts/missing.pdf").exists());
    }

    @Test
    public void editOpensTheEditorAndDeleteRemovesTheRecord() throws Exception {
        loginAsDealer();
        openFromDrawer("Documents");
        host.tap("Dealer price list December 2026");

        host.tap("ivEdit");
        Intent edit = host.current().getIntent();
        assertEquals(EditActivity.class, host.current().getClass());
        // The editor receives the module and the record as Serializable extras, and the record's
        // id is read from its name-value list.
        assertEquals("Documents", ((Modules) edit.getSerializableExtra("module")).getModuleKey());
        ModuleRecordData record = (ModuleRecordData) edit.getSerializableExtra("moduleRecordData");
        assertEquals("doc-1", AppUtils.getNameValueFromKey(record.getDataMaps(), "id").getValue());
        host.back();

        host.tap("ivDelete");
        assertTrue(host.screen(), host.screen().contains("Are you sure you want to delete this record?"));
        host.tap("Yes");
        // After confirming, the detail screen closes back to main, and the server row is
        // soft-deleted rather than removed.
        assertEquals(MainActivity.class, host.current().getClass());
        try (Connection c = Host.server().db(); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT deleted FROM documents WHERE id = 'doc-1'")) {
            rs.next();
            assertEquals("1", rs.getString(1));
        }
        // The deleted document no longer appears in the list shown after returning.
        assertFalse(host.screen(), host.screen().contains("Dealer price list December 2026"));
    }
}
