/*
 * Part of the stand-in CRM server for running and testing the app: loyalty schemes and purchases.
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
 * Loyalty schemes (module biz_Scheme; its products through biz_scheme_aos_products, its rewards
 * in table scheme_rewards) and the purchases registered under them: dealers' and sub-dealers'
 * purchase entries (biz_Dealer_sub_purchase_entry) and plumbers' purchase requests
 * (biz_purchase_request). biz_scheme_list_data, biz_get_scheme_data, biz_setPurchaseRequest
 * (register, edit, delete, approve or reject, decide a return), biz_return_qty,
 * getPurchaseSchemeRelated and biz_getRelatedContatactPurchaseData.
 */
final class SchemeMethods {

    private static final String ENTRIES = "biz_Dealer_sub_purchase_entry";
    private static final String REQUESTS = "biz_purchase_request";

    private SchemeMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("biz_scheme_list_data", request -> schemeList(store, request));
        server.add("biz_get_scheme_data", request -> schemeData(store, request));
        server.add("biz_setPurchaseRequest", request -> setPurchase(store, request));
        server.add("biz_return_qty", request -> returnQuantity(store, request));
        server.add("getPurchaseSchemeRelated", request -> schemePurchases(store, request));
        server.add("biz_getRelatedContatactPurchaseData", request -> relatedPurchases(store, request));
    }

    /** A scheme's status from its dates: Active, Upcoming or Expired. */
    static String status(Map<String, String> scheme) {
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        if (!scheme.get("start_date").isEmpty() && today.compareTo(scheme.get("start_date")) < 0) {
            return "Upcoming";
        }
        if (!scheme.get("end_date").isEmpty() && today.compareTo(scheme.get("end_date")) > 0) {
            return "Expired";
        }
        return "Active";
    }

    /** {contact_id, status} → [{id, name, start_date, end_date, status}]: the schemes in that status. */
    private static JsonElement schemeList(CrmStore store, Request request) throws Exception {
        JsonArray answer = new JsonArray();
        try (Connection c = store.connect()) {
            ProfileMethods.contact(store, c, request.text("contact_id"));
            for (Map<String, String> scheme : CrmStore.query(c, "SELECT * FROM biz_scheme WHERE deleted = 0"
                    + " ORDER BY start_date DESC, id")) {
                if (request.text("status").isEmpty() || status(scheme).equalsIgnoreCase(request.text("status"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", scheme.get("id"));
                    item.addProperty("name", scheme.get("name"));
                    item.addProperty("start_date", scheme.get("start_date"));
                    item.addProperty("end_date", scheme.get("end_date"));
                    item.addProperty("status", status(scheme));
                    answer.add(item);
                }
            }
        }
        return answer;
    }

    /**
     * {contact_id, scheme_id (empty: the current active scheme)} → {scheme:{id, name, scheme_code,
     * scheme_image, start_date, end_date, status, purchase_entry_count, pending_count,
     * approved_count, on_hand_qty, sold_qty, attachment_data, filename, rewards_data:[{name,
     * quantity, reward_image}]}}; {} without the "scheme" key when there is no such scheme.
     */
    private static JsonElement schemeData(CrmStore store, Request request) throws Exception {
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            Map<String, String> scheme = null;
            if (request.text("scheme_id").isEmpty()) {
                for (Map<String, String> row : CrmStore.query(c, "SELECT * FROM biz_scheme WHERE deleted = 0"
                        + " ORDER BY start_date DESC, id")) {
                    if (scheme == null && status(row).equals("Active")) {
                        scheme = row;
                    }
                }
            } else {
                scheme = store.find(c, store.requireModule("biz_Scheme"), request.text("scheme_id"));
                if (scheme != null && "1".equals(scheme.get("deleted"))) {
                    scheme = null;
                }
            }
            if (scheme != null) {
                answer.add("scheme", schemeObject(store, c, scheme, contact));
            }
        }
        return answer;
    }

    private static JsonObject schemeObject(CrmStore store, Connection c, Map<String, String> scheme,
                                           Map<String, String> contact) throws Exception {
        String id = scheme.get("id");
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("name", scheme.get("name"));
        object.addProperty("scheme_code", scheme.get("scheme_code"));
        CrmStore.StoredFile image = store.fileOf(c, "biz_Scheme", id, "scheme_image");
        object.addProperty("scheme_image", image == null ? "" : store.fileUrl(image.id, image.filename));
        object.addProperty("start_date", scheme.get("start_date"));
        object.addProperty("end_date", scheme.get("end_date"));
        object.addProperty("status", status(scheme));

        ModuleDef entries = store.requireModule(ENTRIES);
        List<String> params = new ArrayList<>();
        String own = "(" + store.contactScope(c, entries, contact, params) + ") AND deleted = 0 AND scheme_id = ?";
        params.add(id);
        int all = 0;
        int pending = 0;
        int approved = 0;
        int sold = 0;
        for (Map<String, String> row : CrmStore.query(c, "SELECT approval_status_c, quantity FROM "
                + entries.table + " WHERE " + own, params.toArray())) {
            all++;
            if (row.get("approval_status_c").equalsIgnoreCase("pending")) {
                pending++;
            } else if (row.get("approval_status_c").equalsIgnoreCase("approved")) {
                approved++;
                sold += toInt(row.get("quantity"));
            }
        }
        object.addProperty("purchase_entry_count", all);
        object.addProperty("pending_count", pending);
        object.addProperty("approved_count", approved);
        int onHand = 0;
        for (Map<String, String> row : CrmStore.query(c, "SELECT s.quantity_c FROM biz_live_stock s WHERE s.deleted = 0"
                + " AND s.dealer_code_c = ? AND s.branch_code_c = ? AND s.item_code_c IN (SELECT p.item_code_c FROM"
                + " aos_products p JOIN crm_relationships r ON r.rhs_id = p.id WHERE r.relationship_name ="
                + " 'biz_scheme_aos_products' AND r.lhs_id = ? AND r.deleted = 0 AND p.deleted = 0)",
                CrmStore.nz(contact.get("dealer_code_c")), CrmStore.nz(contact.get("branch_code_c")), id)) {
            onHand += toInt(row.get("quantity_c"));
        }
        object.addProperty("on_hand_qty", onHand);
        object.addProperty("sold_qty", sold);
        CrmStore.StoredFile document = store.fileOf(c, "biz_Scheme", id, "filename");
        object.addProperty("attachment_data", document == null ? "" : store.fileUrl(document.id, document.filename));
        object.addProperty("filename", document == null ? "" : document.filename);
        JsonArray rewards = new JsonArray();
        for (Map<String, String> row : CrmStore.query(c, "SELECT * FROM scheme_rewards WHERE scheme_id = ? ORDER BY position", id)) {
            JsonObject reward = new JsonObject();
            reward.addProperty("name", row.get("name"));
            reward.addProperty("quantity", row.get("quantity"));
            CrmStore.StoredFile picture = store.file(c, row.get("image_file_id"));
            reward.addProperty("reward_image", picture == null ? "" : store.fileUrl(picture.id, picture.filename));
            rewards.add(reward);
        }
        object.add("rewards_data", rewards);
        return object;
    }

    private static int toInt(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The approval field of a purchase module. */
    private static String statusField(ModuleDef module) {
        return module.field("approval_status_c") != null ? "approval_status_c" : "approval_status";
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * {args:{contact_id, scheme_id, is_return, module_name, value_list}} → {success, message}.
     * Without value_list.id a purchase is registered (pending, under the scheme, which must be
     * active; the serial number may not be registered already) and linked to the contact; with
     * deleted "1" it is deleted; with approval_status or approval_status_c (either name) it is
     * approved or rejected; with returned_status a pending return is decided (a rejected return
     * gives the quantity back); other values edit it.
     */
    private static JsonElement setPurchase(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        ModuleDef module = store.requireModule(Request.text(args, "module_name").isEmpty() ? ENTRIES
                : Request.text(args, "module_name"));
        if (!module.key.equals(ENTRIES) && !module.key.equals(REQUESTS)) {
            throw new CrmError("Invalid Module", 21, module.key + " holds no purchases");
        }
        String statusField = statusField(module);
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : Request.object(args, "value_list").entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                String key = entry.getKey().equals("approval_status") || entry.getKey().equals("approval_status_c")
                        ? statusField : entry.getKey();
                values.put(key, entry.getValue().getAsString());
            }
        }
        String id = CrmStore.nz(values.get("id"));
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, Request.text(args, "contact_id"));
            if (id.isEmpty()) {
                return register(store, c, module, contact, Request.text(args, "scheme_id"), values, request.userId);
            }
            Map<String, String> row = store.find(c, module, id);
            if (row == null || "1".equals(row.get("deleted"))) {
                return result(false, "No such purchase entry.");
            }
            if ("1".equals(values.get("deleted"))) {
                Map<String, String> delete = new LinkedHashMap<>();
                delete.put("id", id);
                delete.put("deleted", "1");
                store.save(c, module, delete, request.userId);
                return result(true, "The purchase entry has been deleted.");
            }
            String message = "The purchase entry has been updated.";
            if (values.containsKey("returned_status")) {
                if (!row.get("returned_status").equalsIgnoreCase("pending")) {
                    return result(false, "There is no pending return for this entry.");
                }
                if (values.get("returned_status").equalsIgnoreCase("rejected")) {
                    values.put("quantity", String.valueOf(toInt(row.get("quantity")) + toInt(row.get("returned_qty"))));
                    values.put("returned_qty", "0");
                }
                message = "The return has been " + values.get("returned_status").toLowerCase() + ".";
            } else if (values.containsKey(statusField)) {
                message = "The request has been " + values.get(statusField).toLowerCase() + ".";
            }
            if (values.containsKey("quantity") && toInt(values.get("quantity")) < 0) {
                return result(false, "The quantity may not be negative.");
            }
            if (values.containsKey("sr_no")) {
                values.put("id", id);
                String duplicate = duplicateSerial(c, module, values.get("sr_no"), id);
                if (duplicate != null) {
                    return result(false, duplicate);
                }
            }
            values.put("id", id);
            store.save(c, module, values, request.userId);
            return result(true, message);
        }
    }

    private static String duplicateSerial(Connection c, ModuleDef module, String serial, String id) throws Exception {
        if (!CrmStore.query(c, "SELECT id FROM " + module.table + " WHERE deleted = 0 AND LOWER(sr_no) = LOWER(?)"
                + " AND id <> ?", CrmStore.nz(serial).trim(), id).isEmpty()) {
            return "The serial number " + serial + " is already registered.";
        }
        return null;
    }

    private static JsonObject register(CrmStore store, Connection c, ModuleDef module, Map<String, String> contact,
                                       String schemeId, Map<String, String> values, String userId) throws Exception {
        String serial = CrmStore.nz(values.get("sr_no")).trim();
        if (serial.isEmpty()) {
            return result(false, "The serial number is missing.");
        }
        String duplicate = duplicateSerial(c, module, serial, "");
        if (duplicate != null) {
            return result(false, duplicate);
        }
        if (!schemeId.isEmpty()) {
            Map<String, String> scheme = store.find(c, store.requireModule("biz_Scheme"), schemeId);
            if (scheme == null || "1".equals(scheme.get("deleted"))) {
                return result(false, "No such scheme.");
            }
            if (!status(scheme).equals("Active")) {
                return result(false, "The scheme " + scheme.get("name") + " is not active.");
            }
            values.put("scheme_id", schemeId);
        }
        if (CrmStore.nz(values.get("quantity")).isEmpty()) {
            values.put("quantity", "1");
        }
        if (toInt(values.get("quantity")) <= 0) {
            return result(false, "The quantity must be at least 1.");
        }
        values.put("sr_no", serial);
        values.put(statusField(module), "pending");
        values.remove("date_entered");
        values.remove("returned_status");
        values.remove("returned_qty");
        if (CrmStore.nz(values.get("purchase_date_c")).isEmpty()) {
            values.put("purchase_date_c", LocalDate.now(ZoneOffset.UTC).toString());
        }
        if (CrmStore.nz(values.get("assigned_user_id")).isEmpty()) {
            values.remove("assigned_user_id");
        }
        Map<String, String> row = store.save(c, module, values, userId);
        ModuleDef contacts = store.requireModule("Contacts");
        store.link(c, contacts, contacts.linkTo(module.key), contact.get("id"), row.get("id"), false);
        if (module.key.equals(REQUESTS) && !CrmStore.nz(contact.get("account_id")).isEmpty()) {
            ModuleDef accounts = store.requireModule("Accounts");
            store.link(c, accounts, accounts.linkTo(REQUESTS), contact.get("account_id"), row.get("id"), false);
        }
        return result(true, "Your purchase of " + CrmStore.nz(row.get("name")) + " (" + serial + ") has been registered.");
    }

    /**
     * {contact_id, purchase_id, return_qty} → {success, message}: the quantity is lowered by the
     * returned amount, which waits for approval; more than is held is refused.
     */
    private static JsonElement returnQuantity(CrmStore store, Request request) throws Exception {
        int quantity = Request.number(request.rest, "return_qty", -1);
        try (Connection c = store.connect()) {
            ProfileMethods.contact(store, c, request.text("contact_id"));
            for (String key : new String[]{ENTRIES, REQUESTS}) {
                ModuleDef module = store.requireModule(key);
                Map<String, String> row = store.find(c, module, request.text("purchase_id"));
                if (row == null || "1".equals(row.get("deleted"))) {
                    continue;
                }
                int held = toInt(row.get("quantity"));
                if (quantity <= 0) {
                    return result(false, "Enter a quantity of at least 1 to return.");
                }
                if (quantity > held) {
                    return result(false, "You cannot return " + quantity + ": only " + held + " left on this entry.");
                }
                Map<String, String> values = new LinkedHashMap<>();
                values.put("id", row.get("id"));
                values.put("quantity", String.valueOf(held - quantity));
                values.put("returned_qty", String.valueOf(toInt(row.get("returned_qty")) + quantity));
                values.put("returned_status", "pending");
                store.save(c, module, values, request.userId);
                return result(true, "Return of " + quantity + " requested; " + (held - quantity) + " left.");
            }
        }
        return result(false, "No such purchase entry.");
    }

    /**
     * {args:{contact_id, scheme_id, start_date, end_date}} → the contact's purchase entries under
     * the scheme as a record list; each carries month (day, 2-digit month, year) and account_name.
     */
    private static JsonElement schemePurchases(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        ModuleDef module = store.requireModule(ENTRIES);
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, Request.text(args, "contact_id"));
            List<String> params = new ArrayList<>();
            String own = "(" + store.contactScope(c, module, contact, params) + ") AND " + module.table + ".scheme_id = ?";
            params.add(Request.text(args, "scheme_id"));
            return purchaseList(store, c, module, own, params, Request.text(args, "start_date"),
                    Request.text(args, "end_date"), "date_entered DESC", 0, 0);
        }
    }

    /**
     * {contact_id, type, offset, limit, order_by, start_date, end_date} → a record list of
     * purchases: type plumber_fitter, the purchase requests addressed to the contact's account or
     * made by the contact; dealer, the contact's own purchase entries; sub_dealer, a sub-dealer's
     * own entries or, for a dealer, the entries of its sub-dealers.
     */
    private static JsonElement relatedPurchases(CrmStore store, Request request) throws Exception {
        String type = request.text("type");
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            ModuleDef contacts = store.requireModule("Contacts");
            List<String> params = new ArrayList<>();
            ModuleDef module;
            String own;
            if (type.equalsIgnoreCase("plumber_fitter")) {
                module = store.requireModule(REQUESTS);
                own = "(" + store.linkedCondition(contacts, contacts.linkTo(REQUESTS), contact.get("id"), params) + ")";
                if (!CrmStore.nz(contact.get("account_id")).isEmpty()) {
                    ModuleDef accounts = store.requireModule("Accounts");
                    own += " OR (" + store.linkedCondition(accounts, accounts.linkTo(REQUESTS), contact.get("account_id"),
                            params) + ")";
                }
            } else if (type.equalsIgnoreCase("dealer") || "sub_dealer".equals(contact.get("contact_type_c"))) {
                module = store.requireModule(ENTRIES);
                own = store.linkedCondition(contacts, contacts.linkTo(ENTRIES), contact.get("id"), params);
            } else if (type.equalsIgnoreCase("sub_dealer")) {
                module = store.requireModule(ENTRIES);
                ModuleDef.Link link = contacts.linkTo(ENTRIES);
                ModuleDef.Link children = contacts.link("contacts_contacts_1");
                List<String> subDealers = new ArrayList<>();
                String condition = store.linkedCondition(contacts, children, contact.get("id"), subDealers);
                StringBuilder in = new StringBuilder("1 = 0");
                for (Map<String, String> sub : CrmStore.query(c, "SELECT id FROM contacts WHERE deleted = 0 AND "
                        + condition, subDealers.toArray())) {
                    in.append(" OR (").append(store.linkedCondition(contacts, link, sub.get("id"), params)).append(')');
                }
                own = in.toString();
            } else {
                throw new CrmError("Invalid Type", 21, "Unknown purchase type " + type);
            }
            return purchaseList(store, c, module, own, params, request.text("start_date"), request.text("end_date"),
                    request.text("order_by"), Request.number(request.rest, "offset", 0),
                    Request.number(request.rest, "limit", 0));
        }
    }

    private static JsonObject purchaseList(CrmStore store, Connection c, ModuleDef module, String own,
                                           List<String> params, String start, String end, String orderBy,
                                           int offset, int limit) throws Exception {
        String date = "COALESCE(NULLIF(" + module.table + ".purchase_date_c, ''), SUBSTRING(" + module.table
                + ".date_entered, 1, 10))";
        StringBuilder condition = new StringBuilder("(" + own + ")");
        if (start.trim().length() >= 10) {
            condition.append(" AND ").append(date).append(" >= ?");
            params.add(start.trim().substring(0, 10));
        }
        if (end.trim().length() >= 10) {
            condition.append(" AND ").append(date).append(" <= ?");
            params.add(end.trim().substring(0, 10));
        }
        ModuleDef.Link buyerLink = module.linkTo("Contacts");
        ModuleDef contacts = store.requireModule("Contacts");
        JsonArray entries = new JsonArray();
        int[] total = new int[1];
        offset = Math.max(0, offset);
        for (Map<String, String> row : store.list(c, module, "", orderBy.isEmpty() ? "date_entered DESC" : orderBy, offset,
                limit > 0 ? limit : Integer.MAX_VALUE, false, total, condition.toString(), params)) {
            JsonObject entry = store.entry(c, module, row, new ArrayList<>());
            JsonObject values = entry.getAsJsonObject("name_value_list");
            String day = row.get("purchase_date_c").isEmpty() ? row.get("date_entered") : row.get("purchase_date_c");
            values.add("month", CrmStore.nameValue("month", String.valueOf(DealerMethods.monthKey(day, true))));
            List<String> buyerParams = new ArrayList<>();
            String buyerCondition = store.linkedCondition(module, buyerLink, row.get("id"), buyerParams);
            String buyer = "";
            for (Map<String, String> person : CrmStore.query(c, "SELECT * FROM contacts WHERE deleted = 0 AND "
                    + buyerCondition, buyerParams.toArray())) {
                buyer = store.nameOf(c, "Accounts", person.get("account_id"));
                if (buyer.isEmpty()) {
                    buyer = CrmStore.displayName(contacts, person);
                }
            }
            values.add("account_name", CrmStore.nameValue("account_name", buyer));
            entries.add(entry);
        }
        return CrmStore.entryList(entries, total[0], offset);
    }
}
