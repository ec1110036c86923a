/*
 * Drives the case update thread end to end through the UI host and checks the results against the
 * stub server's database. Each test logs in as the dealer, opens a seeded case from the
 * notification list and then its update thread through openCaseUpdates. Assertions read the screen
 * dump, the thread adapter's item count (rows), single text views (text) and rows in the server's
 * tables. storedFile fetches an uploaded file's bytes so they can be compared with the local copy.
 * Server rows are changed with SQL partway through some tests to reach the empty-thread and
 * refused-comment paths.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import stubhost.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A case's updates, from the case's detail screen (reached through its notification). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaseUpdateActivityTest extends AppTest {

    /**
     * Titles of two seeded cases, tapped by their text; the SQL checks below treat CASE_2 as the
     * row whose id is case-2.
     */
    private static final String CASE_1 = "Submersible pump trips after ten minutes";
    private static final String CASE_2 = "Installation support for booster pump";

    /** Logs in, opens the case from its notification, then its "Case Update" entry. */
    private Activity openCaseUpdates(String caseName, boolean scrollNotifications) {
        loginAsDealer();
        host.tap("toolbar_notification_view");
        // Tests pass true for CASE_1 and false for CASE_2, so only CASE_1 is looked for after one
        // scroll of the list.
        if (scrollNotifications) host.scroll("notificationsRv");
        host.tap(caseName);
        host.tap("caseUpdateView");
        // Checking the screen class here makes a broken tap sequence fail at this point rather
        // than as a confusing later assertion.
        assertEquals(CaseUpdateActivity.class, host.current().getClass());
        return host.current();
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than visible rows, so it measures how many updates have been
        // loaded, not how many fit on the screen.
        return ((RecyclerView) activity.findViewById(R.id.rvCaseUpdates)).getAdapter().getItemCount();
    }

    @Test
    public void threadLoadsTenUpdatesThenTheNextPageOnScrollingAndAnExpandedUpdateIsFound() {
        Activity screen = openCaseUpdates(CASE_1, true);
        assertTrue(host.screen().contains("#tvCaseName " + CASE_1));
        // The first load stops at ten items, so the scroll below is what must fetch the second
        // page.
        assertEquals(10, rows(screen));
        host.scroll("rvCaseUpdates");
        // 12 shared updates in all; the internal one is not in the thread.
        assertEquals(12, rows(screen));
        // A further scroll past the end must neither add nor repeat items, so the count stays at
        // 12.
        host.scroll("rvCaseUpdates");
        assertEquals(12, rows(screen));
        // Expanded, an update's text is found going back up the thread.
        host.tap("swExpand");
        // The screen dump is the failure message, so a miss shows what the thread actually held.
        assertTrue(host.screen(), host.scrollTo("Voltage drops from 228 V") != null);
    }

    @Test
    public void commentWithAnAttachmentIsPostedAndListedWithIt() throws Exception {
        openCaseUpdates(CASE_2, false);
        // A stroke on the signature pad is saved as a generated image, and its name must be SIGN_
        // followed by digits and .jpg.
        host.tap("ivCommentAttachment");
        host.tap("Signature");
        host.stroke("signature_pad");
        host.tap("btn_save");
        String attached = text(host.find("tvAttachmentName"));
        assertTrue(attached, attached.matches("SIGN_\\d+\\.jpg"));

        host.type("etComment", "Signed delivery note attached");
        host.tap("ivSendUpdate");

        String screen = host.screen();
        // The toast confirms the post, and the comment box must then be empty.
        assertTrue(screen, screen.contains("toast: Your comment has been added to the case."));
        assertEquals("", text(host.find("etComment")));
        host.tap("swExpand");
        assertTrue(host.screen().contains("#tvAttachmentName " + attached));
        // The update's id links the server note to it. The note's filename must equal the
        // attachment name shown, and the stored bytes must equal the file in the app's image
        // directory.
        String update = serverValue("SELECT id FROM aop_case_updates WHERE case_id = 'case-2' AND description = ?",
                "Signed delivery note attached");
        assertNotNull(update);
        assertEquals(attached, serverValue("SELECT filename FROM notes WHERE parent_type = 'AOP_Case_Updates' AND parent_id = ?", update));
        File sent = new File(LocalFileUtils.getImageDirectory(host.current()), attached);
        assertArrayEquals(Files.readAllBytes(sent.toPath()), storedFile(attached));
    }

    @Test
    public void attachmentIsDownloadedIntoTheNotesFolder() throws Exception {
        Activity screen = openCaseUpdates(CASE_1, true);
        host.tap("swExpand");
        // Tapping an attachment name in an expanded update downloads it; the copy in the app
        // directory's Notes folder must match the server's stored bytes.
        host.tap("starter.png");

        assertTrue(host.screen(), host.screen().contains("toast: The file has been downloaded."));
        File file = new File(LocalFileUtils.getAppDirectory(screen) + "/Notes/starter.png");
        assertArrayEquals(storedFile("starter.png"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void emptyCommentIsRefusedAndACaseWithoutUpdatesShowsNoData() {
        openCaseUpdates(CASE_2, false);
        // Whitespace alone counts as empty: the refusal toast appears and case-2 still has its two
        // seeded updates, so nothing was posted.
        host.type("etComment", "   ");
        host.tap("ivSendUpdate");
        assertTrue(host.screen().contains("toast: Please add some text."));
        assertEquals("2", serverValue("SELECT COUNT(*) FROM aop_case_updates WHERE case_id = ?", "case-2"));

        // Once every case-2 update is marked deleted, going back and opening the entry again
        // reloads the thread, which now shows the empty-state text.
        serverSql("UPDATE aop_case_updates SET deleted = 1 WHERE case_id = 'case-2'");
        host.back();
        host.tap("caseUpdateView");
        assertTrue(host.screen(), host.screen().contains("No data available"));
    }

    @Test
    public void refusedCommentStaysWithItsAttachmentForAnotherTry() {
        openCaseUpdates(CASE_2, false);
        host.tap("ivCommentAttachment");
        host.tap("Signature");
        host.stroke("signature_pad");
        host.tap("btn_save");
        host.type("etComment", "Is the technician coming?");
        // Deleting the case between composing and sending makes the server refuse the post, and
        // the app shows the server's message in a dialog.
        serverSql("UPDATE cases SET deleted = 1 WHERE id = 'case-2'");
        host.tap("ivSendUpdate");

        String screen = host.screen();
        assertTrue(screen, screen.contains("No Records") && screen.contains("No Case with id case-2"));
        // After the dialog is dismissed, the typed text and the signature attachment are still in
        // place and no update or note was stored, so the same comment can be sent again.
        host.tap("OK");
        assertEquals("Is the technician coming?", text(host.find("etComment")));
        assertTrue(host.screen().contains("#tvAttachmentName SIGN_"));
        assertEquals("0", serverValue("SELECT COUNT(*) FROM aop_case_updates WHERE description = ?", "Is the technician coming?"));
        assertEquals("0", serverValue("SELECT COUNT(*) FROM notes WHERE parent_type = 'AOP_Case_Updates' AND filename LIKE ?", "SIGN%"));
    }

    private static String text(android.view.View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Reads the single Notes file with this name from the server's file table; asserting that
     * exactly one row exists stops a duplicate upload from passing unnoticed.
     */
    private static byte[] storedFile(String filename) throws SQLException {
        try (Connection c = Host.server().db();
             PreparedStatement st = c.prepareStatement("SELECT content FROM crm_files WHERE owner_module = 'Notes' AND filename = ?")) {
            st.setString(1, filename);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue(rs.next());
                byte[] content = rs.getBytes(1);
                assertFalse(rs.next());
                return content;
            }
        }
    }
}
