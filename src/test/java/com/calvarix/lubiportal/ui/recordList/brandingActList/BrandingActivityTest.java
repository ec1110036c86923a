/*
 * Tests the branding activity screens: BrandingActMainFragment's pager of status tabs and its
 * Request tab, the detail activity with its photos, and CreateBrandingActivity for new and edited
 * activities. Helpers fetch the current main fragment, read the ids that a status page's
 * sticky-header list holds, and query the server database directly over JDBC. Lists are compared
 * in order, so the expected ids also pin down the date sort.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.fullScreenImageView.FullscreenActivity;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.BADetailActivity;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.CreateBrandingActivity;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.ActivityListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAModel;
import com.calvarix.lubiportal.utility.FragmentUtil;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Branding activities: the status tabs and the bulk request by type, the detail with its
 * photos, creating and editing an activity with photos.
 */
public class BrandingActivityTest extends AppTest {

    /**
     * The drawer list is scrolled before the tap, so the Branding Activities entry is on screen
     * when it is tapped.
     */
    private void openFromDrawer() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.scroll("drawer_list");
        host.tap("Branding Activities");
    }

    private BrandingActMainFragment mainFragment() {
        // The cast fails unless the top activity's current fragment is the branding main fragment.
        return (BrandingActMainFragment) FragmentUtil.getCurrentFragment((AppCompatActivity) host.current());
    }

    /** The ids of the activities the list page of that status holds, in the order shown. */
    private List<String> listed(String status) {
        // Status pages are child fragments of the main fragment and are told apart by their
        // ba_status argument; the first page whose status matches is read.
        for (Fragment page : mainFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof ActivityListFragment && status.equals(page.getArguments().getString("ba_status"))) {
                ListAdapter adapter = ((StickyListHeadersListView) page.getView().findViewById(R.id.brandingActListRv)).getAdapter();
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Each adapter item is a list of activities grouped under one sticky header,
                    // so the inner loop flattens the groups in display order.
                    for (Object activity : (List<?>) adapter.getItem(i)) ids.add(((BAModel) activity).getId());
                }
                return ids;
            }
        }
        // A status with no created page fails the test instead of returning an empty list, so an
        // empty result always means an empty page.
        throw new AssertionError("no page for " + status);
    }

    private static List<String> column(String sql, String... params) {
        // Each query opens its own connection, binds every parameter as a string in order, and
        // collects the first column of each row.
        try (Connection c = Host.server().db(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) st.setString(i + 1, params[i]);
            List<String> values = new ArrayList<>();
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) values.add(rs.getString(1));
            }
            return values;
        } catch (SQLException e) {
            // SQL errors are rethrown unchecked so that test methods need not declare them.
            throw new IllegalStateException(e);
        }
    }

    private static String value(String sql, String... params) {
        List<String> values = column(sql, params);
        // Exactly one row must match; on failure the SQL text is the assertion message.
        assertEquals(sql, 1, values.size());
        return values.get(0);
    }

    @Test
    public void statusTabsListTheActivitiesOfThatStatusInTheDateRange() {
        openFromDrawer();
        host.tap("baFilterView");
        host.tap("Custom Date");
        host.tap("customStartDateView");
        // The custom range of 1 Nov to 31 Dec bounds what every status tab lists afterwards.
        host.pickDate("2026-11-01");
        host.tap("customEndDateView");
        host.pickDate("2026-12-31");
        host.tap("btnSubmitFilter");
        host.tap("Approved");
        assertEquals(2, mainFragment().mViewHolder.viewPager.getCurrentItem());
        // Tapping Approved moves the pager to index 2, where ba-6 is listed before ba-2, newest
        // first.
        assertEquals(List.of("ba-6", "ba-2"), listed(BrandingActMainFragment.STATUS_APPROVED));
        assertTrue(host.screen(), host.screen().contains("#baActivityNoTv BR-2026-287"));
        host.tap("Pending");
        // the other dealer's pending activity is not listed; the newest day (ba-11, 15 Dec) is first
        assertEquals(List.of("ba-11", "ba-5", "ba-1"), listed(BrandingActMainFragment.STATUS_PENDING));
        // the completed ones (28 Oct, 18 Sep) are before the range
        host.tap("Completed");
        // The Completed page must exist yet hold no activity, and it shows the not-found message.
        assertEquals(List.of(), listed(BrandingActMainFragment.STATUS_COMPLETED));
        assertTrue(host.screen(), host.screen().contains("#not_found_primary_message No Activity Found"));
    }

    @Test
    public void aDashboardCounterOpensItsStatusTab() {
        loginAsDealer();
        // The In Review counter on the dashboard opens the main fragment straight on pager index
        // 3, listing ba-7 then ba-4.
        host.tap("baReviewCounterView");
        assertEquals(3, mainFragment().mViewHolder.viewPager.getCurrentItem());
        assertEquals(List.of("ba-7", "ba-4"), listed(BrandingActMainFragment.STATUS_IN_REVIEW));
    }

    @Test
    public void aBulkRequestCreatesActivitiesThatListAsPending() {
        openFromDrawer();
        // Two taps raise the first quantity control to 2, and tapNear raises the one in the
        // Vehicle Branding row to 1, so two types are requested.
        host.tap("increase");
        host.tap("increase");
        host.tapNear("increase", "Vehicle Branding");
        // The Request tab's submit button is not under the list screen's "+" button, drawn over it.
        View submit = host.find("addNewBrandingActFab");
        View add = mainFragment().mViewHolder.addNewBrandingActFab;
        assertNotSame(add, submit);
        // The centre of the submit button, in screen coordinates, must fall outside the add
        // button's area, or a tap there would reach the add button.
        int[] at = new int[2];
        add.getLocationOnScreen(at);
        Rect addArea = new Rect(at[0], at[1], at[0] + add.getWidth(), at[1] + add.getHeight());
        submit.getLocationOnScreen(at);
        assertFalse(addArea.contains(at[0] + submit.getWidth() / 2, at[1] + submit.getHeight() / 2));
        host.tap("addNewBrandingActFab");

        // Seeded activities have ids starting with ba-, so any other id is a new one; sorting by
        // type descending puts vehicle_branding second.
        List<String> created = column("SELECT id FROM biz_branding_activity WHERE id NOT LIKE 'ba-%'"
                + " AND branding_status = 'pending' ORDER BY branding_type DESC");
        assertEquals(2, created.size());
        // one requisition
        assertEquals(1, column("SELECT DISTINCT requisition_number FROM biz_branding_activity WHERE id NOT LIKE 'ba-%'").size());
        assertEquals("2", value("SELECT quantity FROM biz_branding_activity WHERE id = ?", created.get(0)));
        assertEquals("vehicle_branding", value("SELECT branding_type FROM biz_branding_activity WHERE id = ?", created.get(1)));
        // the pager has moved to the pending tab, which lists them; the quantities are back to 0
        assertEquals(1, mainFragment().mViewHolder.viewPager.getCurrentItem());
        assertTrue(listed(BrandingActMainFragment.STATUS_PENDING).containsAll(created));
        host.tap("Request");
        // After the submit, the Request tab's quantity fields no longer show 1 or 2.
        assertTrue(host.screen(), !host.screen().contains("#qtyEdt 1") && !host.screen().contains("#qtyEdt 2"));
    }

    @Test
    public void aRequestWithoutQuantitiesIsNotSent() {
        openFromDrawer();
        host.tap("addNewBrandingActFab");
        assertTrue(host.screen(), host.screen().contains("toast: Please add quantity"));
        // Without any quantity the submit only shows a toast, and no new activity reaches the
        // server.
        assertEquals("0", value("SELECT COUNT(*) FROM biz_branding_activity WHERE id NOT LIKE 'ba-%'"));
    }

    @Test
    public void theDetailShowsAnActivityWithItsPhotos() {
        loginAsDealer();
        // The Completed counter opens that status page, and tapping the row's text opens its
        // detail.
        host.tap("baCompletedCounterView");
        host.tap("Full wrap");
        assertEquals(BADetailActivity.class, host.current().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("#edtDetailBAReq BR-2026-262") && screen.contains("#edtDetailBAActivity U-87412"));
        assertTrue(screen, screen.contains("#edtDetailBASubType vehicle_branding_van") && screen.contains("#edtDetailBAStatus Completed"));
        assertTrue(screen, screen.contains("#edtDealerAmountShare 228.00"));
        RecyclerView photos = host.current().findViewById(R.id.baDetailMultiImageViewRv);
        // The detail's photo list holds three images.
        assertEquals(3, photos.getAdapter().getItemCount());

        host.tap("multi_image_item_iv");
        assertEquals(FullscreenActivity.class, host.current().getClass());
        // Tapping a photo opens the fullscreen viewer with every photo URL, the first ending in
        // that activity's first photo file.
        ArrayList<String> urls = host.current().getIntent().getStringArrayListExtra("image_url");
        assertEquals(3, urls.size());
        assertTrue(urls.get(0), urls.get(0).endsWith("/ba-3-photo-1.png"));
    }

    @Test
    public void theDetailShowsTheFormattedDate() {
        loginAsDealer();
        host.tap("baCompletedCounterView");
        host.tap("Full wrap");
        // The stored date is shown as day-month-year with a 12-hour clock and AM/PM.
        assertTrue(host.screen(), host.screen().contains("#edtDetailBADate 28-10-2026 10:00 AM"));
    }

    @Test
    public void aPendingActivityShowsNoDealerShare() {
        loginAsDealer();
        host.tap("baPendingCounterView");
        host.tap("10x3 ft");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#edtDetailBAStatus Pending"));
        // A pending activity shows its status but neither the dealer share nor the photos section.
        assertTrue(screen, !screen.contains("#edtDealerAmountShare") && !screen.contains("Photos"));
    }

    @Test
    public void aNewActivityIsSavedAsPending() {
        openFromDrawer();
        host.tap("Pending");
        // The list's own fab is clicked on the view itself, because a tap by id finds the Request
        // tab's button, which shares the id.
        mainFragment().mViewHolder.addNewBrandingActFab.performClick();
        host.settle();
        assertEquals(CreateBrandingActivity.class, host.current().getClass());
        host.type("edtBAType", "Wall Painting");
        host.type("edtBAQuantity", "3");
        host.type("edtBASize", "12x6 ft");
        host.type("edtBAAmount", "450");
        host.type("edtBADescription", "Gate wall at the new outlet");
        host.tap("popup_save");

        assertTrue(host.screen(), host.screen().contains("toast: Branding Activity Requested Submitted Successfully!"));
        String id = value("SELECT id FROM biz_branding_activity WHERE description = 'Gate wall at the new outlet'");
        // The typed Wall Painting is saved as the key wall_painting, with status pending and the
        // quantity and size as typed.
        assertEquals("wall_painting|pending|3|12x6 ft", value("SELECT CONCAT(branding_type, '|', branding_status, '|',"
                + " quantity, '|', size) FROM biz_branding_activity WHERE id = ?", id));
        // The amount is compared as a number, within 0.001, so the stored number format does not
        // matter.
        assertEquals(450, Double.parseDouble(value("SELECT amount FROM biz_branding_activity WHERE id = ?", id)), 0.001);
        // the list is fetched again when its tab is shown anew
        host.tap("Approved");
        host.tap("Pending");
        assertTrue(listed(BrandingActMainFragment.STATUS_PENDING).contains(id));
    }

    @Test
    public void aFormWithARequiredFieldLeftEmptyIsNotSaved() {
        openFromDrawer();
        mainFragment().mViewHolder.addNewBrandingActFab.performClick();
        host.settle();
        host.type("edtBAQuantity", "1");
        // Validation stops at the first empty required field: with only a quantity typed the Type
        // error shows, and once Type is filled the Amount error shows.
        host.tap("popup_save");
        assertEquals("Enter Type.", String.valueOf(((TextInputLayout) host.find("etBATypeLayout")).getError()));
        host.type("edtBAType", "Shop Board");
        host.tap("popup_save");
        assertEquals("Enter Amount.", String.valueOf(((TextInputLayout) host.find("etBAAmountLayout")).getError()));
        assertEquals(CreateBrandingActivity.class, host.current().getClass());
        assertEquals("0", value("SELECT COUNT(*) FROM biz_branding_activity WHERE id NOT LIKE 'ba-%'"));
    }

    @Test
    public void aPhotoAddedToAnApprovedActivityIsUploadedAndTheEditKept() throws IOException {
        loginAsDealer();
        host.tap("baApprovedCounterView");
        host.tap("15x8 ft");
        host.tap("popup_edit");
        assertEquals(CreateBrandingActivity.class, host.current().getClass());
        host.type("edtBADescription", "Painted, photo attached");
        host.tap("ivAddBAImages");
        // Adding images sends an ACTION_GET_CONTENT intent out of the app, and answerWithPicture
        // replies with a 64 by 48 picture.
        assertEquals(Intent.ACTION_GET_CONTENT, host.outsideIntents.get(host.outsideIntents.size() - 1).getAction());
        File picture = host.answerWithPicture(64, 48);
        host.tap("popup_save");

        assertEquals(BADetailActivity.class, host.current().getClass());
        // an approved activity with new photos goes back to review
        assertEquals("in_review|Painted, photo attached", value("SELECT CONCAT(branding_status, '|', description)"
                + " FROM biz_branding_activity WHERE id = 'ba-6'"));
        // Each photo is a non-deleted note under the activity that owns a file; in note date order
        // the new picture comes second, after the photo already there.
        List<String> files = column("SELECT f.filename FROM notes n JOIN crm_files f ON f.owner_id = n.id"
                + " WHERE n.parent_id = 'ba-6' AND n.deleted = 0 AND f.deleted = 0 ORDER BY n.date_entered");
        assertEquals(2, files.size());
        assertEquals(picture.getName(), files.get(1));
        String screen = host.screen();
        assertTrue(screen, screen.contains("#edtDetailBAStatus In Review") && screen.contains("#edtDetailBADescription Painted, photo attached"));
        // The reopened detail lists both photos, the old one and the new one.
        assertEquals(2, ((RecyclerView) host.current().findViewById(R.id.baDetailMultiImageViewRv)).getAdapter().getItemCount());
    }
}
