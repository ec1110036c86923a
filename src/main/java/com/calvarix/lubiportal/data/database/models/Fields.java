/*
 * Holds the description of one form field as public string attributes, alongside shared constants
 * for the type strings and names that a field's type or name can be compared against. A static map
 * is filled once when the class loads, and pairs field names with a module string. A static array
 * holds a fixed list of field names. Instances are plain holders, either built empty and assigned
 * field by field, or built through the eleven-argument constructor, which sets every attribute
 * except dbConcatFields.
 */
package com.calvarix.lubiportal.data.database.models;

import java.util.HashMap;

/**
 * POJO class for holding the Field Information
 */
public class Fields {

    public static final String NAME = "name";
    public static final String FULL_NAME = "fullname";
    public static final String IMAGE = "image";
    public static final String USER_NAME = "user_name";

    /**
     * The values are lowercase literals, so a match with String.equals needs the incoming text in
     * the same case, e.g. "Int" does not equal INT.
     */
    public static final String INT = "int";
    public static final String FLOAT = "float";
    public static final String BOOL = "bool";
    public static final String ENUM = "enum";

    /**
     * These three values end in "enum" as ENUM does, so a contains or endsWith check against ENUM
     * would match them as well, while equals keeps all four apart.
     */
    public static final String MULTI_ENUM = "multienum";

    public static final String RADIO_ENUM = "radioenum";

    public static final String DYNAMIC_ENUM = "dynamicenum";

    /**
     * DATETIME is a prefix of DATETIMECOMBO, so only an exact comparison tells the two apart.
     */
    public static final String DATETIME = "datetime";
    public static final String DATE = "date";
    public static final String DATETIMECOMBO = "datetimecombo";

    public static final String PARENT = "parent";
    public static final String PARENT_TYPE = "parent_type";
    public static final String ASSIGNED_USER_NAME = "assigned_user_name";

    public static final String VARCHAR = "varchar";
    public static final String TEXT = "text";


    public static final String URL = "url";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";

    public static final String CURRENCY = "currency";
    public static final String  DECIMAL = "decimal";
    public static final String  DISCOUNT = "discount";

    public static final String TAG = "tag";
    public static final String RELATE = "relate";
    public static final String FILE = "file";

    /**
     * The constant's value is "my_favorite", not "favorite".
     */
    public static final String FAVORITE = "my_favorite";

    //Map used to map fields with corresponding modules
    public static final HashMap<String, String> relation_map ;
    static{
        // Filled once in the static initializer; the map stays a public mutable HashMap, so a put
        // anywhere else changes it for every caller.
        relation_map = new HashMap<String, String>();
        // Keys are field names and values are the module string stored for them, and several keys
        // share one value, e.g. parent_name, billing_account and account_name all give "Accounts";
        // get on an absent key returns null.
        relation_map.put("parent_name", "Accounts");
        relation_map.put("billing_account", "Accounts");
        relation_map.put("assigned_user_name", "Users");
        relation_map.put("campaign_name","Campaigns");
        relation_map.put("report_to_name","Contacts");
        relation_map.put("contact_name","Contacts");
        relation_map.put("billing_contact","Contacts");
        relation_map.put("contact","Contacts");
        // For this entry and the next two the value repeats the key itself.
        relation_map.put("opportunity","opportunity");
        relation_map.put("aos_product_category_name","aos_product_category_name");
        relation_map.put("parent_category_name","parent_category_name");
        relation_map.put("products","ProductTemplates");
        relation_map.put("aos_products","AOS_Products");
        relation_map.put("account_name","Accounts");
    }

    /**
     * Every attribute is a String, including required and massupdate, so flag-like values are held
     * as text rather than booleans.
     */
    public String default_value;
    public String label;
    public String massupdate;
    public String name;
    public String related_module;
    public String required;
    public String type;
    public String link_field_module;
    public String relationship;
    public String module;
    public String id_name;
    /**
     * The only attribute the full constructor does not set, so it stays null unless assigned
     * directly.
     */
    public String dbConcatFields;

    /**
     * A public static array of 19 names whose elements any code can reassign; the trailing comma
     * after the last entry is allowed in Java array initializers and adds no element.
     */
    public static String[] ignoreFieldsList = {
            "currency_id",
            "repeat_count",
            "collections",
            "repeat_dow",
            "number",
            "assigned_user_id",
            "case_number",
            "repeat_interval",
            "repeat_until",
            "repeat_type",
            "device_token_type",
            "device_type",
            "frequency",
            "revisionport",
            "revision",
            "related_doc_rev_number",
            "password_c",
            "kyc_status",
            "kyc_reject_description",
    };

    /**
     * Leaves every attribute null, for code that fills the public fields one by one.
     */
    public Fields(){}

    /**
     * The parameter order differs from the declaration order, e.g. default_value is the fifth
     * argument, so callers must follow this signature rather than the field list.
     */
    public Fields(String name,String type,String label,String required,
                  String default_value,String module,String related_module,
                  String id_name,String relationship,String link_field_module,String massupdate){
        this.name = name;
        this.type = type;
        this.label = label;
        this.required = required;
        this.default_value = default_value;
        this.module = module;
        this.related_module = related_module;
        this.id_name = id_name;
        this.relationship = relationship;
        this.link_field_module = link_field_module;
        this.massupdate = massupdate;
    }
}
