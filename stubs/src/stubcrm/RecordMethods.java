/*
 * Part of the stand-in CRM server for running and testing the app: record methods.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * get_entry_list (the app's where-clause run on the module's table), get_entry and set_entry
 * (create, update, delete with deleted=1), get_entry_quotes (a quote or invoice with its line
 * item groups), checkDuplicateEntry (save unless a record with the same key values exists) and
 * generatePDF (a record exported as CSV text).
 */
final class RecordMethods {

    private RecordMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("get_entry_list", request -> entryList(store, request));
        server.add("get_entry", request -> entry(store, request));
        server.add("set_entry", request -> setEntry(store, request));
        server.add("get_entry_quotes", request -> entryQuotes(store, request));
        server.add("checkDuplicateEntry", request -> checkDuplicateEntry(store, request));
        server.add("generatePDF", request -> exportCsv(store, request));
    }

    /**
     * {module_name, query, order_by, offset, select_fields, max_results, deleted} →
     * {result_count, total_count, next_offset, entry_list:[{id, module_name, name_value_list}],
     * relationship_list:[]}.
     */
    private static JsonElement entryList(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        int offset = Math.max(0, Request.number(request.rest, "offset", 0));
        int max = Request.number(request.rest, "max_results", 0);
        List<String> select = Request.names(request.rest, "select_fields");
        JsonArray entries = new JsonArray();
        int[] total = new int[1];
        try (Connection c = store.connect()) {
            List<Map<String, String>> rows = store.list(c, module, request.text("query"), request.text("order_by"),
                    offset, max > 0 ? max : CrmStore.DEFAULT_PAGE, "1".equals(request.text("deleted")), total);
            for (Map<String, String> row : rows) {
                entries.add(store.entry(c, module, row, select));
            }
        }
        JsonObject answer = CrmStore.entryList(entries, total[0], offset);
        // The relationship_list here is always an empty array, and any link_name_to_fields_array
        // the call sends is ignored. The real CRM's get_entry_list fills relationship_list with
        // the linked records' fields when that argument names links.
        answer.add("relationship_list", new JsonArray());
        return answer;
    }

    /**
     * {module_name, id, select_fields} → {entry_list:[the record], relationship_list:[]}; the
     * list is empty when there is no such record or it is deleted.
     */
    private static JsonElement entry(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        JsonArray entries = new JsonArray();
        try (Connection c = store.connect()) {
            Map<String, String> row = store.find(c, module, request.text("id"));
            if (row != null && !"1".equals(row.get("deleted"))) {
                entries.add(store.entry(c, module, row, Request.names(request.rest, "select_fields")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("entry_list", entries);
        // As in entryList, relationship_list is always empty, and any link_name_to_fields_array
        // the call sends is ignored. The real CRM's get_entry returns the requested links' records
        // there.
        answer.add("relationship_list", new JsonArray());
        return answer;
    }

    /**
     * {module_name, name_value_list:[{name, value}] (or an object of them)} → {id, entry_list:
     * {field:{name, value}}} with the fields sent, as now stored.
     */
    private static JsonElement setEntry(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        Map<String, String> values = nameValues(request.rest.get("name_value_list"));
        JsonObject saved = new JsonObject();
        String id;
        try (Connection c = store.connect()) {
            Map<String, String> row = store.save(c, module, values, request.userId);
            id = row.get("id");
            for (String name : values.keySet()) {
                ModuleDef.Field field = module.field(name);
                if (field != null) {
                    saved.add(name, CrmStore.nameValue(name, store.value(c, field, row)));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.add("entry_list", saved);
        return answer;
    }

    /**
     * {module_name, id} → {Result:{id, module_name, name_value_list, ProductBundle:[{id, name,
     * number, total_amt, discount_amount, subtotal_amount, tax_amount, subtotal_tax_amount,
     * total_amount (+ _usdollar), Product:[..]}], enableGroups:"1"}}. Line amounts and group
     * totals are worked out from the stored quantities, list prices, discounts (%) and VAT (%).
     */
    private static JsonElement entryQuotes(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        JsonObject result = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> row = store.find(c, module, request.text("id"));
            if (row == null || "1".equals(row.get("deleted"))) {
                throw new CrmError("No Records", 20, "No " + module.singular + " with id " + request.text("id"));
            }
            JsonObject record = store.entry(c, module, row, new ArrayList<>());
            BigDecimal rate = BigDecimal.ONE;
            JsonObject currency = Request.object(Request.object(store.data, "currencies"), CrmStore.nz(row.get("currency_id")));
            if (currency.has("conversion_rate")) {
                rate = new BigDecimal(Request.text(currency, "conversion_rate"));
            }
            JsonArray bundles = new JsonArray();
            for (Map<String, String> group : CrmStore.query(c, "SELECT * FROM aos_line_item_groups WHERE parent_type = ?"
                    + " AND parent_id = ? AND deleted = 0 ORDER BY number", module.key, row.get("id"))) {
                BigDecimal totalAmt = BigDecimal.ZERO;
                BigDecimal discount = BigDecimal.ZERO;
                BigDecimal tax = BigDecimal.ZERO;
                JsonArray products = new JsonArray();
                for (Map<String, String> item : CrmStore.query(c, "SELECT * FROM aos_products_quotes WHERE group_id = ?"
                        + " AND deleted = 0 ORDER BY number", group.get("id"))) {
                    BigDecimal qty = new BigDecimal(item.get("product_qty"));
                    BigDecimal list = new BigDecimal(item.get("product_list_price"));
                    BigDecimal percent = new BigDecimal(item.get("product_discount"));
                    BigDecimal vat = new BigDecimal(item.get("vat"));
                    BigDecimal unit = list.subtract(list.multiply(percent).divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP));
                    BigDecimal lineTotal = unit.multiply(qty);
                    BigDecimal lineDiscount = list.subtract(unit).multiply(qty);
                    BigDecimal vatAmt = lineTotal.multiply(vat).divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
                    totalAmt = totalAmt.add(list.multiply(qty));
                    discount = discount.add(lineDiscount);
                    tax = tax.add(vatAmt);
                    Map<String, String> product = store.find(c, store.module("AOS_Products"), item.get("product_id"));
                    JsonObject p = new JsonObject();
                    p.addProperty("id", item.get("id"));
                    p.addProperty("name", !item.get("name").isEmpty() || product == null ? item.get("name") : product.get("name"));
                    p.addProperty("part_number", !item.get("part_number").isEmpty() || product == null
                            ? item.get("part_number") : product.get("part_number"));
                    p.addProperty("item_description", !item.get("item_description").isEmpty() || product == null
                            ? item.get("item_description") : product.get("description"));
                    p.addProperty("product_qty", qty.stripTrailingZeros().toPlainString());
                    money(p, "product_cost_price", new BigDecimal(item.get("product_cost_price")), rate);
                    money(p, "product_list_price", list, rate);
                    p.addProperty("product_discount", percent.stripTrailingZeros().toPlainString());
                    money(p, "product_discount_amount", lineDiscount, rate);
                    p.addProperty("discount", "Percentage");
                    money(p, "product_unit_price", unit, rate);
                    p.addProperty("vat", vat.stripTrailingZeros().toPlainString());
                    money(p, "vat_amt", vatAmt, rate);
                    money(p, "product_total_price", lineTotal, rate);
                    p.addProperty("parent_type", module.key);
                    products.add(p);
                }
                BigDecimal subtotal = totalAmt.subtract(discount);
                JsonObject bundle = new JsonObject();
                bundle.addProperty("id", group.get("id"));
                bundle.addProperty("name", group.get("name"));
                bundle.addProperty("number", group.get("number"));
                money(bundle, "total_amt", totalAmt, rate);
                money(bundle, "discount_amount", discount.negate(), rate);
                money(bundle, "subtotal_amount", subtotal, rate);
                money(bundle, "tax_amount", tax, rate);
                money(bundle, "subtotal_tax_amount", subtotal.add(tax), rate);
                money(bundle, "total_amount", subtotal.add(tax), rate);
                bundle.addProperty("parent_type", module.key);
                bundle.add("Product", products);
                bundles.add(bundle);
            }
            result.addProperty("id", row.get("id"));
            result.addProperty("module_name", module.key);
            result.add("name_value_list", record.get("name_value_list"));
            result.add("ProductBundle", bundles);
            result.addProperty("enableGroups", "1");
        }
        JsonObject answer = new JsonObject();
        answer.add("Result", result);
        return answer;
    }

    /** An amount (two decimals) and its value in US dollars under name + "_usdollar". */
    private static void money(JsonObject into, String name, BigDecimal amount, BigDecimal rate) {
        into.addProperty(name, amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        into.addProperty(name + "_usdollar", amount.divide(rate, 2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * {module_name, nameValueList:[{name, value}], contact_id} → {success:"true", data:{id,
     * module_name}} after saving (create without id, else update), or {success:"false", msg}
     * when another live record has the same value in one of the module's duplicate-check
     * fields. An email1 sent as a JSON list of addresses keeps the primary one.
     */
    private static JsonElement checkDuplicateEntry(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        Map<String, String> values = nameValues(request.rest.get("nameValueList"));
        if (values.containsKey("email1")) {
            values.put("email1", primaryEmail(values.get("email1")));
        }
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            String duplicate = duplicateOf(store, c, module, values);
            if (duplicate != null) {
                answer.addProperty("success", "false");
                answer.addProperty("msg", duplicate);
                return answer;
            }
            Map<String, String> row = store.save(c, module, values, request.userId);
            JsonObject data = new JsonObject();
            data.addProperty("id", row.get("id"));
            data.addProperty("module_name", module.key);
            answer.addProperty("success", "true");
            answer.add("data", data);
        }
        return answer;
    }

    /**
     * The message for a duplicate: another live record with the same (case-insensitive) value
     * in one of the module's duplicate-check fields; null when there is none.
     */
    static String duplicateOf(CrmStore store, Connection c, ModuleDef module, Map<String, String> values)
            throws Exception {
        String id = CrmStore.nz(values.get("id"));
        for (String name : module.duplicateCheck) {
            String value = CrmStore.nz(values.get(name)).trim();
            if (value.isEmpty()) {
                continue;
            }
            if (!CrmStore.query(c, "SELECT id FROM " + module.table + " WHERE deleted = 0 AND LOWER(" + name
                    + ") = LOWER(?) AND id <> ?", value, id).isEmpty()) {
                return "Duplicate record: " + module.singular + " with " + module.field(name).label
                        + " '" + value + "' already exists.";
            }
        }
        return null;
    }

    /** An e-mail value as the app sends it: plain, or a JSON list of {email_address, primary_address}. */
    static String primaryEmail(String value) {
        String text = CrmStore.nz(value).trim();
        if (!text.startsWith("[")) {
            return text;
        }
        String first = "";
        for (JsonElement element : com.google.gson.JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject email = element.getAsJsonObject();
            if ("1".equals(Request.text(email, "deleted"))) {
                continue;
            }
            String address = Request.text(email, "email_address");
            String primary = Request.text(email, "primary_address");
            if (primary.equals("1") || primary.equalsIgnoreCase("true")) {
                return address;
            }
            if (first.isEmpty()) {
                first = address;
            }
        }
        return first;
    }

    /**
     * {quote_id (a record id, or several joined by commas), module_name} → {file_name (without
     * .csv), file_content (the CSV text: a header of field labels, then one line per record)}.
     */
    private static JsonElement exportCsv(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        List<String> columns = new ArrayList<>();
        columns.add("id");
        for (JsonArray panels : new JsonArray[]{module.detailPanels, module.panels}) {
            for (JsonElement panel : panels) {
                for (JsonElement row : panel.getAsJsonObject().getAsJsonArray("rows")) {
                    for (JsonElement name : row.getAsJsonArray()) {
                        if (!columns.contains(name.getAsString())) {
                            columns.add(name.getAsString());
                        }
                    }
                }
            }
        }
        for (String name : module.listColumns) {
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        for (String name : new String[]{"date_entered", "date_modified"}) {
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        StringBuilder csv = new StringBuilder();
        List<String> header = new ArrayList<>();
        for (String name : columns) {
            header.add(module.field(name).label);
        }
        csvLine(csv, header);
        int count = 0;
        try (Connection c = store.connect()) {
            for (String id : request.text("quote_id").split(",")) {
                Map<String, String> row = store.find(c, module, id.trim());
                if (row == null || "1".equals(row.get("deleted"))) {
                    continue;
                }
                List<String> cells = new ArrayList<>();
                for (String name : columns) {
                    cells.add(module.optionLabel(name, store.value(c, module.field(name), row)));
                }
                csvLine(csv, cells);
                count++;
            }
        }
        if (count == 0) {
            throw new CrmError("No Records", 20, "Nothing to export: no " + module.singular + " with id "
                    + request.text("quote_id"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("file_name", module.key + "_" + LocalDateTime.now(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")));
        answer.addProperty("file_content", csv.toString());
        return answer;
    }

    private static void csvLine(StringBuilder csv, List<String> cells) {
        for (int i = 0; i < cells.size(); i++) {
            String cell = CrmStore.nz(cells.get(i));
            if (cell.contains(",") || cell.contains("\"") || cell.contains("\n") || cell.contains("\r")) {
                cell = "\"" + cell.replace("\"", "\"\"") + "\"";
            }
            csv.append(i == 0 ? "" : ",").append(cell);
        }
        csv.append("\r\n");
    }

    /** Field values sent as [{name, value}], {f:{name, value}} or {f: value}. */
    static Map<String, String> nameValues(JsonElement list) {
        Map<String, String> values = new LinkedHashMap<>();
        List<JsonElement> items = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                items.add(item);
            }
        } else if (list != null && list.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : list.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonObject()) {
                    items.add(entry.getValue());
                } else {
                    values.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
                }
            }
        }
        for (JsonElement item : items) {
            if (item.isJsonObject()) {
                JsonObject pair = item.getAsJsonObject();
                String name = Request.text(pair, "name");
                if (!name.isEmpty()) {
                    values.put(name, Request.text(pair, "value"));
                }
            }
        }
        return values;
    }
}
