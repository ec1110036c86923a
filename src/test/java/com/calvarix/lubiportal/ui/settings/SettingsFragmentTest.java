/*
 * Drives the dashboard settings screen through the UI after a dealer login, then checks both the
 * saved preferences and what the main screen draws afterwards. Each test first calls openSettings,
 * then uses the counter-module chooser and the recent-activity chooser (both closed with ivTick),
 * flips the cases and enable checkboxes, and saves with the toolbar tick. The first test follows a
 * valid change through to the dashboard. The second shows that an all-empty choice is refused and
 * that nothing is persisted. checkedRows reads only the rows currently laid out, while
 * uncheckAllRows scrolls to every adapter position so that off-screen rows are reached too.
 */
package com.calvarix.lubiportal.ui.settings;

import android.app.Activity;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.dashboard.DashBoardFragmentTest;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.moduleSelection.ModuleSelectionActivity;
import com.calvarix.lubiportal.utility.AppUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsFragmentTest extends AppTest {

    @Test
    public void choicesInSettingsChangeWhatTheDashboardShowsOnItsNextLoad() {
        openSettings();
        // Opens the counter chooser, which starts with the four modules asserted just below
        // already checked.
        host.tap("counterBlockLayout");
        assertEquals(ModuleSelectionActivity.class, host.current().getClass());
        assertEquals("Purchase Requests, Warranty Registration, Branding Activities, Schemes", checkedRows());
        // With four rows already checked, a fifth tap only raises a toast; the next assertion
        // proves the checked set did not change.
        host.tap("Leads");
        assertTrue(host.screen().contains("toast: You can select at most four modules"));
        assertEquals("Purchase Requests, Warranty Registration, Branding Activities, Schemes", checkedRows());
        // Unchecking Schemes frees a slot, so the following tap on Leads is accepted.
        host.tap("Schemes");
        host.tap("Leads");
        host.tap("ivTick");

        host.tap("recentActivityLayout");
        // This tap takes Documents out of the recent-activity choice; the saved list asserted
        // below no longer holds it.
        host.tap("Documents");
        host.tap("ivTick");
        // Each tap flips a checkbox; after saving, the assertions expect the cases chart to be off
        // and the today-schedule container to be hidden.
        host.tap("cbCases");
        host.tap("cbEnable");
        host.tap("toolbar_iv_tick");
        // Every other saved module the list offers stays, its row drawn or not.
        assertEquals(List.of("Branding Activities", "Schemes", "Meetings", "Knowledge Base", "Accounts", "Leads", "Quotes",
                "Products", "Calls", "Notes", "Purchase Entries"), AppUtils.convertStringToArray(preference().getRecentActivityModuleData()));

        // Saving leaves Settings and lands on MainActivity, whose freshly loaded dashboard is
        // inspected next.
        Activity main = host.current();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Purchase Requests=1, Warranty Registration=2, Branding Activities=11, Leads=2",
                DashBoardFragmentTest.counters(main));
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvRecentModuleName Recent Quotes"));
        assertFalse(screen, screen.contains("Recent Documents"));
        assertFalse(screen, screen.contains("Cases Summary"));
        assertFalse(main.findViewById(R.id.todayScheduleContainer).isShown());
        assertFalse(preference().isCasesChartDisplay());
        assertTrue(preference().getCounterModuleData().contains("Leads"));
    }

    @Test
    public void anEmptyDashboardIsRefused() {
        openSettings();
        host.tap("counterBlockLayout");
        uncheckAllRows();
        host.tap("ivTick");
        host.tap("recentActivityLayout");
        uncheckAllRows();
        host.tap("ivTick");
        host.tap("cbCases");
        host.tap("cbEnable");
        // Captured before the save so that the refusal can be proven to leave the stored counter
        // choice unchanged.
        String counterData = preference().getCounterModuleData();
        host.tap("toolbar_iv_tick");

        String screen = host.screen();
        // The refused save keeps the user on the Settings screen.
        assertTrue(screen, screen.contains("#tvTitle Settings"));
        assertTrue(screen, screen.contains("toast: Select at least one module for the dashboard."));
        assertEquals(counterData, preference().getCounterModuleData());
        // Still true even though cbCases was tapped, because a refused save stores none of the
        // pending choices.
        assertTrue(preference().isCasesChartDisplay());
    }

    private void openSettings() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("Settings");
        assertTrue(host.screen().contains("#tvTitle Settings"));
    }

    /** The checked rows of the module choice, in list order. */
    private String checkedRows() {
        // getChildCount only covers attached rows, so a module that is scrolled out of view is not
        // reported.
        RecyclerView list = host.current().findViewById(R.id.module_recycler);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = list.getChildAt(i).findViewById(R.id.checkedText);
            // A separator is added only when something has already been appended, so the text
            // never starts with a comma.
            if (row.isChecked()) sb.append(sb.length() > 0 ? ", " : "").append(row.getText());
        }
        return sb.toString();
    }

    /** Taps every checked row of the module choice, going down the list once. */
    private void uncheckAllRows() {
        RecyclerView list = host.current().findViewById(R.id.module_recycler);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling and then settling lets the layout create a holder for this position;
            // without it findViewHolderForLayoutPosition can return null for rows off screen.
            list.scrollToPosition(position);
            host.settle();
            CheckedTextView row = list.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.checkedText);
            if (row.isChecked()) {
                // Clicks the row's own view instead of tapping by label.
                row.performClick();
                host.settle();
            }
        }
    }
}
