/*
 * Checks the home dashboard against seeded server data: counter blocks, branding activity status
 * counts, the active scheme card, today's meetings, recent leads and the cases chart. Tests change
 * server rows with serverUpdate or serverSql before logging in. They then read the counters
 * through counters, which joins the visible blocks in their layout order. One test inserts a
 * warranty registration linked to the dealer's contact and reopens the dashboard, expecting that
 * count to rise by one.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.github.mikephil.charting.charts.PieChart;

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

public class DashBoardFragmentTest extends AppTest {

    @Test
    public void dashboardShowsTheServerFiguresAndANewRecordRaisesItsCountOnTheNextLoad() {
        // Today's schedule holds the meetings starting today, whatever day the test runs.
        serverUpdate("UPDATE meetings SET date_start = ? WHERE id = ?", today() + " 05:00:00", "meeting-1");
        Activity main = loginAsDealer();

        assertEquals("Purchase Requests=1, Warranty Registration=2, Branding Activities=11, Schemes=3", counters(main));
        String screen = host.screen();
        assertTrue(screen, screen.contains("#baPendingTv 3") && screen.contains("#baApprovedTv 2")
                && screen.contains("#baInReviewTv 2") && screen.contains("#baCompletedTv 2"));
        assertTrue(screen, screen.contains("#memberIdTv SCH-W26") && screen.contains("#graphLblTv Smartphone"));
        assertTrue(screen, screen.contains("#screen_title Meetings") && screen.contains("#tv_header Monthly stock review"));
        assertTrue(screen, screen.contains("#tvRecentModuleName Recent Leads\n  #tvViewMore View More\n  #tvModuleName Sunil Patil"));
        assertTrue(screen, screen.contains("#tvChartName Cases Summary"));
        assertTrue(host.find("pieChart") instanceof PieChart);

        // The relationship row ties the new registration to the dealer's contact. Opening
        // Dashboard again from the drawer reloads the figures, taking Warranty Registration from 2
        // to 3.
        serverUpdate("INSERT INTO biz_warranty_registration (id, name, sr_no_c, deleted, date_entered, date_modified)"
                + " VALUES (?, ?, ?, 0, ?, ?)", "wr-new", "Nitin Pawar", "SP15-B1-000900", today() + " 08:00:00", today() + " 08:00:00");
        serverUpdate("INSERT INTO crm_relationships (id, relationship_name, lhs_id, rhs_id, deleted) VALUES (?, ?, ?, ?, 0)",
                "rel-wr-new", "contacts_biz_warranty_registration_1", "contact-dealer1", "wr-new");
        host.tap("toolbar_iv_home");
        host.tap("Dashboard");

        assertEquals("Purchase Requests=1, Warranty Registration=3, Branding Activities=11, Schemes=3", counters(host.current()));
    }

    @Test
    public void noChartDataHidesTheCharts() {
        // With every case marked deleted, the chart container gets no children and no Summary
        // title, while the counters are unchanged.
        serverSql("UPDATE cases SET deleted = 1");
        Activity main = loginAsDealer();

        assertEquals(0, ((LinearLayout) main.findViewById(R.id.chartContainer)).getChildCount());
        assertFalse(host.screen().contains("Summary"));
        assertEquals("Purchase Requests=1, Warranty Registration=2, Branding Activities=11, Schemes=3", counters(main));
    }

    @Test
    public void withoutAnActiveSchemeTheCardSaysSo() {
        // With no scheme left, the card shows its placeholder text and no member id field.
        serverSql("UPDATE biz_scheme SET deleted = 1");
        loginAsDealer();

        String screen = host.screen();
        assertTrue(screen, screen.contains("No scheme available"));
        assertFalse(screen, screen.contains("#memberIdTv"));
    }

    @Test
    public void aSubDealerSeesNeitherBrandingCountersNorTodaysSchedule() {
        // With meeting-3 moved to today, a hidden schedule container cannot be explained by an
        // empty day.
        serverUpdate("UPDATE meetings SET date_start = ? WHERE id = ?", today() + " 05:00:00", "meeting-3");
        Activity main = login("subdealer1", "Sub@123");

        assertFalse(main.findViewById(R.id.ba_count_layout).isShown());
        assertFalse(main.findViewById(R.id.todayScheduleContainer).isShown());
        assertTrue(main.findViewById(R.id.counterBlock1).isShown());
    }

    /** The counter blocks shown, as "label=count". */
    public static String counters(Activity main) {
        StringBuilder sb = new StringBuilder();
        // Visits the four counter blocks in a fixed order and skips hidden ones. For example, two
        // visible blocks give "A=1, B=2", so the string also shows which blocks a role sees.
        for (int id : new int[]{R.id.counterBlock1, R.id.counterBlock2, R.id.counterBlock3, R.id.counterBlock4}) {
            View block = main.findViewById(id);
            // View.isShown also requires every ancestor to be visible, so a block inside a hidden
            // parent is skipped too.
            if (block.isShown()) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(((TextView) block.findViewById(R.id.tvModuleName)).getText())
                        .append('=').append(((TextView) block.findViewById(R.id.tvCount)).getText());
            }
        }
        return sb.toString();
    }

    static String today() {
        // The UTC date as yyyy-MM-dd, the form that the meeting and registration SQL join with a
        // time of day.
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    /**
     * Runs one parameterised statement on the stub server's database, binding values to the ?
     * placeholders in order starting at index 1. SQL errors are rethrown unchecked, so callers
     * need no throws clause.
     */
    static void serverUpdate(String sql, Object... values) {
        try (Connection c = Host.server().db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
