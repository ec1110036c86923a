/*
 * Holds the server base URL and CRM account credentials as public static fields that are not
 * final, so code anywhere can reassign them for all later readers.
 */
package com.calvarix.lubiportal.data.network;

public class URLEndPoints {
    //BASE URL
    public static String BASE_URL = "https://crm.vendor-portal.example:4434/crm_live/";

    //CRM_USERNAME
    public static String CRM_USER_NAME = "portal@vendor-portal.example";
    //CRM_USERPASSWORD
    public static String CRM_USER_PASSWORD = "YOUR_CRM_PASSWORD";
}
