package com.calvarix.lubiportal.data.preference;

public interface PrefsHelper {

    boolean isLogin();

    void setLogin(boolean isLogin);

    void setUserName(String userName);

    String getUserName();

    void setUserID(String UserID);

    String getUserID();

    void setPassword(String password);

    String getPassword();

    void setAccessToken(String accessToken);

    String getAccessToken();

    void setSession(String session);

    String getSession();

    String getCRMUserName();

    String getCRMUserPassword();

    String getLanguageVocab();

    void setLanguageVocab(String languageVocab);

    String getLanguageData();

    void setLanguageData(String languageVocab);

    String getContactGroupId();

    void setContactGroupId(String contactGroupId);

    boolean isCaseDeflectionEnable();

    void setCaseDeflection(boolean value);

    boolean isCalendarEnable();

    void setCalendar(boolean value);

    String getContactId();

    void setContactId(String contactGroupId);

    String getLoginData();

    void setLoginData(String contactGroupId);

    void resetLoginPreferences();

    void resetDashboardPreferences();

    /* Get Decimal Separator */
    String getDecimalSeparator();
    /* Set Decimal Separator */
    void setDecimalSeparator(String selectedSeparator);

    /* Get thousand Separator */
    String getThousandSeparator();
    /* Set thousand Separator */
    void setThousandSeparator(String selectedSeparator);

    /** Save the Counter data */
    void setCounterModuleData(String dynamicCounterDataModel);
    /** Get the Counter data */
    String getCounterModuleData();

    void setNotificationPrefData(String Data);

    String getNotificationPrefData();

    /** Save the Recent Activity data */
    void setRecentActivityModuleData(String data);
    /** Get the Recent Activity data */
    String getRecentActivityModuleData();

    /** Save the Display name **/
    void setDisplayName(String value);
    /** Get the Display name **/
    String getDisplayName();

    /* Set Image path */
    void setImagePath(String path);
    /* Get Image path */
    String getImagePath();

    /* Set Image data */
    void setImageData(String data);
    /* Get Image data */
    String getImageData();

    /* Get day-schedule for dashboad */
    boolean isTodaySchedulesDisplay();
    /* Set day-schedule for dashboad */
    void setTodaySchedulesDisplay(boolean selectedStatus);

    /* Get invoice chart for dashboard */
    boolean isInvoiceChartDisplay();
    /* Set invoice chart for dashboard */
    void setInvoiceChartDisplay(boolean selectedStatus);

    /* Get cases chart for dashboard */
    boolean isCasesChartDisplay();
    /* Set cases chart for dashboard */
    void setCasesChartDisplay(boolean selectedStatus);

    /* Get quote chart for dashboard */
    boolean isQuoteChartDisplay();
    /* Set quote chart for dashboard */
    void setQuoteChartDisplay(boolean selectedStatus);

    /* Get is sub dealer or not */
    boolean isSubDealer();
    /* Set is sub dealer or not */
    void setSubDealer(boolean selectedStatus);

    /* Set dealer id */
    void setDealerId(String dealerId);
    void setSubDealerCode(String subDealerCode);
    void setBranchCode(String setBranchCode);
    /* Get dealer id */
    String getDealerId();

    String getSubDealerCode();

    String getBranchCode();

    String getBranchName();

    void setBranchName(String BranchName);

    String getKBCategories();

    void setKBCategories(String CompanyName);

    String getGCMDeviceToken();

    void setGCMDeviceToken(String DeviceToken);

    String getCurrencyName();

    void setCurrencyName(String CurrencyName);

    String getAccountName();

    void setAccountName(String AccountName);

    String getAccountId();

    void setAccountId(String AccountId);

    String getAssignedUserName();

    void setAssignedUserName(String AssignedUserName);

    String getAssignedUserId();

    void setAssignedUserId(String AssignedUserId);

    boolean isRememberMe();

    void setRememberMe(boolean value);

}
