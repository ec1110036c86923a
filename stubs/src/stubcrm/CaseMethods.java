/*
 * Part of the stand-in CRM server for running and testing the app: case updates.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * biz_getCaseUpdates (the thread of a case: its non-internal updates, oldest first, a page at a
 * time) and biz_savecaseUpdates (a contact's new comment on a case). Updates are records of
 * module AOP_Case_Updates; their attachments are notes whose parent is the update.
 */
final class CaseMethods {

    private CaseMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("biz_getCaseUpdates", request -> caseUpdates(store, request));
        server.add("biz_savecaseUpdates", request -> saveCaseUpdate(store, request));
    }

    /**
     * {case_id, offset, max_result} → {case_updates:[{id, user_name, date, case_comment,
     * attachment_data:[{id, file_name}]}], total_count, next_offset (-1 after the last page)}.
     */
    private static JsonElement caseUpdates(CrmStore store, Request request) throws Exception {
        ModuleDef cases = store.requireModule("Cases");
        ModuleDef updates = store.requireModule("AOP_Case_Updates");
        int offset = Math.max(0, Request.number(request.rest, "offset", 0));
        int max = Request.number(request.rest, "max_result", 0);
        JsonArray list = new JsonArray();
        int[] total = new int[1];
        try (Connection c = store.connect()) {
            FileMethods.liveRecord(store, c, cases, request.text("case_id"));
            List<String> params = new ArrayList<>();
            params.add(request.text("case_id"));
            List<Map<String, String>> rows = store.list(c, updates, "", "aop_case_updates.date_entered ASC", offset,
                    max > 0 ? max : CrmStore.DEFAULT_PAGE, false, total,
                    "aop_case_updates.case_id = ? AND (aop_case_updates.internal IS NULL OR aop_case_updates.internal = 0)",
                    params);
            for (Map<String, String> row : rows) {
                String author = store.nameOf(c, "Contacts", row.get("contact_id"));
                if (author.isEmpty()) {
                    author = store.nameOf(c, "Users", row.get("created_by"));
                }
                JsonArray attachments = new JsonArray();
                for (Map<String, String> note : CrmStore.query(c, "SELECT id, filename FROM notes WHERE parent_type ="
                        + " 'AOP_Case_Updates' AND parent_id = ? AND deleted = 0 ORDER BY date_entered", row.get("id"))) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("id", note.get("id"));
                    attachment.addProperty("file_name", note.get("filename"));
                    attachments.add(attachment);
                }
                JsonObject update = new JsonObject();
                update.addProperty("id", row.get("id"));
                update.addProperty("user_name", author);
                update.addProperty("date", row.get("date_entered"));
                update.addProperty("case_comment", row.get("description"));
                update.add("attachment_data", attachments);
                list.add(update);
            }
        }
        int next = offset + list.size();
        JsonObject answer = new JsonObject();
        answer.add("case_updates", list);
        answer.addProperty("total_count", total[0]);
        answer.addProperty("next_offset", next >= total[0] ? -1 : next);
        return answer;
    }

    /**
     * {comment_data:{contact_id, name, description, case_id, internal, assigned_user_id, ...}} →
     * {id, message}: the comment is added to the case's thread.
     */
    private static JsonElement saveCaseUpdate(CrmStore store, Request request) throws Exception {
        JsonObject data = request.object("comment_data");
        String description = Request.text(data, "description").trim();
        if (description.isEmpty()) {
            throw new CrmError("Missing Comment", 21, "The comment is empty");
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : new String[]{"name", "case_id", "contact_id", "internal", "assigned_user_id",
                "created_from_c", "enable_portal_c"}) {
            values.put(key, Request.text(data, key));
        }
        values.put("description", description);
        String id;
        try (Connection c = store.connect()) {
            Map<String, String> theCase = FileMethods.liveRecord(store, c, store.requireModule("Cases"), values.get("case_id"));
            if (values.get("name").isEmpty()) {
                values.put("name", theCase.get("name"));
            }
            if (values.get("assigned_user_id").isEmpty()) {
                values.remove("assigned_user_id");
            }
            id = store.save(c, store.requireModule("AOP_Case_Updates"), values, request.userId).get("id");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("message", "Your comment has been added to the case.");
        return answer;
    }
}
