/*
 * Tests for the calendar and the knowledge base, driven through the UI. The calendar tests first
 * move meetings and calls in the server's database to dates relative to the day the tests run,
 * using moveTo. They then log in as the dealer, open the screen from the drawer and check the text
 * of host.screen() or of month-grid cells. Cells are found through monthCell, which looks only at
 * the month page that is showing. The knowledge-base tests cover the list, category filter,
 * search, loading of the next page, and the solution search reached from the Cases add button.
 */
package com.calvarix.lubiportal.ui.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;

import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import stubhost.Host;
import stubhost.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calendar of meetings and calls and the knowledge base, both from the drawer. */
public class CalendarAndKnowledgeBaseTest extends AppTest {

    /**
     * Fixed when the class loads, so every test here uses the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Moves a meeting or call of the server to a day, keeping its times. */
    private static void moveTo(String table, String id, LocalDate day) {
        // The table name is joined into the SQL because identifiers cannot be bound as parameters.
        // SQL SUBSTRING counts from 1, so characters 11 onward are the " hh:mm:ss" after a
        // "YYYY-MM-DD" date, and only the date part is replaced.
        try (Connection c = Host.server().db(); PreparedStatement ps = c.prepareStatement("UPDATE " + table
                + " SET date_start = CONCAT(?, SUBSTRING(date_start, 11)), date_end = CONCAT(?, SUBSTRING(date_end, 11)) WHERE id = ?")) {
            ps.setString(1, day.toString());
            ps.setString(2, day.toString());
            ps.setString(3, id);
            // Exactly one row must change, so a wrong id fails the test.
            assertEquals(1, ps.executeUpdate());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void openFromDrawer(String item) {
        host.tap("toolbar_iv_home");
        assertNotNull(item, host.scrollTo(item));
        host.tap(item);
    }

    /** The day's cell on the month page that shows. */
    private View monthCell(LocalDate day) {
        // ViewPager keeps neighbouring pages as children too; the page showing is the one whose
        // left edge equals the pager's scrollX.
        ViewPager pager = host.current().findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() != pager.getScrollX()) continue;
            GridView grid = page.findViewById(R.id.gridview);
            for (int j = 0; j < grid.getChildCount(); j++) {
                CalendarItem item = (CalendarItem) grid.getChildAt(j).getTag();
                // Both day and month must match, because the grid also shows days of the adjacent
                // months that repeat the same numbers.
                if (item.getDay() == day.getDayOfMonth() && item.getMonth() == day.getMonthValue()) return grid.getChildAt(j);
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static String counts(View cell) {
        // Gives "calls/meetings", such as "1/1".
        return ((TextView) cell.findViewById(R.id.call_event_tv)).getText() + "/" + ((TextView) cell.findViewById(R.id.meeting_event_tv)).getText();
    }

    @Test
    public void todayShowsTheContactsMeetingsAndCallsOfTheDayAndATapOpensOne() {
        moveTo("meetings", "meeting-1", TODAY);
        moveTo("calls", "call-1", TODAY);
        // This meeting is moved to tomorrow, so it must not appear among today's items.
        moveTo("meetings", "meeting-2", TODAY.plusDays(1));
        loginAsDealer();
        openFromDrawer("Calendar");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#calendar_meeting_item_title_tv Monthly stock review"));
        assertTrue(screen, screen.contains("#calendar_meeting_item_title_tv Follow up on pending order PO-7741"));
        assertFalse(screen, screen.contains("Branding site visit"));

        host.tap("Follow up on pending order PO-7741");
        assertEquals(DetailsActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#value_tv Follow up on pending order PO-7741"));
    }

    @Test
    public void theMonthCountsItsMeetingsAndCallsAndADayShowsItsOwn() {
        // Gives day 2, or day 3 when today is the 2nd, so the day differs from today but stays in
        // this month: today the 15th gives the 2nd.
        LocalDate otherDay = TODAY.withDayOfMonth(TODAY.getDayOfMonth() == 2 ? 3 : 2);
        moveTo("meetings", "meeting-1", TODAY);
        moveTo("calls", "call-1", TODAY);
        moveTo("meetings", "meeting-2", otherDay);
        moveTo("calls", "call-2", otherDay);
        loginAsDealer();
        openFromDrawer("Calendar");
        host.tap("MONTH");
        View cell = monthCell(otherDay);
        assertEquals("1/1", counts(cell));

        GridView grid = (GridView) cell.getParent();
        // The day stands under the header of its weekday.
        ViewGroup header = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0);
        // The grid has seven columns, so the position modulo 7 is the column: position 10 is
        // column 3, under the fourth label of the header row.
        String weekday = ((TextView) header.getChildAt(grid.getPositionForView(cell) % 7)).getText().toString();
        assertEquals(otherDay.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), weekday);
        // Acts as a tap on the cell; settle lets the day's list refresh before the screen is read.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        host.settle();
        String screen = host.screen();
        assertTrue(screen, screen.contains("#calendar_meeting_item_title_tv Branding site visit"));
        assertTrue(screen, screen.contains("#calendar_meeting_item_title_tv Payment reminder INV-2026-5012"));
        // Today's meeting must not show on the other day.
        assertFalse(screen, screen.contains("Monthly stock review"));
    }

    @Test
    public void aMeetingCreatedFromTheStartCommandForAnotherDayShowsOnThatDay() throws Exception {
        LocalDate day = TODAY.withDayOfMonth(TODAY.getDayOfMonth() == 2 ? 3 : 2);
        loginAsDealer();
        openFromDrawer("Meetings");
        Launcher.perform(host, "tap add_new_record_fab");
        Launcher.perform(host, "type Subject* Site survey at Wagholi");
        Launcher.perform(host, "tap Start Date*");
        // Sets the start of the new meeting on the chosen day at 10:30; the end is set to 11:30
        // the same way.
        Launcher.perform(host, "date " + day + " 10:30");
        Launcher.perform(host, "tap End Date");
        Launcher.perform(host, "date " + day + " 11:30");
        Launcher.perform(host, "tap popup_save");
        // The list header shows the date as dd-MM-yyyy with a 12-hour time, for example
        // "02-<month>-<year> 10:30 AM".
        String shown = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 10:30 AM";
        assertTrue(host.screen(), host.screen().contains("#tv_header Site survey at Wagholi\n  " + shown));

        openFromDrawer("Calendar");
        host.tap("MONTH");
        View cell = monthCell(day);
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        host.settle();
        assertTrue(host.screen(), host.screen().contains("#calendar_meeting_item_title_tv Site survey at Wagholi"));
    }

    @Test
    public void knowledgeBaseListsSearchesAndFiltersByCategoryAndATapShowsTheArticle() {
        loginAsDealer();
        openFromDrawer("Knowledge Base");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#kb_name_tv How loyalty scheme points are counted"));
        assertTrue(screen, screen.contains("Motor runs hot"));

        // After choosing the Installation category, articles of other categories must leave the
        // list.
        host.select("kb_filter_spinner", "Installation");
        screen = host.screen();
        assertTrue(screen, screen.contains("#kb_name_tv Earthing the control panel"));
        assertFalse(screen, screen.contains("Motor runs hot") || screen.contains("How loyalty scheme points"));

        host.type("kb_search_tv", "cable");
        host.tap("kb_search_iv");
        screen = host.screen();
        assertTrue(screen, screen.contains("#kb_name_tv How to choose the cable size for a submersible pump"));
        assertFalse(screen, screen.contains("Earthing the control panel"));

        host.tap("How to choose the cable size for a submersible pump");
        assertTrue(host.screen(), host.screen().contains("#kv_desc_tv Use the cable chart"));

        // A search with no match must show the empty-list text.
        host.type("kb_search_tv", "no such words");
        host.tap("kb_search_iv");
        assertTrue(host.screen(), host.screen().contains("No data available"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfArticles() {
        loginAsDealer();
        openFromDrawer("Knowledge Base");
        assertFalse(host.screen().contains("Raising a branding requisition"));
        // This article is not on the first page, so it shows only after scrolling to the end loads
        // more; the first page's article must still be found afterwards.
        assertNotNull(host.scrollTo("Raising a branding requisition"));
        // the next page is added to the first, not in its place
        assertNotNull(host.scrollTo("How loyalty scheme points are counted"));
    }

    @Test
    public void casesAddButtonSearchesTheKnowledgeBaseForASolution() {
        loginAsDealer();
        openFromDrawer("Cases");
        host.tap("add_new_record_fab");
        host.tap("Search Solution");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#kb_name_tv How loyalty scheme points are counted"));
        // The solution search hides the category spinner and uses its own search button,
        // kb_deflection_search_iv.
        assertFalse(screen, screen.contains("kb_filter_spinner"));

        host.type("kb_search_tv", "overload");
        host.tap("kb_deflection_search_iv");
        screen = host.screen();
        assertTrue(screen, screen.contains("#kb_name_tv Starter trips on overload"));
        assertFalse(screen, screen.contains("How loyalty scheme points are counted"));
    }
}
