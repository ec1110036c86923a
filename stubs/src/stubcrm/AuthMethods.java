/*
 * Part of the stand-in CRM server for running and testing the app: log-in and language methods.
 */
package stubcrm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * login (the service account's session), biz_password_encrypt_decrypt (the reversible encoding
 * portal passwords are stored in), get_enabled_languages and get_language_data.
 */
final class AuthMethods {

    private AuthMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.addOpen("login", request -> login(store, request));
        server.add("biz_password_encrypt_decrypt", AuthMethods::passwordEncryptDecrypt);
        server.add("get_enabled_languages", request -> enabledLanguages(store));
        server.add("get_language_data", request -> languageData(store, request));
    }

    /**
     * Checks user_auth against the CRM users and opens a session:
     * {id, module_name:"Users", name_value_list:{user_id:{name, value}, user_currency_name:...}}.
     */
    private static JsonElement login(CrmStore store, Request request) throws Exception {
        JsonObject auth = request.object("user_auth");
        String userId = store.checkLogin(Request.text(auth, "user_name"), Request.text(auth, "password"));
        if (userId == null) {
            throw CrmError.invalidLogin();
        }
        Map<String, String> user = store.user(userId);
        String currencyId = CrmStore.nz(user.get("currency_id"));
        JsonObject currency = Request.object(Request.object(store.data, "currencies"), currencyId);
        String language = request.text("language");

        JsonObject values = new JsonObject();
        values.add("user_id", CrmStore.nameValue("user_id", userId));
        values.add("user_name", CrmStore.nameValue("user_name", user.get("user_name")));
        values.add("user_language", CrmStore.nameValue("user_language", language.isEmpty() ? "en_us" : language));
        values.add("user_currency_id", CrmStore.nameValue("user_currency_id", currencyId));
        values.add("user_currency_name", CrmStore.nameValue("user_currency_name", Request.text(currency, "name")));
        values.add("user_is_admin", CrmStore.nameValue("user_is_admin", "1".equals(user.get("is_admin")) ? "1" : "0"));

        JsonObject answer = new JsonObject();
        answer.addProperty("id", store.newSession(userId));
        answer.addProperty("module_name", "Users");
        answer.add("name_value_list", values);
        return answer;
    }

    /**
     * args.password_format "decrypted" means the password given is plain and is encoded;
     * "encrypted" decodes it. Answer {password}.
     */
    private static JsonElement passwordEncryptDecrypt(Request request) throws CrmError {
        JsonObject args = request.object("args");
        String password = Request.text(args, "password");
        String format = Request.text(args, "password_format");
        JsonObject answer = new JsonObject();
        if (format.equals("decrypted")) {
            answer.addProperty("password", CrmStore.encodePassword(password));
        } else if (format.equals("encrypted")) {
            try {
                answer.addProperty("password", CrmStore.decodePassword(password));
            } catch (IllegalArgumentException e) {
                throw new CrmError("Invalid Password", -1, "The password is not in the encrypted form");
            }
        } else {
            throw new CrmError("Invalid Format", -1, "password_format must be decrypted or encrypted");
        }
        return answer;
    }

    /** {default_lang, enabled_lang:[{module, label}]}. */
    private static JsonElement enabledLanguages(CrmStore store) {
        JsonObject languages = Request.object(store.data, "languages");
        JsonObject answer = new JsonObject();
        answer.addProperty("default_lang", Request.text(languages, "default"));
        answer.add("enabled_lang", languages.getAsJsonArray("enabled"));
        return answer;
    }

    /**
     * The flat {key: text} vocabulary of a message group in the selected language; keys the
     * language lacks come from the default language. An unknown group gives {}.
     */
    private static JsonElement languageData(CrmStore store, Request request) {
        JsonObject languages = Request.object(store.data, "languages");
        JsonObject group = Request.object(Request.object(languages, "messages"), request.text("msg_key"));
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : Request.object(group, Request.text(languages, "default")).entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, JsonElement> entry : Request.object(group, request.text("selected_lang")).entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }
}
