/*
 * Part of the stand-in CRM server for running and testing the app: the CRM's error answer.
 */
package stubcrm;

import com.google.gson.JsonObject;

/**
 * An error answered in the CRM's shape {"name", "number", "description"}; the app shows it
 * through RetrofitErrorHandler.isAnyCRMError (number 11 means the session has expired).
 */
final class CrmError extends Exception {

    final String name;
    final int number;
    final String description;

    CrmError(String name, int number, String description) {
        super(name + ": " + description);
        this.name = name;
        this.number = number;
        this.description = description;
    }

    static CrmError invalidLogin() {
        return new CrmError("Invalid Login", 10, "Login attempt failed please check the username and password");
    }

    static CrmError invalidSession() {
        return new CrmError("Invalid Session ID", 11, "The session ID is invalid");
    }

    static CrmError noModule() {
        return new CrmError("Module Does Not Exist", 20, "This module is not available on this server");
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("number", number);
        json.addProperty("description", description);
        return json;
    }
}
