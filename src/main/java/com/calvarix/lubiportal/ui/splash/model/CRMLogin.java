package com.calvarix.lubiportal.ui.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the CRM "login" call: the session id and, in name_value_list, the CRM user's id and
 * currency name, each as {"value": ...}.
 */
public class CRMLogin {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name_value_list")
    @Expose
    private NameValueList nameValueList;

    public String getId() {
        return id;
    }

    public NameValueList getNameValueList() {
        return nameValueList;
    }

    /**
     * The user fields of the login answer.
     */
    public static class NameValueList {

        @SerializedName("user_id")
        @Expose
        private Value userId;

        @SerializedName("user_currency_name")
        @Expose
        private Value userCurrencyName;

        public Value getUserId() {
            return userId;
        }

        public Value getUserCurrencyName() {
            return userCurrencyName;
        }
    }

    /**
     * A {"value": ...} holder.
     */
    public static class Value {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }
    }
}
