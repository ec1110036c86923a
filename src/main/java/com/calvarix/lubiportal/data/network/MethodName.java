/*
 * Collects the server method names the network layer sends, together with the input and response
 * type, as string constants. Each is a static final String with a literal value, so Java inlines
 * it into every class that reads it; changing a value means recompiling those classes too. Some
 * names and values differ in wording, so search by value when matching a constant to a server
 * method. Two pairs of constants share one value, so renaming either value alone splits callers
 * that now reach the same method.
 */
package com.calvarix.lubiportal.data.network;

/**
 * Static class for all the methods
 */
public class MethodName {
    /**
     * Language data, login and user checks; PORTAL_LOGIN's value is the entry-list method name,
     * not one containing login.
     */
    public static final String GET_LANGUAGE_DATA = "get_language_data";
    public static final String CRM_LOGIN = "login";
    public static final String PORTAL_LOGIN = "get_entry_list";
    public static final String VERIFY_PORTAL_USER = "verifyPortalUser";
    public static final String STORE_WP_KEY = "store_wpkey";

    /**
     * The dashboard is loaded through a single method name.
     */
    public static final String GET_DASHBOARD_DATA = "get_dashboard_details";

    /**
     * Reading and writing single records, lists, layouts and relationships.
     */
    public static final String GET_ENTRY = "get_entry";
    public static final String GET_ENTRY_QUOTES = "get_entry_quotes";
    /**
     * GET_RECORDS and GET_CUSTOM_LIST_RECORD hold the same string, so either one sends the same
     * method; change them together.
     */
    public static final String GET_RECORDS = "get_custom_list_records";
    public static final String GET_CUSTOM_LIST_RECORD = "get_custom_list_records";
    public static final String GET_CUSTOM_LIST_LAYOUT = "get_customListlayout";
    public static final String SET_ENTRY = "set_entry";
    public static final String DELETE_MODULE_RECORDS = "delete_module_records";
    public static final String SET_RELATIONSHIP = "set_relationship";
    public static final String GET_CHART_DETAILS = "getChartdetails";
    /**
     * Case comments come in two forms: a standard read, plus a matching custom read and save pair.
     */
    public static final String GET_CASE_COMMENT_DETAILS = "getCaseCommentDetails";
    public static final String GET_CASE_COMMENT_DETAILS_CUSTOM = "biz_getCaseUpdates";
    public static final String SAVE_CASE_COMMENT_DETAILS_CUSTOM = "biz_savecaseUpdates";
    public static final String FORGOT_PASSWORD = "forgotPassword";
    /**
     * GET_MODULE_FIELDS sends getLayoutAndFields, so one call covers both layout and fields.
     */
    public static final String GET_MODULE_FIELDS = "getLayoutAndFields";
    public static final String GET_MODULE_LAYOUT = "get_module_layout";
    /**
     * Notes and documents: reading and writing attachments, with a custom read beside the standard
     * one.
     */
    public static final String GET_NOTE_ATTACHMENT = "get_note_attachment";
    public static final String CUSTOM_GET_NOTE_ATTACHMENT = "custom_get_note_attachment";
    public static final String SET_NOTE_ATTACHMENT = "set_note_attachment";
    public static final String SET_DOCUMENT_ATTACHMENT = "set_document_revision";
    public static final String PASS_ENC_DEC = "biz_password_encrypt_decrypt";
    public static final String GET_INVOICE_TRANSACTION_DETAILS = "getInvoiceTransactionDetails";
    public static final String GET_PORTAL_ACCESSIBLE_MODULES = "getPortal_accessibleModules";
    public static final String GET_ALL_ACCESSIBLE_MODULE = "getAllAccessibleModules";
    public static final String GET_USER_ACCESSIBLE_MODULES = "getUser_accessibleModules";
    /**
     * Calendar data uses the relationships method, so its value does not contain "calendar".
     */
    public static final String GET_CALENDAR_DATA = "get_relationships";
    public static final String GLOBAL_SEARCH = "globalSearch";
    public static final String GET_PORTAL_VISIBLE_PRODUCTS = "getPortalVisibleProducts";
    public static final String GET_PRIMARY_ACCESSIBLE_MODULES = "getPrimaryAccessibleModules";
    /**
     * Branding activity: create one record, then list, detail and dashboard counter reads.
     */
    public static final String CREATE_BRANDING_ACTIVITY = "brandingActivity";
    public static final String GET_BRANDING_ACT_LIST = "get_brandingActivity_listData";
    public static final String GET_BRANDING_ACT_DETAIL = "get_brandingActivity_DetailData";
    public static final String GET_BRANDING_ACT_DASHBOARD_DATA = "get_brandingActivity_dashboard_counter";
    public static final String GET_KNOWLEDGE_BASE_LIST = "get_knowledge_base_list";
    public static final String GET_PRODUCT_IMAGE = "getProductsImages";
    public static final String GET_CONTACT_FILTERED_RELATIONSHIP = "get_contact_filtered_relationships";
    public static final String CUSTOM_GET_ENTRY = "biz_custom_getentry";
    public static final String CUSTOM_SET_ENTRY = "biz_custom_setentry";
    public static final String GET_PORTAL_CONNECTION_MESSAGE_LIST = "getPortalConnectionMessageList";
    public static final String GET_KNOWLEDGEBASE_CATEGORY_GROUP_WISE = "get_kb_categories_group_wise";
    public static final String GET_KNOWLEDGE_BASE_CATEGORY_WISE = "get_knowledgebase_categories_wise";
    public static final String ADD_QUOTE_DECLINE_REASON_VALUE = "addQuoteDeclineReasonValue";
    public static final String GENERATE_PDF = "generatePDF";
    public static final String GET_USER_TIMEZONE = "getUserTimezone";
    public static final String CUSTOM_SET_IMAGE_FIELD = "custom_set_image_field";
    /**
     * Scheme data and lists, and setting and reading scheme purchases.
     */
    public static final String GET_SCHEME_DATA = "biz_get_scheme_data";
    public static final String GET_SCHEME_LIST_DATA = "biz_scheme_list_data";
    public static final String SET_SCHEME_PURCHASE = "biz_setPurchaseRequest";
    public static final String GET_SCHEME_PURCHASE = "getPurchaseSchemeRelated";
    public static final String GET_PROFILE_PIC = "get_profile_picture";
    public static final String SET_PROFILE_PIC = "set_profile_picture";
    /**
     * SET_KYC_DOCUMENTS and MOB_SET_ENTRY_ATTACHMENT both hold biz_setEntryAttachment, so they
     * send the same method.
     */
    public static final String SET_KYC_DOCUMENTS = "biz_setEntryAttachment";
    public static final String IS_ACTIVE = "IsActivate";
    public static final String GET_ENABLED_LANGUAGE = "get_enabled_languages";
    public static final String GET_AVAILABLE_MODULES = "get_available_modules";
    public static final String GET_RECORD_SUB_PANELS_DETAILS = "getRecordSubpanelsDetail";
    public static final String CUSTOM_SET_ATTACHMENT = "custom_set_attachment";
    public static final String TEST_CUSTOM_SET_ATTACHMENT = "test_custom_set_attachment";
    public static final String CHECK_DUPLICATE_ENTRY = "checkDuplicateEntry";
    public static final String GET_NOTIFICATION_LIST = "get_notification_list";
    public static final String SAVE_USER_PREFRENCE_NOTIFICATION = "save_user_preference_notification";
    /**
     * Bulk changes across many records: mass update and mass delete.
     */
    public static final String MASS_UPDATE = "mass_update_records";
    public static final String MASS_DELETE = "portal_massdelete";
    public static final String GET_CHAT_CONFIGURATION = "getChatConfiguration";
    public static final String CREATE_BULK_BRANDING_ACTIVITY = "biz_set_bulk_set_entry";
    public static final String GET_ATTACHMENT_DATA = "biz_getAttachmentData";
    /**
     * Order views: stock, pending, outstanding, dispatch and work order reads, each matched by a
     * report generator below.
     */
    public static final String GET_LIVE_STOCK = "biz_get_livestock_search_count";
    public static final String GET_PENDING_ORDER = "biz_get_pending_orders";
    public static final String GET_OUTSTANDING = "biz_get_outstanding_orders";
    public static final String GET_DISPATCH_DETAILS = "biz_get_dispatch_details";
    public static final String GET_WORK_ORDER = "biz_get_work_order";
    public static final String GET_CURRENCY_LIST = "getCurrencylist";
    /**
     * Report generators pair with the reads above; the work order report value ends in
     * work_report, not work_order_report.
     */
    public static final String GENERATE_PENDING_REPORT = "biz_generate_pending_order_report";
    public static final String GENERATE_OUTSTANDING_REPORT = "biz_generate_outstanding_report";
    public static final String GENERATE_DISPATCH_REPORT = "biz_generate_dispatch_details_report";
    public static final String GENERATE_WORK_ORDER = "biz_generate_work_report";
    public static final String GET_DOCUMENT_REVISION = "get_document_revision";
    public static final String RETURN_QTY = "biz_return_qty";
    public static final String MOB_SET_ENTRY_ATTACHMENT = "biz_setEntryAttachment";
    public static final String SET_CONTACT_PROFILE_IMAGE = "biz_mob_set_contact_user_profile_image";
    public static final String GET_GET_RELATED_CONTACT_PURCHASE = "biz_getRelatedContatactPurchaseData";

    /**
     * Both the request input and the response are declared as JSON.
     */
    public static final String RESPONSE_TYPE = "JSON";
    public static final String INPUT_TYPE = "JSON";
}
