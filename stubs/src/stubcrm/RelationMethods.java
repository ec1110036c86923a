/*
 * Part of the stand-in CRM server for running and testing the app: methods on related records.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * get_custom_list_records (its arguments wrapped in "data"), get_contact_filtered_relationships
 * and get_relationships (the records linked to a parent record through one of its links, the
 * app's related_module_query run on them), set_relationship (link or unlink records) and
 * getRecordSubpanelsDetail (the modules a module links to).
 */
final class RelationMethods {

    private RelationMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("get_custom_list_records", request -> related(store, request.object("data"), false));
        server.add("get_contact_filtered_relationships", request -> related(store, request.rest, true));
        server.add("get_relationships", request -> related(store, request.rest, false));
        server.add("set_relationship", request -> setRelationship(store, request));
        server.add("getRecordSubpanelsDetail", request -> subpanels(store, request));
    }

    /**
     * {module_name, module_id, link_field_name, related_module_query, related_fields, deleted,
     * order_by, offset, limit (empty: all)} → {result_count, total_count, next_offset, entry_list,
     * relationship_list}. With filter, the records are also narrowed to those of contact_id when
     * the related module is linked to contacts (the parent being another record).
     */
    static JsonObject related(CrmStore store, JsonObject args, boolean filter) throws Exception {
        ModuleDef parent = store.requireModule(Request.text(args, "module_name"));
        String parentId = Request.text(args, "module_id");
        ModuleDef.Link link = CrmStore.requireLink(parent, Request.text(args, "link_field_name"));
        ModuleDef child = store.requireModule(link.module);
        int offset = Math.max(0, Request.number(args, "offset", 0));
        int limit = Request.number(args, "limit", 0);
        List<String> select = Request.names(args, "related_fields");
        JsonArray entries = new JsonArray();
        int[] total = new int[1];
        try (Connection c = store.connect()) {
            Map<String, String> parentRow = store.find(c, parent, parentId);
            if (parentRow == null || "1".equals(parentRow.get("deleted"))) {
                throw new CrmError("No Records", 20, "No " + parent.singular + " with id " + parentId);
            }
            List<String> params = new ArrayList<>();
            String own = store.linkedCondition(parent, link, parentId, params);
            String contactId = Request.text(args, "contact_id");
            ModuleDef contacts = store.module("Contacts");
            ModuleDef.Link contactLink = contacts.linkTo(child.key);
            if (filter && !contactId.isEmpty() && contactLink != null
                    && !(parent.key.equals("Contacts") && parentId.equals(contactId))) {
                own = "(" + own + ") AND (" + store.linkedCondition(contacts, contactLink, contactId, params) + ")";
            }
            List<Map<String, String>> rows = store.list(c, child, Request.text(args, "related_module_query"),
                    Request.text(args, "order_by"), offset, limit > 0 ? limit : Integer.MAX_VALUE,
                    "1".equals(Request.text(args, "deleted")), total, own, params);
            for (Map<String, String> row : rows) {
                entries.add(store.entry(c, child, row, select));
            }
        }
        JsonObject answer = CrmStore.entryList(entries, total[0], offset);
        answer.add("relationship_list", new JsonArray());
        return answer;
    }

    /**
     * {module_name, module_id, link_field_name, related_ids:[..], deleted} → {created, failed,
     * deleted}: each related id of a live record is linked (deleted "1": unlinked).
     */
    private static JsonElement setRelationship(CrmStore store, Request request) throws Exception {
        ModuleDef parent = store.requireModule(request.text("module_name"));
        String parentId = request.text("module_id");
        ModuleDef.Link link = CrmStore.requireLink(parent, request.text("link_field_name"));
        ModuleDef child = store.requireModule(link.module);
        boolean remove = "1".equals(request.text("deleted"));
        int done = 0;
        int failed = 0;
        try (Connection c = store.connect()) {
            Map<String, String> parentRow = store.find(c, parent, parentId);
            for (String id : Request.names(request.rest, "related_ids")) {
                Map<String, String> row = store.find(c, child, id);
                if (parentRow == null || "1".equals(parentRow.get("deleted")) || row == null || "1".equals(row.get("deleted"))) {
                    failed++;
                } else {
                    store.link(c, parent, link, parentId, id, remove);
                    done++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("created", remove ? 0 : done);
        answer.addProperty("failed", failed);
        answer.addProperty("deleted", remove ? done : 0);
        return answer;
    }

    /** {module_name, record_id} → a JSON array of the keys of the modules the module links to. */
    private static JsonElement subpanels(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        Set<String> keys = new LinkedHashSet<>();
        for (ModuleDef.Link link : module.links.values()) {
            ModuleDef far = store.module(link.module);
            if (far != null && !far.key.equals(module.key)) {
                keys.add(far.key);
            }
        }
        JsonArray answer = new JsonArray();
        for (String key : keys) {
            answer.add(key);
        }
        return answer;
    }
}
