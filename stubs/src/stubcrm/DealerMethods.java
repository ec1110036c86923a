/*
 * Part of the stand-in CRM server for running and testing the app: dealer documents and stock.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The dealer documents of a dealer code and branch: work orders, dispatch details, pending orders
 * and outstanding bills, listed by date range a page at a time (biz_get_*) and printed as PDF
 * reports (biz_generate_*_report) that are also served by GET; and the live-stock lookup by item
 * code (biz_get_livestock_search_count).
 */
final class DealerMethods {

    /** One kind of dealer document. */
    private static final class Kind {
        final String module;
        final String dateField;
        final String title;
        /** Fields of a list entry besides id and month. */
        final String[] fields;
        /** Report columns and their shares of the page width. */
        final String[] columns;
        final int[] widths;
        /** Month keys with the day (dMMyyyy) instead of month and year (Myyyy). */
        final boolean withDay;

        Kind(String module, String dateField, String title, String[] fields, String[] columns, int[] widths, boolean withDay) {
            this.module = module;
            this.dateField = dateField;
            this.title = title;
            this.fields = fields;
            this.columns = columns;
            this.widths = widths;
            this.withDay = withDay;
        }
    }

    private static final Kind WORK_ORDERS = new Kind("biz_work_order", "order_date", "Work Order Report",
            new String[]{"name", "order_no", "order_date", "schedule_date"},
            new String[]{"order_no", "name", "order_date", "schedule_date", "status"}, new int[]{3, 6, 3, 3, 3}, false);
    private static final Kind DISPATCHES = new Kind("biz_dispatch_details", "invoice_date", "Dispatch Details Report",
            new String[]{"name", "invoice_no", "invoice_date", "trans_name", "trans_no"},
            new String[]{"invoice_no", "name", "invoice_date", "trans_name", "trans_no"}, new int[]{3, 5, 3, 4, 3}, true);
    private static final Kind PENDING_ORDERS = new Kind("biz_pending_order", "order_date", "Pending Order Report",
            new String[]{"name", "order_note_no", "order_date", "order_qty"},
            new String[]{"order_note_no", "name", "order_date", "order_qty"}, new int[]{3, 7, 3, 3}, false);
    private static final Kind OUTSTANDING = new Kind("biz_outstanding_report", "bill_date", "Outstanding Report",
            new String[]{"bill_no", "bill_date", "due_date", "out_amt", "vender_name"},
            new String[]{"bill_no", "bill_date", "due_date", "out_amt", "vender_name"}, new int[]{3, 3, 3, 4, 5}, false);

    private DealerMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("biz_get_work_order", request -> list(store, request, WORK_ORDERS));
        server.add("biz_get_dispatch_details", request -> list(store, request, DISPATCHES));
        server.add("biz_get_pending_orders", request -> list(store, request, PENDING_ORDERS));
        server.add("biz_get_outstanding_orders", request -> list(store, request, OUTSTANDING));
        server.add("biz_generate_work_report", request -> report(store, request, WORK_ORDERS));
        server.add("biz_generate_dispatch_details_report", request -> report(store, request, DISPATCHES));
        server.add("biz_generate_pending_order_report", request -> report(store, request, PENDING_ORDERS));
        server.add("biz_generate_outstanding_report", request -> report(store, request, OUTSTANDING));
        server.add("biz_get_livestock_search_count", request -> liveStock(store, request));
    }

    /**
     * {session_id, args:{start_date, end_date, offset, limit, branch_code, dealer_code}} →
     * {total_count:"n", entry_list:[{id, fields..., month}]}, newest first (so each month's, or
     * for dispatches each day's, entries are together).
     */
    private static JsonElement list(CrmStore store, Request request, Kind kind) throws Exception {
        JsonObject args = request.object("args");
        ModuleDef module = store.requireModule(kind.module);
        int offset = Math.max(0, Request.number(args, "offset", 0));
        int limit = Request.number(args, "limit", 0);
        List<String> params = new ArrayList<>();
        String own = scope(module, kind, args, params);
        JsonArray entries = new JsonArray();
        int[] total = new int[1];
        try (Connection c = store.connect()) {
            for (Map<String, String> row : store.list(c, module, "", module.table + "." + kind.dateField + " DESC", offset,
                    limit > 0 ? limit : CrmStore.DEFAULT_PAGE, false, total, own, params)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", row.get("id"));
                for (String field : kind.fields) {
                    entry.addProperty(field, row.get(field));
                }
                entry.addProperty("month", monthKey(row.get(kind.dateField), kind.withDay));
                entries.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_count", String.valueOf(total[0]));
        answer.add("entry_list", entries);
        return answer;
    }

    /** The dealer's documents: its dealer code and branch, within the dates when given. */
    private static String scope(ModuleDef module, Kind kind, JsonObject args, List<String> params) {
        StringBuilder own = new StringBuilder(module.table + ".dealer_code = ? AND " + module.table + ".branch_code = ?");
        params.add(Request.text(args, "dealer_code"));
        params.add(Request.text(args, "branch_code"));
        String start = day(Request.text(args, "start_date"));
        String end = day(Request.text(args, "end_date"));
        if (!start.isEmpty()) {
            own.append(" AND ").append(module.table).append('.').append(kind.dateField).append(" >= ?");
            params.add(start);
        }
        if (!end.isEmpty()) {
            own.append(" AND ").append(module.table).append('.').append(kind.dateField).append(" <= ?");
            params.add(end);
        }
        return own.toString();
    }

    /** The yyyy-MM-dd part of a date or date-time; "" for none. */
    private static String day(String value) {
        value = value.trim();
        return value.length() >= 10 ? value.substring(0, 10) : value;
    }

    /** Month and year as one number (72026 for July 2026), or day, 2-digit month and year (1052024). */
    static long monthKey(String date, boolean withDay) {
        if (date == null || date.length() < 10) {
            return 0;
        }
        LocalDate d = LocalDate.parse(date.substring(0, 10));
        return withDay ? d.getDayOfMonth() * 1000000L + d.getMonthValue() * 10000L + d.getYear()
                : d.getMonthValue() * 10000L + d.getYear();
    }

    /**
     * {session, args:{start_date, end_date, record_ids, branch_code, dealer_code}} → {file_name,
     * file_content (Base64 of the PDF), pdf_url}: a report of the chosen records (all of the
     * dealer's records in the dates when none are chosen).
     */
    private static JsonElement report(CrmStore store, Request request, Kind kind) throws Exception {
        JsonObject args = request.object("args");
        ModuleDef module = store.requireModule(kind.module);
        List<String> params = new ArrayList<>();
        String own;
        List<String> ids = Request.names(args, "record_ids");
        if (ids.isEmpty()) {
            own = scope(module, kind, args, params);
        } else {
            StringBuilder in = new StringBuilder(module.table + ".dealer_code = ? AND " + module.table + ".branch_code = ?"
                    + " AND " + module.table + ".id IN (''");
            params.add(Request.text(args, "dealer_code"));
            params.add(Request.text(args, "branch_code"));
            for (String id : ids) {
                in.append(", ?");
                params.add(id);
            }
            own = in.append(')').toString();
        }
        String[] labels = new String[kind.columns.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = module.field(kind.columns[i]).label;
        }
        List<String[]> rows = new ArrayList<>();
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            for (Map<String, String> row : store.list(c, module, "", module.table + "." + kind.dateField + " DESC", 0,
                    Integer.MAX_VALUE, false, new int[1], own, params)) {
                String[] cells = new String[kind.columns.length];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = module.optionLabel(kind.columns[i], row.get(kind.columns[i]));
                }
                rows.add(cells);
            }
            String start = day(Request.text(args, "start_date"));
            String end = day(Request.text(args, "end_date"));
            String subtitle = "Dealer " + Request.text(args, "dealer_code") + ", branch " + Request.text(args, "branch_code")
                    + (start.isEmpty() && end.isEmpty() ? "" : ", " + (start.isEmpty() ? "..." : start) + " to "
                    + (end.isEmpty() ? "..." : end)) + " - " + rows.size() + (rows.size() == 1 ? " entry" : " entries")
                    + " - printed " + CrmStore.now() + " UTC";
            byte[] pdf = Pdf.document(kind.title, subtitle, labels, kind.widths, rows);
            String name = kind.title.replace(' ', '_') + "_" + LocalDateTime.now(ZoneOffset.UTC)
                    .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + ".pdf";
            String fileId = java.util.UUID.randomUUID().toString();
            store.insertFile(c, fileId, module.key, "", "report", name, "application/pdf", "1", pdf, CrmStore.now());
            answer.addProperty("file_name", name);
            answer.addProperty("file_content", Base64.getEncoder().encodeToString(pdf));
            answer.addProperty("pdf_url", store.fileUrl(fileId, name));
        }
        return answer;
    }

    /**
     * {args:{dealer_id (the contact), item_code}} → {flag, msg, live_stock:{name, item_code_c,
     * branch_code_c, quantity_c, date_modified, description}, product_details:{name, item_code_c,
     * branch_code_c, date_modified, description}}: flag true with live_stock when the dealer holds
     * the item; flag false with only product_details for a known product not in stock; flag true
     * without either and msg "no_live_stock_found" (a text key of the app) when the code is unknown.
     */
    private static JsonElement liveStock(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        String code = Request.text(args, "item_code").trim();
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, Request.text(args, "dealer_id"));
            List<Map<String, String>> stock = CrmStore.query(c, "SELECT * FROM biz_live_stock WHERE deleted = 0"
                    + " AND LOWER(item_code_c) = LOWER(?) AND dealer_code_c = ? AND branch_code_c = ?",
                    code, CrmStore.nz(contact.get("dealer_code_c")), CrmStore.nz(contact.get("branch_code_c")));
            List<Map<String, String>> products = CrmStore.query(c, "SELECT * FROM aos_products WHERE deleted = 0"
                    + " AND LOWER(item_code_c) = LOWER(?)", code);
            if (!products.isEmpty()) {
                Map<String, String> p = products.get(0);
                JsonObject details = new JsonObject();
                for (String field : new String[]{"name", "item_code_c", "branch_code_c", "date_modified", "description"}) {
                    details.addProperty(field, p.get(field));
                }
                answer.add("product_details", details);
            }
            if (!stock.isEmpty()) {
                Map<String, String> s = stock.get(0);
                JsonObject live = new JsonObject();
                for (String field : new String[]{"name", "item_code_c", "branch_code_c", "quantity_c", "date_modified",
                        "description"}) {
                    live.addProperty(field, s.get(field));
                }
                answer.addProperty("flag", true);
                answer.addProperty("msg", "");
                answer.add("live_stock", live);
            } else {
                answer.addProperty("flag", products.isEmpty());
                answer.addProperty("msg", "no_live_stock_found");
            }
        }
        return answer;
    }
}
