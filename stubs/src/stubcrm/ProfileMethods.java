/*
 * Part of the stand-in CRM server for running and testing the app: the portal user's profile.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * biz_custom_getentry (a contact with the records of one of its links), get_profile_picture,
 * forgotPassword (issues a password-reset token for a portal contact found by e-mail) and
 * verifyPortalUser (checks such a token). Tokens are kept in table portal_reset_tokens
 * (token, contact_id, expires, date_entered).
 */
final class ProfileMethods {

    /** How long a reset token stays valid. */
    static final long TOKEN_MILLIS = 24L * 60L * 60L * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The portal's reset page; the e-mailed link is this followed by the token as issued. */
    static final String RESET_LINK = "https://crm.vendor-portal.example/reset?scp_access_token=";

    private ProfileMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("biz_custom_getentry", request -> customGetEntry(store, request));
        server.add("get_profile_picture", request -> profilePicture(store, request));
        server.addOpen("forgotPassword", request -> forgotPassword(store, request));
        server.add("verifyPortalUser", request -> verifyPortalUser(store, request));
    }

    /** A live contact by id; an error when there is none. */
    static Map<String, String> contact(CrmStore store, Connection c, String id) throws Exception {
        Map<String, String> contact = store.find(c, store.requireModule("Contacts"), id);
        if (contact == null || "1".equals(contact.get("deleted"))) {
            throw new CrmError("No Records", 20, "No contact with id " + id);
        }
        return contact;
    }

    /**
     * {module_name, id, link_name_to_fields_array:{relationship_name, related_fields}} →
     * {<module>:{entry_list:[the record]}, <linked module>:{entry_list:[linked records with the
     * related fields; email1 as a JSON list of the record's addresses]}}.
     */
    private static JsonElement customGetEntry(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("module_name"));
        String id = request.text("id");
        JsonObject linkArgs = request.object("link_name_to_fields_array");
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> row = store.find(c, module, id);
            if (row == null || "1".equals(row.get("deleted"))) {
                throw new CrmError("No Records", 20, "No " + module.singular + " with id " + id);
            }
            JsonArray own = new JsonArray();
            own.add(store.entry(c, module, row, new ArrayList<>()));
            JsonObject ownList = new JsonObject();
            ownList.add("entry_list", own);
            answer.add(module.key, ownList);
            String linkName = Request.text(linkArgs, "relationship_name");
            if (!linkName.isEmpty()) {
                ModuleDef.Link link = CrmStore.requireLink(module, linkName);
                ModuleDef far = store.requireModule(link.module);
                List<String> params = new ArrayList<>();
                String condition = store.linkedCondition(module, link, id, params);
                JsonArray linked = new JsonArray();
                for (Map<String, String> farRow : store.list(c, far, "", "", 0, Integer.MAX_VALUE, false, new int[1],
                        condition, params)) {
                    JsonObject entry = store.entry(c, far, farRow, Request.names(linkArgs, "related_fields"));
                    JsonObject values = entry.getAsJsonObject("name_value_list");
                    if (values.has("email1")) {
                        values.getAsJsonObject("email1").addProperty("value", emailList(c, farRow.get("id")));
                    }
                    linked.add(entry);
                }
                JsonObject linkedList = new JsonObject();
                linkedList.add("entry_list", linked);
                answer.add(far.key, linkedList);
            }
        }
        return answer;
    }

    /**
     * A linked record's e-mail addresses as the profile's company form reads them: a JSON list of
     * {id, email_address, primary_address, reply_to_address, invalid_email, opt_out, deleted}.
     */
    private static String emailList(Connection c, String beanId) throws Exception {
        JsonArray emails = new JsonArray();
        for (Map<String, String> row : CrmStore.query(c, "SELECT a.id, a.email_address, r.primary_address"
                + " FROM email_addr_bean_rel r JOIN email_addresses a ON a.id = r.email_address_id"
                + " WHERE r.bean_id = ? AND r.deleted = 0 AND a.deleted = 0", beanId)) {
            JsonObject email = new JsonObject();
            email.addProperty("id", row.get("id"));
            email.addProperty("email_address", row.get("email_address"));
            email.addProperty("primary_address", row.get("primary_address"));
            email.addProperty("reply_to_address", "0");
            email.addProperty("invalid_email", "0");
            email.addProperty("opt_out", "0");
            email.addProperty("deleted", "0");
            emails.add(email);
        }
        return emails.toString();
    }

    /** {content:{id}} → {profile_photo: Base64 of the contact's photo, "" when it has none}. */
    private static JsonElement profilePicture(CrmStore store, Request request) throws Exception {
        String id = Request.text(request.object("content"), "id");
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            contact(store, c, id);
            CrmStore.StoredFile photo = store.fileOf(c, "Contacts", id, "contact_photo");
            answer.addProperty("profile_photo", photo == null ? "" : Base64.getEncoder().encodeToString(photo.content));
        }
        return answer;
    }

    /**
     * {email, lang_key} (no session) → {result:"true", message} when a portal contact has this
     * e-mail address (a reset token is issued for it and the reset link "e-mailed" to the server's
     * output), else {result:"false", message}.
     */
    private static JsonElement forgotPassword(CrmStore store, Request request) throws Exception {
        String email = request.text("email").trim();
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            List<Map<String, String>> found = email.isEmpty() ? new ArrayList<>() : CrmStore.query(c,
                    "SELECT id FROM contacts WHERE deleted = 0 AND enable_portal_c = 1 AND LOWER(email1) = LOWER(?)", email);
            if (found.isEmpty()) {
                answer.addProperty("result", "false");
                answer.addProperty("message", "No portal user is registered with the e-mail address " + email + ".");
                return answer;
            }
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            String token = Base64.getEncoder().encodeToString(bytes);
            CrmStore.update(c, "INSERT INTO portal_reset_tokens (token, contact_id, expires, date_entered) VALUES (?,?,?,?)",
                    token, found.get(0).get("id"), new Timestamp(System.currentTimeMillis() + TOKEN_MILLIS), CrmStore.now());
            // The e-mail a real CRM would send; here it goes to the server's output.
            System.out.println("(the CRM e-mails " + email + ": reset your password at " + RESET_LINK + token + ")");
        }
        answer.addProperty("result", "true");
        answer.addProperty("message", "A link to reset your password has been sent to " + email + ".");
        return answer;
    }

    /**
     * {scp_access_token, lang_key} → a JSON string holding {"success":true,
     * "decoded_contact_id":id} for a known, unexpired token, else {"success":false, "message"}.
     */
    private static JsonElement verifyPortalUser(CrmStore store, Request request) throws Exception {
        String token = request.text("scp_access_token").replace(' ', '+');
        JsonObject result = new JsonObject();
        try (Connection c = store.connect()) {
            List<Map<String, String>> rows = CrmStore.query(c, "SELECT contact_id FROM portal_reset_tokens WHERE token = ?"
                    + " AND expires > ?", token, new Timestamp(System.currentTimeMillis()));
            if (rows.isEmpty()) {
                result.addProperty("success", false);
                result.addProperty("message", "The reset link is invalid or has expired.");
            } else {
                result.addProperty("success", true);
                result.addProperty("decoded_contact_id", rows.get(0).get("contact_id"));
            }
        }
        return new JsonPrimitive(result.toString());
    }
}
