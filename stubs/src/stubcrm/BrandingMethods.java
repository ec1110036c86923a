/*
 * Part of the stand-in CRM server for running and testing the app: branding activities.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dealer's branding activities (module biz_branding_activity, linked to the contact):
 * get_brandingActivity_listData (by status and dates, grouped by requisition),
 * biz_set_bulk_set_entry (a requisition of new pending activities by type),
 * get_brandingActivity_DetailData (one activity with the addresses of its photos) and
 * brandingActivity (create or update one activity).
 */
final class BrandingMethods {

    private static final String MODULE = "biz_branding_activity";
    /** Fields of an activity as the list and the detail answer them. */
    private static final String[] FIELDS = {"name", "requisition_number", "unique_number", "branding_type", "sub_type",
            "quantity", "size", "amount", "dealer_share", "dealer_share_amt", "company_amount", "branding_status",
            "description", "date_entered"};

    private BrandingMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("get_brandingActivity_listData", request -> listData(store, request));
        server.add("biz_set_bulk_set_entry", request -> bulkSet(store, request));
        server.add("get_brandingActivity_DetailData", request -> detail(store, request));
        server.add("brandingActivity", request -> save(store, request));
    }

    /**
     * {contact_id, status, start_date, end_date} → {contact_id, name_value_list:[[activity...] per
     * requisition]}: the contact's activities in that status (any when empty; case ignored)
     * created within the dates, newest requisition first; each activity carries month
     * (day, 2-digit month, year: 1052024).
     */
    private static JsonElement listData(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(MODULE);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            List<String> params = new ArrayList<>();
            StringBuilder own = new StringBuilder("(" + store.contactScope(c, module, contact, params) + ")");
            if (!request.text("status").isEmpty()) {
                own.append(" AND LOWER(biz_branding_activity.branding_status) = LOWER(?)");
                params.add(request.text("status"));
            }
            String start = day(request.text("start_date"));
            String end = day(request.text("end_date"));
            if (!start.isEmpty()) {
                own.append(" AND SUBSTRING(biz_branding_activity.date_entered, 1, 10) >= ?");
                params.add(start);
            }
            if (!end.isEmpty()) {
                own.append(" AND SUBSTRING(biz_branding_activity.date_entered, 1, 10) <= ?");
                params.add(end);
            }
            for (Map<String, String> row : store.list(c, module, "", "biz_branding_activity.date_entered DESC", 0,
                    Integer.MAX_VALUE, false, new int[1], own.toString(), params)) {
                String key = row.get("requisition_number").isEmpty() ? row.get("id") : row.get("requisition_number");
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(activity(row));
            }
        }
        JsonArray list = new JsonArray();
        for (List<JsonObject> group : groups.values()) {
            JsonArray items = new JsonArray();
            for (JsonObject item : group) {
                items.add(item);
            }
            list.add(items);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("contact_id", request.text("contact_id"));
        answer.add("name_value_list", list);
        return answer;
    }

    private static String day(String value) {
        value = value.trim();
        return value.length() >= 10 ? value.substring(0, 10) : value;
    }

    /** An activity's fields with id and month; no value is null. */
    private static JsonObject activity(Map<String, String> row) {
        JsonObject item = new JsonObject();
        item.addProperty("id", row.get("id"));
        for (String field : FIELDS) {
            item.addProperty(field, CrmStore.nz(row.get(field)));
        }
        item.addProperty("month", DealerMethods.monthKey(row.get("date_entered"), true));
        return item;
    }

    /**
     * {contact_id, data:[{branding_type, quantity}]} → {success:true, requisition_number,
     * ids}: one new requisition holding a pending activity per entry, linked to the contact.
     */
    private static JsonElement bulkSet(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(MODULE);
        JsonElement data = request.rest.get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            throw new CrmError("Missing Data", 21, "No branding types were sent");
        }
        JsonArray ids = new JsonArray();
        String requisition;
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String type = Request.text(item, "branding_type");
                if (module.field("branding_type").options == null || !module.field("branding_type").options.containsKey(type)) {
                    throw new CrmError("Invalid Branding Type", 21, "Unknown branding type " + type);
                }
                if (Request.number(item, "quantity", 0) <= 0) {
                    throw new CrmError("Invalid Quantity", 21, "The quantity of " + type + " must be a positive number");
                }
            }
            requisition = nextNumber(c, "requisition_number", "BR-" + LocalDate.now(ZoneOffset.UTC).getYear() + "-", 3);
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Map<String, String> values = new LinkedHashMap<>();
                values.put("name", module.optionLabel("branding_type", Request.text(item, "branding_type")));
                values.put("branding_type", Request.text(item, "branding_type"));
                values.put("quantity", String.valueOf(Request.number(item, "quantity", 0)));
                values.put("branding_status", "pending");
                values.put("requisition_number", requisition);
                values.put("unique_number", nextNumber(c, "unique_number", "U-", 5));
                ids.add(create(store, c, module, contact, values, request.userId).get("id"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("requisition_number", requisition);
        answer.add("ids", ids);
        return answer;
    }

    private static Map<String, String> create(CrmStore store, Connection c, ModuleDef module, Map<String, String> contact,
                                              Map<String, String> values, String userId) throws Exception {
        Map<String, String> row = store.save(c, module, values, userId);
        ModuleDef contacts = store.requireModule("Contacts");
        store.link(c, contacts, contacts.linkTo(MODULE), contact.get("id"), row.get("id"), false);
        return row;
    }

    /** The next number of a series kept in a field, e.g. BR-2026-312 after BR-2026-311. */
    private static String nextNumber(Connection c, String field, String prefix, int digits) throws Exception {
        int max = 0;
        for (Map<String, String> row : CrmStore.query(c, "SELECT " + field + " AS v FROM biz_branding_activity WHERE "
                + field + " LIKE ?", prefix + "%")) {
            try {
                max = Math.max(max, Integer.parseInt(row.get("v").substring(prefix.length())));
            } catch (NumberFormatException e) {
                // Not of the series.
            }
        }
        return prefix + String.format("%0" + digits + "d", max + 1);
    }

    /**
     * {contact_id, branding_act_id} → the activity {id, fields..., notes_data:[{id, url}]}: its
     * photos are the attachments of its notes, served by GET.
     */
    private static JsonElement detail(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(MODULE);
        try (Connection c = store.connect()) {
            return detailOf(store, c, ownActivity(store, c, module, request.text("contact_id"),
                    request.text("branding_act_id")));
        }
    }

    /** An activity of the contact; an error when it is not one of the contact's. */
    private static Map<String, String> ownActivity(CrmStore store, Connection c, ModuleDef module, String contactId,
                                                   String id) throws Exception {
        Map<String, String> contact = ProfileMethods.contact(store, c, contactId);
        List<String> params = new ArrayList<>();
        String scope = store.contactScope(c, module, contact, params);
        params.add(id);
        List<Map<String, String>> rows = store.list(c, module, "", "", 0, 1, false, new int[1],
                "(" + scope + ") AND biz_branding_activity.id = ?", params);
        if (rows.isEmpty()) {
            throw new CrmError("No Records", 20, "No branding activity " + id + " of this contact");
        }
        return rows.get(0);
    }

    private static JsonObject detailOf(CrmStore store, Connection c, Map<String, String> row) throws Exception {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", row.get("id"));
        for (String field : FIELDS) {
            detail.addProperty(field, CrmStore.nz(row.get(field)));
        }
        JsonArray notes = new JsonArray();
        for (Map<String, String> note : CrmStore.query(c, "SELECT id FROM notes WHERE parent_type = ? AND parent_id = ?"
                + " AND deleted = 0 ORDER BY date_entered", MODULE, row.get("id"))) {
            CrmStore.StoredFile file = store.fileOf(c, "Notes", note.get("id"), "filename");
            if (file != null) {
                JsonObject image = new JsonObject();
                image.addProperty("id", note.get("id"));
                image.addProperty("url", store.fileUrl(file.id, file.filename));
                notes.add(image);
            }
        }
        detail.add("notes_data", notes);
        return detail;
    }

    /**
     * {module_name, args:{id?, contact_id, name, branding_status, branding_type, sub_type, amount,
     * dealer_share, dealer_share_amt, company_amount, quantity, size, description, ...}} → the
     * saved activity as get_brandingActivity_DetailData answers it. A key that is null or absent
     * keeps the stored value; the two shares are worked out from amount and dealer_share when not
     * sent. A branding type given by its label is stored under its key. A new activity (no id) is
     * pending, gets a requisition and a unique number and is linked to the contact.
     */
    private static JsonElement save(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(MODULE);
        JsonObject args = request.object("args");
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : args.entrySet()) {
            ModuleDef.Field field = module.field(entry.getKey());
            if (entry.getValue().isJsonNull() || field == null || !field.stored || entry.getKey().equals("id")
                    || entry.getKey().equals("created_by") || entry.getKey().equals("modified_user_id")) {
                continue;
            }
            values.put(entry.getKey(), entry.getValue().getAsString());
        }
        String id = Request.text(args, "id");
        if (values.containsKey("branding_type")) {
            values.put("branding_type", typeKey(module, CrmStore.nz(values.get("branding_type"))));
        }
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, Request.text(args, "contact_id"));
            Map<String, String> existing = id.isEmpty() ? new LinkedHashMap<>()
                    : ownActivity(store, c, module, contact.get("id"), id);
            Map<String, String> merged = new LinkedHashMap<>(existing);
            merged.putAll(values);
            BigDecimal amount = number(merged.get("amount"));
            BigDecimal share = number(merged.get("dealer_share"));
            if (amount != null && share != null) {
                BigDecimal dealerAmount = amount.multiply(share).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                if (!values.containsKey("dealer_share_amt")) {
                    values.put("dealer_share_amt", dealerAmount.toPlainString());
                }
                if (!values.containsKey("company_amount")) {
                    values.put("company_amount", amount.subtract(number(values.get("dealer_share_amt")) == null
                            ? dealerAmount : number(values.get("dealer_share_amt"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
            }
            Map<String, String> row;
            if (id.isEmpty()) {
                if (CrmStore.nz(values.get("branding_status")).isEmpty()) {
                    values.put("branding_status", "pending");
                }
                if (CrmStore.nz(values.get("name")).isEmpty()) {
                    values.put("name", module.optionLabel("branding_type", CrmStore.nz(values.get("branding_type"))));
                }
                values.put("requisition_number", nextNumber(c, "requisition_number",
                        "BR-" + LocalDate.now(ZoneOffset.UTC).getYear() + "-", 3));
                values.put("unique_number", nextNumber(c, "unique_number", "U-", 5));
                row = create(store, c, module, contact, values, request.userId);
            } else {
                values.put("id", id);
                row = store.save(c, module, values, request.userId);
            }
            return detailOf(store, c, row);
        }
    }

    /** The option key of a branding type given by its key or its label (case ignored); other text as it is. */
    private static String typeKey(ModuleDef module, String type) {
        for (Map.Entry<String, String> option : module.field("branding_type").options.entrySet()) {
            if (option.getKey().equalsIgnoreCase(type.trim()) || option.getValue().equalsIgnoreCase(type.trim())) {
                return option.getKey();
            }
        }
        return type;
    }

    private static BigDecimal number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? null : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
