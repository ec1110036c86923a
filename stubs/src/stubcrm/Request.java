/*
 * Part of the stand-in CRM server for running and testing the app: one parsed call.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One REST call: the method name, the form fields, the file parts of a multipart body, the
 * rest_data JSON and, once the session is checked, the CRM user it belongs to.
 */
final class Request {

    final CrmStore store;
    final String method;
    final Map<String, String> fields;
    final List<Multipart.Part> files;
    final JsonObject rest;
    String userId;

    Request(CrmStore store, String method, Map<String, String> fields, List<Multipart.Part> files, JsonObject rest) {
        this.store = store;
        this.method = method;
        this.fields = fields;
        this.files = files;
        this.rest = rest;
    }

    /**
     * The session id: "session" or "session_id" in rest_data or in its "data" object, else the
     * "session" form field of a multipart call.
     */
    String sessionId() {
        String id = text(rest, "session");
        if (id.isEmpty()) {
            id = text(rest, "session_id");
        }
        if (id.isEmpty() && rest.has("data") && rest.get("data").isJsonObject()) {
            id = text(rest.getAsJsonObject("data"), "session");
        }
        if (id.isEmpty() && fields.get("session") != null) {
            id = fields.get("session");
        }
        return id;
    }

    /** A member of rest_data as text; "" when absent or null. */
    String text(String key) {
        return text(rest, key);
    }

    /** A member of rest_data as an object; empty when absent or not an object. */
    JsonObject object(String key) {
        return object(rest, key);
    }

    static String text(JsonObject from, String key) {
        JsonElement element = from == null ? null : from.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static JsonObject object(JsonObject from, String key) {
        JsonElement element = from == null ? null : from.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A list of names sent either as a JSON array or as text holding one; empty otherwise. */
    static List<String> names(JsonObject from, String key) {
        List<String> names = new ArrayList<>();
        JsonElement element = from == null ? null : from.get(key);
        if (element != null && element.isJsonPrimitive()) {
            String text = element.getAsString().trim();
            if (text.startsWith("[")) {
                element = com.google.gson.JsonParser.parseString(text);
            }
        }
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                if (item.isJsonPrimitive() && !item.getAsString().isEmpty()) {
                    names.add(item.getAsString());
                }
            }
        }
        return names;
    }

    /** A whole number from rest_data; the fallback when absent, empty or not a number. */
    static int number(JsonObject from, String key, int fallback) {
        String text = text(from, key).trim();
        try {
            return text.isEmpty() ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
