/*
 * Drives the dealer-document screens as a logged-in dealer and checks what they show, what they
 * save and what they send out. openDealerDoc opens an entry of the drawer's Dealer Docs. group,
 * and filter then sets a custom date range on that list screen, so filter only works after
 * openDealerDoc. The tests then check the rendered screen text, the rows in the list adapter,
 * report files found on disk and the intents recorded in host.outsideIntents. Report contents are
 * checked by reading the file's raw bytes and searching them for parenthesised literal strings,
 * the form PDF uses for text strings.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.pdfViewer.PDFViewerActivity;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.WorkOrderModel;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dealer documents with their date filter, paging and reports, and the PDF screens. */
public class DealerDocAndPdfTest extends AppTest {

    /** Logs in and opens an entry of the drawer's "Dealer Docs." group. */
    private void openDealerDoc(String label) {
        // Opening the home drawer and scrolling it brings the group header into view, the arrow
        // next to "Dealer Docs." expands the group, and only then can the label be tapped.
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.scroll("drawer_list");
        host.tapNear("ivArrowIcon", "Dealer Docs.");
        host.tap(label);
    }

    /** Sets a custom date range in the filter and submits it. */
    private void filter(String start, String end) {
        // The steps follow the dialog's own order: choose Custom Date, set the start date, set the
        // end date, then submit.
        host.tap("dealer_doc_filter_view");
        host.tap("Custom Date");
        host.tap("customStartDateView");
        host.pickDate(start);
        host.tap("customEndDateView");
        host.pickDate(end);
        host.tap("btnSubmitFilter");
    }

    /**
     * Reads the rows from the sticky list's adapter rather than from the screen, so rows already
     * loaded but scrolled out of view are counted too. A null item is added as null, which is what
     * the paging test looks for.
     */
    private List<WorkOrderModel> workOrders() {
        StickyListHeadersListView list = host.current().findViewById(R.id.dealer_doc_record_list_rv);
        ListAdapter adapter = list.getAdapter();
        List<WorkOrderModel> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add((WorkOrderModel) adapter.getItem(i));
        return rows;
    }

    /**
     * Counts only regular files and requires exactly one, so a second or leftover report in the
     * directory fails the test rather than being picked at random.
     */
    private File onlyFileIn(String directory) {
        File[] files = new File(directory).listFiles(File::isFile);
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * ISO-8859-1 maps every byte to exactly one char, so binary PDF bytes decode without loss and
     * ASCII markers such as "%PDF-" can be found with contains or startsWith.
     */
    private static String text(File pdf) throws IOException {
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void workOrdersOfTheChosenDatesOnly() {
        openDealerDoc("Work Orders");
        assertTrue(host.screen(), host.screen().contains("#tvTitle Work Orders"));
        // With the range 2026-08-01 to 2026-09-15, five orders are expected. "September-2026" is
        // the sticky month header shown above the first row.
        filter("2026-08-01", "2026-09-15");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvSelectedFilter 2026-08-01 To 2026-09-15"));
        assertTrue(screen, screen.contains("#orderNoTv WO-6456"));
        assertTrue(screen, screen.contains("#textView September-2026"));
        List<String> numbers = new ArrayList<>();
        for (WorkOrderModel row : workOrders()) {
            numbers.add(row.getOrderNo());
            // The dates are compared as strings. For yyyy-MM-dd values this ordering matches date
            // order, so "2026-08-20" falls between the two bounds.
            assertTrue(row.getOrderDate(), row.getOrderDate().compareTo("2026-08-01") >= 0 && row.getOrderDate().compareTo("2026-09-15") <= 0);
        }
        // The expected list is the adapter's order exactly as loaded, which is not sorted by order
        // number.
        assertEquals(List.of("WO-6456", "WO-6449", "WO-6428", "WO-6442", "WO-6435"), numbers);
    }

    @Test
    public void moreWorkOrdersComeWhenTheListIsScrolledToItsEnd() {
        openDealerDoc("Work Orders");
        filter("2026-07-01", "2026-12-31");
        // The first page holds 10 rows. The loop scrolls at most 8 times and stops as soon as all
        // 19 orders of July to December are loaded, so at least one more page must be appended.
        assertEquals(10, workOrders().size());
        for (int i = 0; i < 8 && workOrders().size() < 19; i++) host.scroll("dealer_doc_record_list_rv");
        assertEquals(19, workOrders().size());
        // After paging, no null item may remain in the adapter.
        assertFalse(workOrders().contains(null));
    }

    @Test
    public void aReportOfTheChosenRowsIsSavedAndOpened() throws IOException {
        openDealerDoc("Work Orders");
        filter("2026-08-01", "2026-09-15");
        // The long tap starts selection mode and selects WO-6449, the plain tap adds WO-6456, and
        // the tick button builds the report from the two selected rows.
        host.longTap("WO-6449");
        host.tap("WO-6456");
        host.tap("toolbar_iv_tick");

        // The report is expected to be the most recent outside intent, a VIEW intent with the
        // application/pdf type.
        Intent view = host.outsideIntents.get(host.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File report = onlyFileIn(LocalFileUtils.getReportDirectory(host.current()));
        assertTrue(host.screen(), host.screen().contains("toast: Report Downloadedat " + report.getPath()));
        String pdf = text(report);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf, pdf.contains("(Work Order Report)"));
        // "2 entries" matches the two selected rows. WO-6428 is inside the date range but was not
        // selected, so it must not appear.
        assertTrue(pdf, pdf.contains("2 entries"));
        assertTrue(pdf.contains("(WO-6449)") && pdf.contains("(WO-6456)"));
        assertFalse(pdf.contains("(WO-6428)"));
        // selection mode has ended
        assertTrue(host.screen(), host.screen().contains("#ivGeneratePdfButton"));
    }

    @Test
    public void refusedRangesAndAnEmptySelection() {
        openDealerDoc("Work Orders");
        // Here the end date comes before the start date. The next attempt keeps the end date
        // 2026-08-01 and moves the start to 2025-07-31, which spans more than 12 months. Both
        // attempts are refused, and the label stays on its default Current Month.
        filter("2026-09-15", "2026-08-01");
        assertTrue(host.screen(), host.screen().contains("toast: Please select end data after the start date."));
        host.tap("customStartDateView");
        host.pickDate("2025-07-31");
        host.tap("btnSubmitFilter");
        assertTrue(host.screen(), host.screen().contains("toast: You can only generate report of 12 months."));
        assertTrue(host.screen(), host.screen().contains("#tvSelectedFilter Current Month"));

        // The filter dialog stays open after a refusal, so Custom Date is tapped again without
        // reopening the filter.
        host.tap("Custom Date");
        host.tap("customStartDateView");
        host.pickDate("2026-08-01");
        host.tap("customEndDateView");
        host.pickDate("2026-09-15");
        host.tap("btnSubmitFilter");
        // Tapping the same row again clears the only selection, so the tick finds nothing
        // selected, shows a toast and sends no intent.
        host.longTap("WO-6449");
        host.tap("WO-6449");
        host.tap("toolbar_iv_tick");
        assertTrue(host.screen(), host.screen().contains("toast: Select at least one record."));
        assertTrue(host.outsideIntents.isEmpty());
    }

    @Test
    public void aRowsReportShowsInThePdfScreenAndDownloads() throws IOException {
        openDealerDoc("Work Orders");
        filter("2026-08-01", "2026-09-15");
        // A plain tap outside selection mode opens the row's report straight in PDFViewerActivity.
        host.tap("WO-6456");
        assertEquals(PDFViewerActivity.class, host.current().getClass());
        String screen = host.screen();
        // The screen must not begin with a dialog right after the activity line, meaning nothing
        // is covering the rendered PDF.
        assertFalse(screen, screen.startsWith("screen: PDFViewerActivity\ndialog:"));
        // The title must be the report name followed by eight digits, an underscore and six
        // digits, for example Work_Order_Report_12345678_123456.pdf.
        assertTrue(screen, screen.matches("(?s).*#tvPDFTitle Work_Order_Report_\\d{8}_\\d{6}\\.pdf.*"));
        assertTrue(screen, screen.contains("PDF document, 1 page"));

        host.tap("ivDownloadPDF");
        waitForDialog();
        assertTrue(host.screen(), host.screen().contains("Downloaded / Work_Order_Report_"));
        // Downloads go to a folder named after the app_name string inside the app directory, which
        // is a different place from where the tick-button report is saved.
        String folder = LocalFileUtils.getAppDirectory(host.current()) + "/" + host.current().getString(R.string.app_name);
        assertTrue(text(onlyFileIn(folder)).contains("(WO-6456)"));
    }

    @Test
    public void pendingOrdersFromTheDrawerShowTheirReport() throws IOException {
        // Pending Orders opens a report straight away, with no list or filter step in between.
        openDealerDoc("Pending Orders");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Pending Orders"));
        assertFalse(screen, screen.contains("dialog:"));
        assertTrue(screen, screen.contains("PDF document, 1 page"));

        // The download runs off the main thread, so the test waits for its result dialog before it
        // looks for the file.
        host.tap("downloadPDFFb");
        waitForDialog();
        String folder = LocalFileUtils.getAppDirectory(host.current()) + "/" + host.current().getString(R.string.app_name);
        String pdf = text(onlyFileIn(folder));
        assertTrue(pdf, pdf.contains("(Pending Order Report)"));
        // all ten of the dealer's pending orders, none of the other dealer's
        assertTrue(pdf, pdf.contains("10 entries"));
        assertFalse(pdf.contains("PO-9920"));
    }

    /** The download runs on its own thread: waits for its answer on screen. */
    private void waitForDialog() {
        // Polls at most 100 times at 50 ms, about five seconds in total, and calls settle each
        // round so that work posted to the UI gets run. It stops early once a dialog shows. It
        // does not fail on a timeout; the assertions that follow do.
        for (int i = 0; i < 100 && !host.screen().contains("dialog:"); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so it is not lost, then keeps polling.
                Thread.currentThread().interrupt();
            }
            host.settle();
        }
    }
}
