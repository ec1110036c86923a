/*
 * Part of the stand-in CRM server for running and testing the app: dashboard and notifications.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * get_dashboard_details (counts of the contact's records per module, recent records, today's
 * meetings and calls, status counts for the charts), get_brandingActivity_dashboard_counter
 * (the contact's branding activities per status) and get_notification_list (the notifications
 * the server keeps per contact).
 */
final class DashboardMethods {

    /** Records listed per module under recent activity. */
    private static final int RECENT = 5;

    private DashboardMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("get_dashboard_details", request -> dashboard(store, request));
        server.add("get_brandingActivity_dashboard_counter", request -> brandingCounter(store, request));
        server.add("get_notification_list", request -> notifications(store, request));
    }

    /** A module by key or by its plural label (the dashboard keeps labels), or null. */
    static ModuleDef byKeyOrLabel(CrmStore store, String name) {
        ModuleDef module = store.module(name);
        if (module == null) {
            for (ModuleDef m : store.modules.values()) {
                if (m.plural.equalsIgnoreCase(name)) {
                    return m;
                }
            }
        }
        return module;
    }

    /**
     * {args:{contact_id, counter_block_module_array, recent_activity_module,
     * today_activity_modules, chartEnable}} → {module_count:{<label>:n}, recent_activity:{<label>:
     * [records]}, today_activities:{<label>:[records]}, chart_details:{<module key>:[{status,
     * count}]}}. Modules are keyed by their plural label, which the app looks modules up by. Empty
     * sections are left out (the app cannot read an empty object); chart_details is [] when no
     * chart has data.
     */
    private static JsonElement dashboard(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        JsonObject answer = new JsonObject();
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, Request.text(args, "contact_id"));

            JsonObject counts = new JsonObject();
            for (String name : Request.names(args, "counter_block_module_array")) {
                ModuleDef module = byKeyOrLabel(store, name);
                if (module != null) {
                    List<String> params = new ArrayList<>();
                    int[] total = new int[1];
                    store.list(c, module, "", "", 0, 0, false, total, store.contactScope(c, module, contact, params), params);
                    counts.addProperty(module.plural, total[0]);
                }
            }
            if (counts.size() > 0) {
                answer.add("module_count", counts);
            }

            JsonObject recent = new JsonObject();
            for (String name : Request.names(args, "recent_activity_module")) {
                ModuleDef module = byKeyOrLabel(store, name);
                if (module != null) {
                    recent.add(module.plural, records(store, c, module, contact, null, RECENT));
                }
            }
            if (recent.size() > 0) {
                answer.add("recent_activity", recent);
            }

            JsonObject todays = new JsonObject();
            for (String name : Request.names(args, "today_activity_modules")) {
                ModuleDef module = byKeyOrLabel(store, name);
                if (module != null && module.field("date_start") != null) {
                    todays.add(module.plural, records(store, c, module, contact, today, Integer.MAX_VALUE));
                }
            }
            if (todays.size() > 0) {
                answer.add("today_activities", todays);
            }

            JsonObject charts = new JsonObject();
            for (String name : Request.names(args, "chartEnable")) {
                ModuleDef module = byKeyOrLabel(store, name);
                String statusField = module == null ? null : module.field("status") != null ? "status"
                        : module.field("stage") != null ? "stage" : null;
                if (statusField == null) {
                    continue;
                }
                List<String> params = new ArrayList<>();
                String scope = store.contactScope(c, module, contact, params);
                Map<String, Integer> byStatus = new LinkedHashMap<>();
                for (Map<String, String> row : CrmStore.query(c, "SELECT " + statusField + " AS status, COUNT(*) AS n FROM "
                        + module.table + " WHERE deleted = 0 AND (" + scope + ") GROUP BY " + statusField
                        + " ORDER BY " + statusField, params.toArray())) {
                    byStatus.put(module.optionLabel(statusField, row.get("status")), Integer.parseInt(row.get("n")));
                }
                if (!byStatus.isEmpty()) {
                    JsonArray statuses = new JsonArray();
                    for (Map.Entry<String, Integer> entry : byStatus.entrySet()) {
                        JsonObject status = new JsonObject();
                        status.addProperty("status", entry.getKey().isEmpty() ? "None" : entry.getKey());
                        status.addProperty("count", entry.getValue());
                        statuses.add(status);
                    }
                    charts.add(module.key, statuses);
                }
            }
            if (!Request.names(args, "chartEnable").isEmpty()) {
                answer.add("chart_details", charts.size() > 0 ? charts : new JsonArray());
            }
        }
        return answer;
    }

    /**
     * The contact's records of a module as short entries: newest change first, or with a day
     * (yyyy-MM-dd) those starting that day, in order of start.
     */
    private static JsonArray records(CrmStore store, Connection c, ModuleDef module, Map<String, String> contact,
                                     String day, int limit) throws Exception {
        List<String> params = new ArrayList<>();
        String scope = store.contactScope(c, module, contact, params);
        if (day != null) {
            scope = "(" + scope + ") AND " + module.table + ".date_start LIKE ?";
            params.add(day + "%");
        }
        JsonArray list = new JsonArray();
        String order = day == null ? module.table + ".date_modified DESC" : module.table + ".date_start";
        for (Map<String, String> row : store.list(c, module, "", order, 0, limit, false, new int[1], scope, params)) {
            list.add(SearchMethods.shortEntry(module, row));
        }
        return list;
    }

    /** {contact_id} → {contact_id, pending, approved_by_ho, in_review, completed} as numbers. */
    private static JsonElement brandingCounter(CrmStore store, Request request) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("contact_id", request.text("contact_id"));
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            ModuleDef module = store.requireModule("biz_branding_activity");
            for (String status : new String[]{"pending", "approved_by_ho", "in_review", "completed"}) {
                List<String> params = new ArrayList<>();
                String scope = store.contactScope(c, module, contact, params);
                params.add(status);
                int[] total = new int[1];
                store.list(c, module, "", "", 0, 0, false, total,
                        "(" + scope + ") AND LOWER(biz_branding_activity.branding_status) = LOWER(?)", params);
                answer.addProperty(status, total[0]);
            }
        }
        return answer;
    }

    /**
     * {args:{contact_id, access_modules:[labels or keys], offset, limit}} →
     * {total_notification_count:"n", records:[{module, record_id, notification_subject,
     * date_entered}]}, newest first, for the modules the contact may open.
     */
    private static JsonElement notifications(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        List<String> modules = new ArrayList<>();
        for (String name : Request.names(args, "access_modules")) {
            ModuleDef module = byKeyOrLabel(store, name);
            if (module != null) {
                modules.add(module.key);
            }
        }
        int offset = Math.max(0, Request.number(args, "offset", 0));
        int limit = Request.number(args, "limit", 0);
        List<Object> params = new ArrayList<>();
        StringBuilder where = new StringBuilder("contact_id = ? AND deleted = 0 AND module IN (''");
        params.add(Request.text(args, "contact_id"));
        for (String key : modules) {
            where.append(", ?");
            params.add(key);
        }
        where.append(')');
        JsonArray records = new JsonArray();
        String total;
        try (Connection c = store.connect()) {
            total = CrmStore.query(c, "SELECT COUNT(*) AS n FROM notifications WHERE " + where, params.toArray()).get(0).get("n");
            params.add(limit > 0 ? limit : CrmStore.DEFAULT_PAGE);
            params.add(offset);
            for (Map<String, String> row : CrmStore.query(c, "SELECT * FROM notifications WHERE " + where
                    + " ORDER BY date_entered DESC, id LIMIT ? OFFSET ?", params.toArray())) {
                JsonObject record = new JsonObject();
                record.addProperty("module", row.get("module"));
                record.addProperty("record_id", row.get("record_id"));
                record.addProperty("notification_subject", row.get("subject"));
                record.addProperty("date_entered", row.get("date_entered"));
                records.add(record);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_notification_count", total);
        answer.add("records", records);
        return answer;
    }
}
