/*
 * Part of the stand-in CRM server for running and testing the app: search and knowledge base.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * globalSearch (the text looked for in the text fields of the contact's records of each listed
 * module), get_knowledge_base_list (published articles of the portal group's categories, by
 * category and text) and get_knowledgebase_categories_wise (the same for case deflection).
 */
final class SearchMethods {

    /** Field types whose values are searched. */
    private static final List<String> TEXT_TYPES = Arrays.asList("varchar", "name", "text", "enum", "dynamicenum",
            "phone", "email", "url", "int");

    private SearchMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("globalSearch", request -> globalSearch(store, request));
        server.add("get_knowledge_base_list", request -> knowledgeBase(store, request));
        server.add("get_knowledgebase_categories_wise", request -> knowledgeBaseByCategory(store, request));
    }

    /**
     * {contact_id, searchDetail:{module_list, search_string, max_result}} → {<module key>:
     * {entry_list:[{id, module_name, name_value_list:{name, date_entered}}]}} for the modules
     * with matches, or {msg} when nothing matches.
     */
    private static JsonElement globalSearch(CrmStore store, Request request) throws Exception {
        JsonObject detail = request.object("searchDetail");
        String text = Request.text(detail, "search_string").trim();
        int max = Request.number(detail, "max_result", 10);
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> contact = ProfileMethods.contact(store, c, request.text("contact_id"));
            for (String key : Request.names(detail, "module_list")) {
                ModuleDef module = store.module(key);
                if (module == null || text.isEmpty()) {
                    continue;
                }
                List<String> params = new ArrayList<>();
                String scope = store.contactScope(c, module, contact, params);
                String own = "(" + scope + ") AND (" + textMatch(module, text, params) + ")";
                int[] total = new int[1];
                List<Map<String, String>> rows = store.list(c, module, "", module.table + ".date_entered DESC",
                        0, max > 0 ? max : 10, false, total, own, params);
                if (rows.isEmpty()) {
                    continue;
                }
                JsonArray entries = new JsonArray();
                for (Map<String, String> row : rows) {
                    entries.add(shortEntry(module, row));
                }
                JsonObject result = new JsonObject();
                result.add("entry_list", entries);
                answer.add(module.key, result);
            }
        }
        if (answer.size() == 0) {
            answer.addProperty("msg", "No records found");
        }
        return answer;
    }

    /** {id, module_name, name_value_list:{name, date_entered}}: a record as lists of names show it. */
    static JsonObject shortEntry(ModuleDef module, Map<String, String> row) {
        JsonObject values = new JsonObject();
        values.add("name", CrmStore.nameValue("name", CrmStore.displayName(module, row)));
        values.add("date_entered", CrmStore.nameValue("date_entered", row.get("date_entered")));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", row.get("id"));
        entry.addProperty("module_name", module.key);
        entry.add("name_value_list", values);
        return entry;
    }

    /** A condition true when one of the module's text fields contains the text (case ignored). */
    static String textMatch(ModuleDef module, String text, List<String> params) {
        String pattern = "%" + text.toLowerCase().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        StringBuilder match = new StringBuilder("1 = 0");
        for (ModuleDef.Field field : module.columns()) {
            if (TEXT_TYPES.contains(field.type)) {
                match.append(" OR LOWER(").append(module.table).append('.').append(field.name).append(") LIKE ?");
                params.add(pattern);
            }
        }
        return match.toString();
    }

    /**
     * {session_id, args:{contact_group_id, order_by, offset, limit, serach_str, kbcat_id?}} →
     * the published articles of the group's categories (or of kbcat_id) containing the text, as
     * a record list, with kb_categories {id: name} of the group.
     */
    private static JsonElement knowledgeBase(CrmStore store, Request request) throws Exception {
        JsonObject args = request.object("args");
        JsonObject group = null;
        for (JsonElement element : Request.object(store.data, "portal").getAsJsonArray("groups")) {
            if (Request.text(element.getAsJsonObject(), "id").equals(Request.text(args, "contact_group_id"))) {
                group = element.getAsJsonObject();
            }
        }
        if (group == null) {
            throw new CrmError("Access Denied", 40, "No portal group " + Request.text(args, "contact_group_id"));
        }
        List<String> categories = Request.names(group, "kb_categories");
        String category = Request.text(args, "kbcat_id");
        if (!category.isEmpty()) {
            categories.retainAll(Arrays.asList(category));
        }
        JsonObject answer = articles(store, categories, Request.text(args, "serach_str"), Request.text(args, "order_by"),
                Request.number(args, "offset", 0), Request.number(args, "limit", 0));
        answer.add("kb_categories", categoryNames(store, Request.names(group, "kb_categories")));
        return answer;
    }

    /**
     * {session, category_id:[ids] (an element may hold a comma list of ids, as the app sends the
     * categories stored at log-in; no ids: all), search_val, offset, limit} → the published
     * articles of those categories containing the text, with kb_categories of all categories.
     */
    private static JsonElement knowledgeBaseByCategory(CrmStore store, Request request) throws Exception {
        List<String> all = new ArrayList<>(Request.object(Request.object(store.data, "portal"), "kb_categories").keySet());
        List<String> categories = new ArrayList<>();
        for (String ids : Request.names(request.rest, "category_id")) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    categories.add(id.trim());
                }
            }
        }
        JsonObject answer = articles(store, categories.isEmpty() ? all : categories, request.text("search_val"),
                "date_entered desc", Request.number(request.rest, "offset", 0), Request.number(request.rest, "limit", 0));
        answer.add("kb_categories", categoryNames(store, all));
        return answer;
    }

    private static JsonObject articles(CrmStore store, List<String> categories, String text, String orderBy,
                                       int offset, int limit) throws Exception {
        ModuleDef module = store.requireModule("AOK_KnowledgeBase");
        List<String> params = new ArrayList<>();
        StringBuilder own = new StringBuilder("aok_knowledgebase.status LIKE 'published%' AND aok_knowledgebase.kb_category_c IN (''");
        for (String category : categories) {
            own.append(", ?");
            params.add(category);
        }
        own.append(')');
        if (!text.trim().isEmpty()) {
            own.append(" AND (").append(textMatch(module, text.trim(), params)).append(')');
        }
        JsonArray entries = new JsonArray();
        int[] total = new int[1];
        offset = Math.max(0, offset);
        try (Connection c = store.connect()) {
            for (Map<String, String> row : store.list(c, module, "", orderBy.isEmpty() ? "date_entered desc" : orderBy,
                    offset, limit > 0 ? limit : CrmStore.DEFAULT_PAGE, false, total, own.toString(), params)) {
                entries.add(store.entry(c, module, row, new ArrayList<>()));
            }
        }
        return CrmStore.entryList(entries, total[0], offset);
    }

    private static JsonObject categoryNames(CrmStore store, List<String> ids) {
        JsonObject names = Request.object(Request.object(store.data, "portal"), "kb_categories");
        JsonObject answer = new JsonObject();
        for (String id : ids) {
            if (names.has(id)) {
                answer.add(id, names.get(id));
            }
        }
        return answer;
    }
}
