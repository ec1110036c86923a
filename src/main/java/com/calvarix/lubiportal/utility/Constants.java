/*
 * Holds app-wide values that other classes read and overwrite. These include mutable static fields
 * for timezones, connection and session flags, the current module and record, and a shared string
 * map. It also defines module names used as keys in lookups and string switches, and server field
 * names for address parts. Marker strings, integer type codes and a colour palette complete the
 * set. Fields without an initialiser start as null or false until other code assigns them.
 */
package com.calvarix.lubiportal.utility;

import android.graphics.Color;

import java.util.HashMap;
import java.util.TimeZone;

public class Constants {

    /**
     * Null until assigned by other code, since no initialiser is given here.
     */
    public static TimeZone GMTTIMEZONE;
    public static String DEMO_PWD, DEMO_USERNAME, DEMO_URL, DEMO_LOGIN_URL, DEMO_LOGIN_USERNAME, DEMO_LOGIN_PASSWORD;
    public static TimeZone MOBILE_TIMEZONE;
    /**
     * isSuiteCRMApp has no initialiser and so starts false, like the explicitly initialised flags
     * beside it.
     */
    public static boolean isSuiteCRMApp, isAppRunning = false, isSessionExpired = false, isDisconnected = false, isConnectionTimeout = false;
    public static boolean isSyncing;
    /**
     * Shared mutable map: entries put by one class stay visible to every other class until
     * removed, for the life of the process.
     */
    public static HashMap<String, String> globalMap = new HashMap<>();
    public static boolean IS_UNAUTHORIZED = false, IS_404 = false, IS_LDAP = false, IS_SESSION_EXPIRES_FROM_NOTIFICATION = false;
    public static String MODULE_NAME, RECORD_ID;
    public static String NOTIFICATION_ID = "notification_id", NOTIFICATION_MODULE_NAME = "notification_module_name";
    /**
     * Fixed list of three module names. Making the array final stops it being reassigned, but its
     * elements can still be changed.
     */
    public static final String[] notiModules = {"Calls", "Cases", "Documents"};
    public static final String PARENT_RECORD_ID = "parent_record_id", PARENT_MODULE_NAME = "parent_module_name", SUB_PANEL_MODULE_NAME = "sub_panel_module_name";

    /**
     * Module keys compared exactly by string switches such as those in BaseUtils.
     * OPPORTUNITIES_REFVENUE_ITEM and REVENUE_LINE_ITEM share one value, so both cannot label
     * cases in the same switch.
     */
    public static final String CONTACTS = "Contacts", LEADS = "Leads", ACCOUNTS = "Accounts", OPPORTUNITIES = "Opportunities",
            OPPORTUNITIES_REFVENUE_ITEM = "RevenueLineItems", TASKS = "Tasks", NOTES = "Notes", CALLS = "Calls", EMAILS = "Emails",
            FAVORITES = "Favorites", EMPLOYEES = "Employees", REVENUE_LINE_ITEM = "RevenueLineItems", CALENDER = "Calendar",
            BUGS = "Bugs", CASES = "Cases", KNOWLEDG_BASE = "AOK_KnowledgeBase", MEETINGS = "Meetings",
            INVOICES = "AOS_Invoices", QUOTES = "AOS_Quotes", PRODUCTS_QUOTES = "AOS_Products_Quotes",
            LINE_ITEM_GROUP = "AOS_Line_Item_Groups", CONTRACTS = "Contracts", AOS_CONTRACTS = "AOS_Contracts",
            PRODUCTS_QUOTES_V7 = "Products", PRODUCTS_BUNDLE_QUOTES_V7 = "ProductBundles", QUOTES_V7 = "Quotes",
            TARGETS = "Prospects", REPORTS = "AOR_Reports", REPORTSV7 = "Reports", PRODUCT = "AOS_Products",
            PRODUCT_CATEGORY = "AOS_Product_Categories", SCHEME_MODULE_KEY = "biz_Scheme", PURCHASE_REQUEST = "biz_purchase_request",
            DISPATCH_ORDERS = "biz_dispatch_details", BRANING_ACTIVITY = "biz_branding_activity",
            WORK_ORDERS = "biz_work_order", OUTSTANDING = "biz_outstanding_report", LIVE_STOCK = "biz_live_stock", WARRANTY_REGISTRATION = "biz_warranty_registration",
            PENDING_ORDERS = "biz_pending_order", GET_SCHEME_DATA = "biz_get_scheme_data",
            DEALER_DOC = "dealer_document", CONVERT_VIEW = "convertdefs", SEARCH_VIEW = "searchviewdefs",
            DETAILS_VIEW = "detail", HEADER_VIEW = "headerviewdefs", EDIT_VIEW = "edit", LIST_VIEW = "list", DOCUMENTS = "Documents", ADD = "*&^%", PROJECTS = "Project", PROJECT_TASK = "ProjectTask",
            MOB_FOLLOW_UPS = "Mob_followups", MOB_VISIT = "Mob_Visit";

    /**
     * Password rule: at least one lowercase letter, one uppercase letter, one digit and one symbol
     * from the listed set, with six or more characters overall. For example, "Abc1@x" matches but
     * "abc1@x" does not, because it has no uppercase letter.
     */
    public final static String PASS_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@$!%*=+#^></?&]).{6,}$";
    /**
     * TIMEPATTERN is a SimpleDateFormat-style pattern for 12-hour time with an AM/PM marker, for
     * example 02:05 PM.
     */
    public static final String TEXTAREA = "~!&*", TIMEPATTERN = "hh:mm a", SIMPLEDATE = "@#$%", COMBOTIME = "*#^&", RELATE = "^$>%", COMBODATE = "^$#@", PARENT = "$#%(", REMOVE = "%$#@", ATTATCH = "^%%$", MINUTES = "@!~%", HOUR = "!~$!", DEATTATCH = "@#~#", FROM_DATE = "!@#$", TO_DATE = "*(&_", SPINNER = ")(*^", CURRENCY = "_)(*&", CURRENCY_1 = "=()$", CURRENCY_2 = "=))$";
    /**
     * Server field names for each address part. Each line lists one part for all four address
     * kinds: billing, shipping, primary and alternate.
     */
    public static final String BILL_ADDRESS_STREET = "billing_address_street", SHIP_ADDRESS_STREET = "shipping_address_street", PRIMARY_ADDRESS_STREET = "primary_address_street", ALT_ADDRESS_STREET = "alt_address_street";
    public static final String BILL_ADDRESS_COUNTRY = "billing_address_country", SHIP_ADDRESS_COUNTRY = "shipping_address_country", PRIMARY_ADDRESS_COUNTRY = "primary_address_country", ALT_ADDRESS_COUNTRY = "alt_address_country";
    public static final String BILL_ADDRESS_CITY = "billing_address_city", SHIP_ADDRESS_CITY = "shipping_address_city", PRIMARY_ADDRESS_CITY = "primary_address_city", ALT_ADDRESS_CITY = "alt_address_city";
    public static final String BILL_ADDRESS_STATE = "billing_address_state", SHIP_ADDRESS_STATE = "shipping_address_state", PRIMARY_ADDRESS_STATE = "primary_address_state", ALT_ADDRESS_STATE = "alt_address_state";
    public static final String BILL_ADDRESS_POSTAL = "billing_address_postalcode", SHIP_ADDRESS_POSTAL = "shipping_address_postalcode", PRIMARY_ADDRESS_POSTAL = "primary_address_postalcode", ALT_ADDRESS_POSTAL = "alt_address_postalcode";


    public static final String DECRYPTED = "decrypted", ENCRYPTED = "encrypted";
    public static final String PURCHASE_REQ = "purchase_requests", SUB_PURCHASE_REQ = "sub_dealer_purchase_requests", PURCHASE_REQUEST_DEALER_SUB_DEALER = "biz_Dealer_sub_purchase_entry";
    /**
     * Appended to a name to form a relationship name; "Contacts" plus this suffix gives
     * "Contacts_relationship".
     */
    public static final String RELATIONSHIP_TBL_SUFFIX = "_relationship";
    public static final String ID_DELETED = "_deleted", ID_CREATED = "_created", ID_UPDATED = "_updated", DASHBOARD = "_dashboard";

    /**
     * Integer type codes, each distinct so they can be switched on directly; no constant here
     * takes the value 2.
     */
    public static final int TYPE_SWITCH = 1, TYPE_SELECTION = 3, TYPE_SPINNER = 4, TYPE_REDIRECT = 5, TYPE_URL = 6,
            TYPE_FOOTER = 7, TYPE_HEADER = 8, TYPE_NORMAL = 0;

    /**
     * Palette of parsed colour ints. Color.parseColor runs once when the class loads, and a
     * malformed string would throw and fail class initialisation.
     */
    public static final int[] colors = {Color.parseColor("#f48fb1"), Color.parseColor("#9fa8da"), Color.parseColor("#477f6c"),
            Color.parseColor("#d096d9"), Color.parseColor("#c69c6d"), Color.parseColor("#81c784"),
            Color.parseColor("#ff8a65"), Color.parseColor("#ffb74d"), Color.parseColor("#34b2b2"), Color.parseColor("#34b2b2")};

    /**
     * Mutable ints that any class can overwrite; they start at 0 and 2.
     */
    public static int RESPONSE_STATUS = 0;
    public static int CURRENT_THEME = 2;
}
