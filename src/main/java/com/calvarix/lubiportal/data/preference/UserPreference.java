/*
 * Keeps the signed-in user's session, profile, dashboard toggles and number formats as key-value
 * entries in one private SharedPreferences file, behind the PrefsHelper contract. getInstance
 * hands out one shared instance whose constructor fixes every key string and opens the file once,
 * so all callers read and write the same store. Each setter opens its own editor and commits with
 * apply. Each getter reads one key with a fixed default, so a setting that was never written
 * yields that default instead of an error. The two CRM credential getters return URLEndPoints
 * constants rather than stored values.
 */
package com.calvarix.lubiportal.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvarix.lubiportal.data.network.URLEndPoints;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class UserPreference implements PrefsHelper {

    /**
     * Opened once in the constructor; every getter and setter goes through it, so it is set before
     * any of them can run.
     */
    private SharedPreferences sharedPreferences;
    private String SHARED_PREFERENCE_NAME;
    private String IS_LOGIN;
    /**
     * The single instance created by getInstance; being static, later getInstance calls reuse it
     * whatever Context they pass.
     */
    private static UserPreference appPreference;
    /**
     * Fields like this hold key names, not values: each is the string under which one setting is
     * stored. Changing a key string leaves data saved under the old name unreadable by the
     * getters.
     */
    private String USERNAME;
    private String USER_ID;
    private String PASSWORD;
    private String ACCESS_TOKEN;
    private String SESSION;
    private String CRM_USERNAME;
    private String CRM_PASSWORD;
    /**
     * Final key fields must be assigned exactly once in the constructor, which Java checks at
     * compile time; the non-final key fields are likewise only assigned there.
     */
    private final String LANGUAGE_VOCAB;
    private final String LANGUAGE_DATA;
    private String CONTACT_GROUP_ID;
    private String CASE_DEFLECTION;
    private String CALENDER;
    private final String CONTACT_ID;
    private final String LOGIN_DATA;
    private String DECIMAL_SEPERATOR;
    private String THOUSAND_SEPERATOR;
    private String COUNTER_DATA;
    private String BRANCH_CODE;
    private String BRANCH_NAME;
    private String KB_CATEGORY;
    private String NOTIFICATION_PREF_DATA;
    private String RECENT_ACTIVITY_DATA;
    private String DISPLAY_NAME;
    private String IMAGE_PATH;
    private String IMAGE_DATA;
    private String IS_TODAYS_SCHEDULE;
    private String IS_INVOICE_CHART_ENABLE;
    private String IS_CASES_CHART_ENABLE;
    private String IS_QUOTES_CHART_ENABLE;
    private final String DEALER_ID;
    private final String SUB_DEALER_ID;
    private final String GCM_DEVICE_TOKEN;
    private final String CURRENCY_NAME;
    private final String ACCOUNT_NAME;
    private final String ACCOUNT_ID;
    private final String ASSINED_USER_NAME;
    private final String ASSINED_USER_ID;
    private final String REMEMBER_ME;
    private String IS_SUBDEALER;

    /**
     * Private so instances come only from getInstance. Every key is set before the file is opened,
     * and all the key strings are distinct, so no two settings overwrite one another.
     */
    private UserPreference(Context context) {
        SHARED_PREFERENCE_NAME = "lubi_crm_preference";
        IS_LOGIN = "is_login";
        USERNAME = "username";
        USER_ID = "user_id";
        PASSWORD = "password";
        ACCESS_TOKEN = "access_token";
        CRM_USERNAME = "crm_username";
        CRM_PASSWORD = "crm_password";
        LANGUAGE_VOCAB = "language_vocab";
        LANGUAGE_DATA = "language_data";
        CONTACT_ID = "contact_id";
        LOGIN_DATA = "login_data";
        SESSION = "session";
        CASE_DEFLECTION = "case_deflection";
        BRANCH_CODE = "branch_code";
        BRANCH_NAME = "branch_name";
        KB_CATEGORY = "knowledgebase_categories";
        CALENDER = "calender";
        CONTACT_GROUP_ID = "contact_group_id";
        // Upper-case literals are lowered at run time, so this key is stored as "display_name" and
        // IS_TODAYS_SCHEDULE as "is_todays_schedule"; the lowered form is what must match data
        // already on the device.
        DISPLAY_NAME = "DISPLAY_NAME".toLowerCase();
        IS_TODAYS_SCHEDULE = "IS_TODAYS_SCHEDULE".toLowerCase();
        COUNTER_DATA = "COUNTER_DATA".toLowerCase();
        NOTIFICATION_PREF_DATA = "NOTIFICATION_PREF_DATA".toLowerCase();
        RECENT_ACTIVITY_DATA = "RECENT_ACTIVITY_DATA".toLowerCase();
        IS_INVOICE_CHART_ENABLE = "IS_INVOICE_CHART_ENABLE".toLowerCase();
        IS_CASES_CHART_ENABLE = "IS_CASES_CHART_ENABLE".toLowerCase();
        IS_QUOTES_CHART_ENABLE = "IS_QUOTES_CHART_ENABLE".toLowerCase();
        IS_SUBDEALER = "IS_SUBDEALER".toLowerCase();
        DECIMAL_SEPERATOR = "DECIMAL_SEPERATOR".toLowerCase();
        THOUSAND_SEPERATOR = "THOUSAND_SEPERATOR".toLowerCase();
        IMAGE_PATH = "IMAGE_PATH".toLowerCase();
        IMAGE_DATA = "IMAGE_DATA".toLowerCase();
        DEALER_ID = "DEALER_ID".toLowerCase();
        SUB_DEALER_ID = "SUB_DEALER_ID".toLowerCase();
        GCM_DEVICE_TOKEN = "gcm_device_token";
        CURRENCY_NAME = "CURRENCY_NAME".toLowerCase();
        ACCOUNT_NAME = "ACCOUNT_NAME".toLowerCase();
        ACCOUNT_ID  = "ACCOUNT_ID".toLowerCase();
        ASSINED_USER_NAME = "ASSINED_USER_NAME".toLowerCase();
        ASSINED_USER_ID = "ASSINED_USER_ID".toLowerCase();
        REMEMBER_ME = "REMEMBER_ME".toLowerCase();
        // Opens or creates the file named by SHARED_PREFERENCE_NAME; MODE_PRIVATE keeps it
        // readable only by this app.
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call, so the context argument matters only then; every
     * later call returns that same object.
     */
    public static UserPreference getInstance(Context context) {
        if (appPreference == null) {
            appPreference = new UserPreference(context);
        }
        return appPreference;
    }

    @Override
    public boolean isLogin() {
        // Defaults to false, so a fresh install or cleared app data reads as logged out.
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    @Override
    public void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        // apply updates the in-memory map at once and writes to disk in the background, so an
        // isLogin call made right after already sees the new value.
        editor.apply();
    }

    @Override
    public void setUserName(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Android treats putString with a null value as a removal, so setUserName(null) makes
        // getUserName return the default "" again.
        editor.putString(USERNAME, userName);
        editor.apply();
    }

    @Override
    public String getUserName() {
        // Returns an empty string rather than null when nothing is stored, so callers can use the
        // result directly as a String.
        return sharedPreferences.getString(USERNAME, "");
    }

    @Override
    public void setUserID(String UserID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, UserID);
        editor.apply();
    }

    @Override
    public String getUserID() {
        return sharedPreferences.getString(USER_ID, "");
    }

    @Override
    public void setPassword(String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD, password);
        editor.apply();
    }

    @Override
    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    @Override
    public void setAccessToken(String accessToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    @Override
    public String getAccessToken() {
        return sharedPreferences.getString(ACCESS_TOKEN, "");
    }

    @Override
    public void setSession(String session) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SESSION, session);
        editor.apply();
    }

    @Override
    public String getSession() {
        // Session and access token both default to "", so an empty string is how a caller sees
        // that neither has been saved.
        return sharedPreferences.getString(SESSION, "");
    }

    @Override
    public String getCRMUserName() {
        // Comes from a URLEndPoints constant rather than the file, so it is the same for every
        // user and PrefsHelper offers no setter for it.
        return URLEndPoints.CRM_USER_NAME;
    }

    @Override
    public String getCRMUserPassword() {
        return URLEndPoints.CRM_USER_PASSWORD;
    }

    @Override
    public String getLanguageVocab() {
        // Unlike most string getters here this defaults to null, so callers must null-check to
        // learn the vocabulary was never stored; getLanguageData behaves the same.
        return sharedPreferences.getString(LANGUAGE_VOCAB, null);
    }

    @Override
    public void setLanguageVocab(String accessToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LANGUAGE_VOCAB, accessToken);
        editor.apply();
    }

    @Override
    public String getLanguageData() {
        return sharedPreferences.getString(LANGUAGE_DATA, null);
    }
    @Override
    public void setLanguageData(String accessToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LANGUAGE_DATA, accessToken);
        editor.apply();
    }

    @Override
    public String getContactGroupId() {
        return sharedPreferences.getString(CONTACT_GROUP_ID, "");
    }

    @Override
    public void setContactGroupId(String contactGroupId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONTACT_GROUP_ID, contactGroupId);
        editor.apply();
    }

    @Override
    public boolean isCaseDeflectionEnable() {
        // The case deflection and calendar flags both default to false until a setter stores true.
        return sharedPreferences.getBoolean(CASE_DEFLECTION, false);
    }

    @Override
    public void setCaseDeflection(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CASE_DEFLECTION, value);
        editor.apply();
    }

    @Override
    public boolean isCalendarEnable() {
        return sharedPreferences.getBoolean(CALENDER, false);
    }

    @Override
    public void setCalendar(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CALENDER, value);
        editor.apply();
    }

    @Override
    public String getContactId() {
        return sharedPreferences.getString(CONTACT_ID, "");
    }

    @Override
    public void setContactId(String contactGroupId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONTACT_ID, contactGroupId);
        editor.apply();
    }

    @Override
    public String getLoginData() {
        return sharedPreferences.getString(LOGIN_DATA, "");
    }

    @Override
    public void setLoginData(String contactGroupId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOGIN_DATA, contactGroupId);
        editor.apply();
    }

    @Override
    public void resetLoginPreferences() {

    }

    @Override
    public void resetDashboardPreferences() {

    }

    /* Get Decimal Separator */
    @Override
    public String getDecimalSeparator() {
        try {
            // Falls back to "." when unset. The try catches the ClassCastException getString
            // throws when this key holds a non-string value; in that case the method returns ""
            // instead of ".".
            return sharedPreferences.getString(DECIMAL_SEPERATOR, ".");
        }catch (Exception e)
        {
            return "";
        }

    }

    /* Set Decimal Separator */
    @Override
    public void setDecimalSeparator(String selectedSeparator)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DECIMAL_SEPERATOR, selectedSeparator);
        editor.apply();
    }
    /* Get thousand Separator */
    @Override
    public String getThousandSeparator() {
        try {
            // Same pattern as the decimal separator: "," when unset, "" when the stored value is
            // not a string. With both defaults in place the two separators are never equal on a
            // fresh install.
            return sharedPreferences.getString(THOUSAND_SEPERATOR, ",");
        }catch (Exception e)
        {
            return "";
        }
    }
    /* Set thousand Separator */
    @Override
    public void setThousandSeparator(String selectedSeparator)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(THOUSAND_SEPERATOR, selectedSeparator);
        editor.apply();
    }

    /** Save the Counter data */
    @Override
    public void setCounterModuleData(String dynamicCounterDataModel) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(COUNTER_DATA, dynamicCounterDataModel);
        editor.apply();
    }

    /** Get the Counter data */
    @Override
    public String getCounterModuleData() {
        // The default is whatever AppUtils.convertArrayToString yields for an empty list, so a
        // first read can be decoded the same way as saved data. Java evaluates this argument on
        // every call, even when a value is stored.
        return sharedPreferences.getString(COUNTER_DATA, AppUtils.convertArrayToString(new ArrayList<>()));
    }

    @Override
    public void setNotificationPrefData(String Data){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NOTIFICATION_PREF_DATA, Data);
        editor.apply();
    }

    @Override
    public String getNotificationPrefData(){
        // Notification and recent-activity data fall back to "", not to an encoded empty list as
        // the counter data does, so callers must handle an empty string before parsing.
        return sharedPreferences.getString(NOTIFICATION_PREF_DATA, "");
    }

    /** Save the Recent Activity data */
    @Override
    public void setRecentActivityModuleData(String data)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RECENT_ACTIVITY_DATA, data);
        editor.apply();
    }
    /** Get the Recent Activity data */
    @Override
    public String getRecentActivityModuleData() {
        return sharedPreferences.getString(RECENT_ACTIVITY_DATA, "");
    }

    /** Get Display name **/
    @Override
    public String getDisplayName() {
        return sharedPreferences.getString(DISPLAY_NAME, "");
    }
    /** Set Display name **/
    @Override
    public void setDisplayName(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DISPLAY_NAME, value);
        editor.apply();
    }
    /* Get Image path */
    @Override
    public String getImagePath() {
        return sharedPreferences.getString(IMAGE_PATH, "");
    }
    /* Set Image path */
    @Override
    public void setImagePath(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(IMAGE_PATH, value);
        editor.apply();
    }

    /* Get Image data */
    @Override
    public String getImageData() {
        return sharedPreferences.getString(IMAGE_DATA, "");
    }
    /* Set Image data */
    @Override
    public void setImageData(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(IMAGE_DATA, value);
        editor.apply();
    }

    /* Get today-schedule for dashboad */
    @Override
    public boolean isTodaySchedulesDisplay() {
        // The today's schedule, invoice chart and quote chart toggles all default to false, so
        // these dashboard parts stay hidden until a user turns them on.
        return sharedPreferences.getBoolean(IS_TODAYS_SCHEDULE,false);
    }

    /* Set today-schedule for dashboad */
    @Override
    public void setTodaySchedulesDisplay(boolean selectedStatus) {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putBoolean(IS_TODAYS_SCHEDULE, selectedStatus);
        editor.apply();
    }

    /* Get invoice chart for dashboad */
    @Override
    public boolean isInvoiceChartDisplay() {
        return sharedPreferences.getBoolean(IS_INVOICE_CHART_ENABLE,false);
    }

    /* Set invoice chart for dashboad */
    @Override
    public void setInvoiceChartDisplay(boolean selectedStatus) {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putBoolean(IS_INVOICE_CHART_ENABLE, selectedStatus);
        editor.apply();
    }
    /* Get cases chart for dashboad */
    @Override
    public boolean isCasesChartDisplay() {
        // The only boolean here that defaults to true: the cases chart shows until a user turns it
        // off.
        return sharedPreferences.getBoolean(IS_CASES_CHART_ENABLE,true);
    }

    /* Set cases chart for dashboad */
    @Override
    public void setCasesChartDisplay(boolean selectedStatus) {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putBoolean(IS_CASES_CHART_ENABLE, selectedStatus);
        editor.apply();
    }
    /* Get quote chart for dashboad */
    @Override
    public boolean isQuoteChartDisplay() {
        return sharedPreferences.getBoolean(IS_QUOTES_CHART_ENABLE,false);
    }

    /* Set quote chart for dashboad */
    @Override
    public void setQuoteChartDisplay(boolean selectedStatus) {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putBoolean(IS_QUOTES_CHART_ENABLE, selectedStatus);
        editor.apply();
    }

    /* Get is sub dealer or not */
    @Override
    public boolean isSubDealer() {
        // Sub-dealer status defaults to false. It is kept apart from the dealer id ("dealer_id")
        // and from the sub-dealer code, which setSubDealerCode stores under "sub_dealer_id".
        return sharedPreferences.getBoolean(IS_SUBDEALER,false);
    }

    /* Set is sub dealer or not */
    @Override
    public void setSubDealer(boolean selectedStatus) {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putBoolean(IS_SUBDEALER, selectedStatus);
        editor.apply();
    }

    /* Set dealer id */
    @Override
    public void setDealerId(String dealerId)
    {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString(DEALER_ID, dealerId);
        editor.apply();
    }

    /* Get dealer id */
    @Override
    public String getDealerId(){
        return sharedPreferences.getString(DEALER_ID, "");
    }

    @Override
    public String getGCMDeviceToken() {
        // Null when no token is stored. This getter and those after it up to getAssignedUserId all
        // default to null rather than "", so callers must null-check them.
        return sharedPreferences.getString(GCM_DEVICE_TOKEN, null);
    }
    @Override
    public void setGCMDeviceToken(String accessToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(GCM_DEVICE_TOKEN, accessToken);
        editor.apply();
    }

    @Override
    public String getCurrencyName() {
        return sharedPreferences.getString(CURRENCY_NAME, null);
    }
    @Override
    public void setCurrencyName(String CurrencyName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CURRENCY_NAME, CurrencyName);
        editor.apply();
    }

    @Override
    public String getAccountName() {
        return sharedPreferences.getString(ACCOUNT_NAME, null);
    }
    @Override
    public void setAccountName(String AccountName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCOUNT_NAME, AccountName);
        editor.apply();
    }

    @Override
    public String getAccountId() {
        return sharedPreferences.getString(ACCOUNT_ID, null);
    }
    @Override
    public void setAccountId(String AccountId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCOUNT_ID, AccountId);
        editor.apply();
    }

    @Override
    public String getAssignedUserName() {
        return sharedPreferences.getString(ASSINED_USER_NAME, null);
    }
    @Override
    public void setAssignedUserName(String AssignedUserName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ASSINED_USER_NAME, AssignedUserName);
        editor.apply();
    }

    @Override
    public String getAssignedUserId() {
        return sharedPreferences.getString(ASSINED_USER_ID, null);
    }
    @Override
    public void setAssignedUserId(String AssignedUserId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ASSINED_USER_ID, AssignedUserId);
        editor.apply();
    }

    @Override
    public boolean isRememberMe() {
        // Defaults to false, so remember-me stays off until a caller saves true.
        return sharedPreferences.getBoolean(REMEMBER_ME, false);
    }
    @Override
    public void setRememberMe(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(REMEMBER_ME, value);
        editor.apply();
    }

    @Override
    public String getKBCategories() {
        // Knowledge-base categories are one string under "knowledgebase_categories" and read as ""
        // when unset.
        return sharedPreferences.getString(KB_CATEGORY, "");
    }
    @Override
    public void setKBCategories(String KBCategories) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KB_CATEGORY, KBCategories);
        editor.apply();
    }

    @Override
    public String getBranchCode() {
        // Branch code and name default to "". setBranchCode sits at the end of the class but
        // writes the same "branch_code" key that is read here.
        return sharedPreferences.getString(BRANCH_CODE, "");
    }

    @Override
    public void setBranchName(String BranchName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BRANCH_NAME, BranchName);
        editor.apply();
    }

    @Override
    public String getBranchName() {
        return sharedPreferences.getString(BRANCH_NAME, "");
    }

    @Override
    public void setSubDealerCode(String subDealerCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written under the key held in SUB_DEALER_ID, the same key getSubDealerCode reads.
        editor.putString(SUB_DEALER_ID, subDealerCode);
        editor.apply();
    }

    @Override
    public String getSubDealerCode() {
        return sharedPreferences.getString(SUB_DEALER_ID, "");
    }

    @Override
    public void setBranchCode(String setBranchCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BRANCH_CODE, setBranchCode);
        // Like every setter, this commits through its own editor, so saving branch code and branch
        // name takes two separate apply calls rather than one combined update.
        editor.apply();
    }
}
