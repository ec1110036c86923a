/*
 * Tests global search from the toolbar and the notification list behind the bell, each as a
 * logged-in dealer. search types a keyword and submits it. Results are grouped under module
 * titles, and tapping a result or a notification opens DetailsActivity for its record. The
 * notification tests change the server's notifications table with serverSql, inserting a row,
 * flagging rows deleted or renaming the table, to drive paging, an empty next page, a failed
 * request and the empty state.
 */
package com.calvarix.lubiportal.ui.search;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.notification.NotificationListActivity;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Global search from the toolbar and the notifications behind the bell. */
public class SearchAndNotificationsTest extends AppTest {

    private void search(String text) {
        host.type("search_src_text", text);
        host.enter("search_src_text");
    }

    @Test
    public void searchFindsARecordByPartOfItsNameAndOpensIt() {
        loginAsDealer();
        host.tap("toolbar_iv_search");
        assertEquals(SearchActivity.class, host.current().getClass());
        // "stock rev" is only part of the name, yet it finds "Monthly stock review" under the
        // Meetings section.
        search("stock rev");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#screen_title Meetings") && screen.contains("#tv_header Monthly stock review"));
        assertFalse(screen, screen.contains("No records found"));

        host.tap("Monthly stock review");
        assertEquals(DetailsActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#value_tv Monthly stock review"));
    }

    @Test
    public void emptyTextIsRefusedAndNoMatchShowsNoRecordsFound() {
        loginAsDealer();
        host.tap("toolbar_iv_search");
        // An empty keyword is refused with a toast before any search runs.
        search("");
        assertTrue(host.screen(), host.screen().contains("toast: Please enter a search keyword."));

        // A matching search runs first, so the no-match search must also clear the earlier
        // results.
        search("stock rev");
        search("no such words");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#not_found_primary_message No records found"));
        assertFalse(screen, screen.contains("Monthly stock review"));
    }

    @Test
    public void theModuleFilterNeedsOneModuleAndLimitsTheSearch() {
        loginAsDealer();
        host.tap("toolbar_iv_search");
        host.tap("ivFilter");
        String dialog = host.screen();
        assertTrue(dialog, dialog.contains("#checkedText Purchase Requests") && dialog.contains("#checkedText Cases"));

        // After cancel_tv no module is enabled, so Apply is refused and the filter dialog stays
        // open.
        host.tap("cancel_tv");
        host.tap("Apply");
        assertTrue(host.screen(), host.screen().contains("toast: Please enable the module to continue."));
        assertTrue(host.screen(), host.screen().contains("dialog:"));

        // With only Cases enabled, the pump search returns the Cases section and no biz_Scheme
        // section.
        host.tap("Cases");
        host.tap("Apply");
        search("pump");
        String screen = host.screen();
        assertFalse(screen, screen.contains("dialog:"));
        assertTrue(screen, screen.contains("#screen_title Cases") && screen.contains("Submersible pump trips after ten minutes"));
        assertFalse(screen, screen.contains("#screen_title biz_Scheme"));
    }

    @Test
    public void notificationsListNewestFirstAndATapOpensTheRecord() {
        loginAsDealer();
        host.tap("toolbar_notification_view");
        assertEquals(NotificationListActivity.class, host.current().getClass());
        String screen = host.screen();
        // The newer notification must appear earlier in the screen text than the older one.
        assertTrue(screen, screen.indexOf("Installation support for booster pump: a visit") < screen.indexOf("Q-2026-124 Booster pumps restock"));
        assertTrue(screen, screen.contains("#notificationModuleNameTv Meetings"));

        host.tap("Monthly stock review planned for 17 December");
        assertEquals(DetailsActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#value_tv Monthly stock review"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfNotifications() {
        // The added notification is dated earlier than any other, so it sorts last and falls
        // outside the first page of 10. Scrolling to it loads the second page, giving 13 in all:
        // the 12 seeded notifications plus the new one.
        serverSql("INSERT INTO notifications (id, contact_id, module, record_id, subject, date_entered)"
                + " VALUES ('notif-old', 'contact-dealer1', 'Cases', 'case-3', 'The oldest notification', '2026-01-01 08:00:00')");
        loginAsDealer();
        host.tap("toolbar_notification_view");
        assertFalse(host.screen().contains("The oldest notification"));

        assertNotNull(host.scrollTo("The oldest notification"));
        RecyclerView list = host.current().findViewById(R.id.notificationsRv);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyOrFailedNextPageKeepsTheListAndScrollingAsksAgain() {
        loginAsDealer();
        host.tap("toolbar_notification_view");
        // the two oldest are gone before the next page is asked for, so it comes back empty
        serverSql("UPDATE notifications SET deleted = 1 WHERE id IN ('notif-7', 'notif-9')");
        // The first scroll reaches the end and the second asks for the next page. That page comes
        // back empty, the 10 rows stay, and the empty-state text does not appear.
        host.scroll("notificationsRv");
        host.scroll("notificationsRv");
        RecyclerView list = host.current().findViewById(R.id.notificationsRv);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(host.screen(), host.screen().contains("No data available"));

        // on a new visit the next page fails once; the next scroll asks for it again
        serverSql("UPDATE notifications SET deleted = 0 WHERE id IN ('notif-7', 'notif-9')");
        // Leaving and reopening reloads the first page. Renaming the table makes the next-page
        // request fail, which raises an alert dismissed with OK. After the table is restored, one
        // more scroll fetches the page and brings the list to 12.
        host.back();
        host.tap("toolbar_notification_view");
        serverSql("ALTER TABLE notifications RENAME TO notifications_away");
        host.scroll("notificationsRv");
        host.scroll("notificationsRv");
        host.tap("OK");
        serverSql("ALTER TABLE notifications_away RENAME TO notifications");
        host.scroll("notificationsRv");
        list = host.current().findViewById(R.id.notificationsRv);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void noNotificationsShowsNoDataAvailable() {
        // Flagging all of the dealer's notifications as deleted before login leaves the list
        // empty, so the empty-state text shows.
        serverSql("UPDATE notifications SET deleted = 1 WHERE contact_id = 'contact-dealer1'");
        loginAsDealer();
        host.tap("toolbar_notification_view");
        assertTrue(host.screen(), host.screen().contains("No data available"));
    }
}
