/*
 * Reads JSON responses that describe the portal's modules and saves them to the local database and
 * user preferences. parseModuleDataResponse first stores currencies, a few account settings and
 * the accessible module list. When the response carries neither "name" nor "error" and does have
 * "layouts", it hands off to parseModuleLayoutResponse, which flattens each module's views into
 * panels of layout fields. parseModuleFieldsResponse is a separate entry point for per-module
 * field definitions, link fields, dropdown options (through parseOptionFields) and raw dynamic
 * dropdown JSON (through parseDynamicOptionsResponse). Every step that rebuilds stored data clears
 * the old rows for that module or view before inserting. Each public method reports success as a
 * boolean, and a caught JSONException gives false.
 */
package com.calvarix.lubiportal.ui.login.parser;

import android.app.Activity;
import android.util.Log;

import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Actions;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.DynamicOptionsDataModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;
import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parser holds a single database handler and preference instance, and every call on it reuses
 * them, so one instance can parse several responses in turn.
 */
public class ModuleDataResponseParser {

    private Activity mActivity;
    /**
     * All clears and inserts go through this handler. That includes currencies, modules, layouts,
     * fields, options and dynamic dropdown text.
     */
    private DataBaseHandler mDataBaseHandler;
    /**
     * The settings section writes this store. The module loop reads it for the sub-dealer check,
     * and the debug logs read the values back.
     */
    private UserPreference mUserPreference;

    /**
     * Both helpers are built from the activity context at construction, so the parser is ready to
     * use straight away.
     */
    public ModuleDataResponseParser(Activity mActivity) {
        this.mActivity = mActivity;
        this.mDataBaseHandler = new DataBaseHandler(mActivity);
        this.mUserPreference = UserPreference.getInstance(mActivity);
    }

    /**
     * Works in a fixed order: currencies, then contact group and knowledge-base categories, then
     * additional settings, then modules, and only then the status check. Because the writes come
     * before the check, a response that also carries "name" or "error" still updates the stored
     * currencies, settings and modules before false is returned.
     */
    public boolean parseModuleDataResponse(String moduleDataResponse) {
        try {
            JSONObject moduleDataJson = new JSONObject(moduleDataResponse);

            //parse currencies
            if (!moduleDataJson.isNull("Currencies")) {
                JSONObject currencyJson = moduleDataJson.getJSONObject("Currencies");
                ArrayList<Currency> currencies = new ArrayList<>();
                // The null check on names() is made on every pass. An empty "Currencies" object
                // has no names, so the loop runs zero times and nothing is inserted.
                for (int i = 0; currencyJson.names() != null && i < currencyJson.names().length(); i++) {
                    // Each key of the currencies object names one currency entry, and the matching
                    // value holds that currency's fields.
                    JSONObject currencyValueJson = currencyJson.getJSONObject(String.valueOf(currencyJson.names().get(i)));

                    Currency mCurrency = new Currency();
                    if (currencyValueJson != null) {
                        mCurrency.setConversionRate(NetworkUtils
                                .getParseValue(currencyValueJson, "conversion_rate", "2"));
                        mCurrency.setSymbol(NetworkUtils
                                .getParseValue(currencyValueJson, "symbol", "2"));
                        mCurrency.setName(NetworkUtils
                                .getParseValue(currencyValueJson, "name", "2"));
                        // The id comes from the entry's key, not from a field inside it. For
                        // example, a key "-99" gives id "-99".
                        mCurrency.setId(String.valueOf(currencyJson.names().get(i)));
                        currencies.add(mCurrency);

                    }
                    // This call sits inside the loop and receives the list built up so far. With
                    // three currencies it runs three times, with lists of one, two and three
                    // items.
                    mDataBaseHandler.insertCurrencies(currencies);
                }
            }

            //parse additional settings
            if (!moduleDataJson.isNull("contact_group_id")) {
                mUserPreference
                        .setContactGroupId(NetworkUtils.getParseValue(moduleDataJson, "contact_group_id", "2"));
            }
            if (!moduleDataJson.isNull("knowledgebase_categories")) {
                // The knowledge-base categories value is stored as flat text.
                String knowledgeBaseCategories = NetworkUtils.getParseValue(moduleDataJson, "knowledgebase_categories", "2");
                // If the value arrives as array text such as ["12","34"], the three replaces
                // remove the brackets and quotes and leave 12,34. The commas between items are
                // kept.
                knowledgeBaseCategories = knowledgeBaseCategories.replace("[", "").replace("]", "").replace("\"", "");
                mUserPreference.setKBCategories(knowledgeBaseCategories);
            }

            if (!moduleDataJson.isNull("additional_setting")) {
                JSONObject additional_setting = moduleDataJson.getJSONObject("additional_setting");
                // Each flag is set only when its key is present and not null. An absent flag
                // leaves the stored preference as it was.
                if (!additional_setting.isNull("case_deflection")) {

                    String isCaseDeflection = NetworkUtils.getParseValue(additional_setting, "case_deflection", "2");
                    mUserPreference.setCaseDeflection(NetworkUtils.sugarBoolToBoolean(isCaseDeflection));
                }
                if (!additional_setting.isNull("calender")) {
                    // The key is spelled "calender" in the response, so it must be read with that
                    // spelling.
                    String isCalendar = NetworkUtils.getParseValue(additional_setting, "calender", "2");
                    mUserPreference.setCalendar(NetworkUtils.sugarBoolToBoolean(isCalendar));
                }
            }

            // Reads the stored preferences back for debug logging. These reads happen whether or
            // not this response set the values.
            Log.d("CM-ContactGRPId", mUserPreference.getContactGroupId());
            Log.d("CM-KBCat", mUserPreference.getKBCategories());
            Log.d("CM-isDeflection", String.valueOf(mUserPreference.isCaseDeflectionEnable()));


            // The list is created outside the check, so when "accessible_modules" is missing the
            // list stays empty and the stored modules are left alone.
            ArrayList<Modules> modules = new ArrayList<>();
            if (!moduleDataJson.isNull("accessible_modules")) {
                JSONObject accessibleModulesJson = moduleDataJson.getJSONObject("accessible_modules");

                // Stored modules are wiped before the loop, so the table ends up holding only the
                // modules in this response.
                mDataBaseHandler.clearAllModules();
                // Each key of "accessible_modules" is a module key, and its value holds the name
                // and action rights for that module.
                for (int i = 0; i < accessibleModulesJson.names().length(); i++) {
                    String module_key = accessibleModulesJson.names().get(i).toString();
                    JSONObject moduleJson = accessibleModulesJson.getJSONObject(module_key);

                    Modules mModule = new Modules();
                    String module_name = (NetworkUtils.getParseValue(moduleJson, "module_name", "2"));
                    // An empty module_name falls back to the key. For example, key "Cases" with an
                    // empty name gives the name "Cases".
                    if (module_name.isEmpty()) {
                        module_name = module_key;
                    }

                    mModule.setModuleName(module_name);
                    mModule.setModuleKey(module_key);

                    // Action rights are set only when "action" is present. Otherwise the module is
                    // saved with no Actions set.
                    if (!moduleJson.isNull("action")) {
                        JSONObject action = moduleJson.getJSONObject("action");

                        Actions mActions = new Actions();
                        mActions.setCreate(NetworkUtils.getParseValue(action, "create", "2"));
                        mActions.setDelete(NetworkUtils.getParseValue(action, "delete", "2"));
                        mActions.setEdit(NetworkUtils.getParseValue(action, "edit", "2"));
                        mActions.setSubPanel(NetworkUtils.getParseValue(action, "subpanel", "2"));
                        // For non-sub-dealer users, the Contacts module always gets subpanel
                        // "true", whatever the server sent. The match ignores case, so "contacts"
                        // also counts.
                        if (!mUserPreference.isSubDealer() && module_key.equalsIgnoreCase("Contacts")) {
                            mActions.setSubPanel("true");
                        }
                        mModule.setActions(mActions);
                    }

                    // Singular and plural labels come from a separate top-level object keyed by
                    // module key. It is looked up again for each module, and "singluar" is read
                    // with that spelling.
                    if (!moduleDataJson.isNull("accessible_modulesLablesType")) {
                        JSONObject accessible_modulesLablesType = moduleDataJson.getJSONObject("accessible_modulesLablesType");

                        if (!accessible_modulesLablesType.isNull(module_key)) {
                            JSONObject moduleLables = accessible_modulesLablesType.getJSONObject(module_key);
                            mModule.setSingluarName(NetworkUtils.getParseValue(moduleLables, "singluar", "2"));
                            mModule.setPluralName(NetworkUtils.getParseValue(moduleLables, "plural", "2"));
                        }
                    }

                    Log.d("CM-[" + i + "] " , mModule.getModuleName());
                    // The menu position is worked out from the module key alone, not from the
                    // order of keys in the response.
                    mModule.setIndex(BaseUtils.getModulePositionForMenu(mModule.getModuleKey()));
                    modules.add(mModule);
                }

                Modules caseUpdatesModule = new Modules();
                caseUpdatesModule.setModuleKey("AOP_Case_Updates");
                caseUpdatesModule.setModuleName("AOP_Case_Updates");
                caseUpdatesModule.setSingluarName("Case Update");
                caseUpdatesModule.setPluralName("Case Update");

                Modules purchaseEntryModule = new Modules();
                purchaseEntryModule.setModuleKey("biz_purchase_request");
                purchaseEntryModule.setModuleName("Purchase Entry");
                purchaseEntryModule.setSingluarName("Purchase Entry");
                purchaseEntryModule.setPluralName("Purchase Entries");

                Modules warrantyRegModule = new Modules();
                warrantyRegModule.setModuleKey("biz_warranty_registration");
                warrantyRegModule.setModuleName("Warranty Registration");
                warrantyRegModule.setSingluarName("Warranty Registration");
                warrantyRegModule.setPluralName("Warranty Registration");

                // Only the modules collected in the loop above are written.
                mDataBaseHandler.clearAllModules();
                mDataBaseHandler.insertModules(modules);

            }

            // A non-null top-level "name" or "error" makes the call return false. Otherwise the
            // result is true, or the layout parse's result when "layouts" is present.
            if (moduleDataJson.isNull("name") && moduleDataJson.isNull("error")) {
                if (!moduleDataJson.isNull("layouts")) {
                    return parseModuleLayoutResponse(moduleDataJson);
                }
                return true;
            } else {
                return false;
            }

        } catch (JSONException e) {
            // A JSONException at any step stops the steps after it. Writes already made remain in
            // place, and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks layouts from module to view to panel. Every view except "list" yields one LayoutData
     * per panel, and "list" yields a single LayoutData with an empty panel name. Everything is
     * collected in memory and inserted only at the end.
     */
    private boolean parseModuleLayoutResponse(JSONObject jsonObject) {
        ArrayList<LayoutData> layoutDataArrayList = new ArrayList<>();

        try {
            JSONObject layoutsJson = jsonObject.getJSONObject("layouts");
            for (int i = 0; i < layoutsJson.names().length(); i++) {
                String moduleName = layoutsJson.names().get(i).toString();
                JSONObject moduleObject = layoutsJson.getJSONObject(moduleName);
                for (int j = 0; j < moduleObject.names().length(); j++) {
                    String viewName = moduleObject.names().get(j).toString();
                    // Entries that are not objects, and the "sync_on" entry, are skipped because
                    // they do not describe a view.
                    if (moduleObject.get(viewName) instanceof JSONObject && !viewName.equals("sync_on")) {
                        JSONObject viewJson = moduleObject.getJSONObject(viewName);

                        //panels with rows

                        if (!viewJson.isNull("panels") && !viewName.equalsIgnoreCase("list")) {
                            // Besides the isNull test on "panels", the value's text form must not
                            // be "null" before it is read as an object.
                            if (!viewJson.get("panels").toString().equals("null")) {
                                JSONObject panelsJSON = viewJson.getJSONObject("panels");

                                // Old fields for this module and view are cleared once per view,
                                // and only when the view has panels. Views without panels keep
                                // their earlier rows.
                                mDataBaseHandler.clearLayoutFields(moduleName, viewName);
                                for (int k = 0; k < panelsJSON.names().length(); k++) {
                                    String panelName = panelsJSON.names().get(k).toString();
                                    JSONObject panelData = panelsJSON.getJSONObject(panelName);

                                    LayoutData mLayoutData = new LayoutData();
                                    mLayoutData.setPanelName(panelName);
                                    mLayoutData.setView(viewName);
                                    mLayoutData.setModuleName(moduleName);
                                    ArrayList<LayoutFieldsModel> layoutFieldsModels = new ArrayList<>();
                                    // The "LBL_LINE_ITEMS" panel is handled in the else branch
                                    // below. It gets a fixed index and a looser label fallback,
                                    // while every other panel follows this branch.
                                    if (!panelName.equals("LBL_LINE_ITEMS")) {
                                        if (!panelData.isNull("lable_value")) {
                                            if (!panelData.get("lable_value").toString().isEmpty()) {
                                                // A panel label is stored only when lable_value is
                                                // present and not empty. Its index comes from
                                                // panel_number, or 0 when that is missing. When
                                                // lable_value is empty, the index and label keep the
                                                // LayoutData defaults.
                                                if (!panelData.isNull("panel_number")) {
                                                    mLayoutData.setPanelIndex(panelData.getInt("panel_number"));
                                                    mLayoutData.setPanelLabel(panelData.getString("lable_value"));
                                                } else {
                                                    mLayoutData.setPanelIndex(0);
                                                    mLayoutData.setPanelLabel(panelData.getString("lable_value"));
                                                }
                                            }
                                        }

                                        if (!panelData.isNull("rows")) {
                                            JSONArray rowArray = panelData.getJSONArray("rows");
                                            // `continue` skips to the next panel before
                                            // setLayoutFieldsModels and add are reached. So a
                                            // panel with an empty rows array is left out of the
                                            // stored layout entirely.
                                            if (rowArray.length() == 0) continue;

                                            for (int l = 0; l < rowArray.length(); l++) {
                                                JSONArray fields = rowArray.getJSONArray(l);
                                                for (int m = 0; m < fields.length(); m++) {
                                                    // Each row is an array of cells. Only cells that are
                                                    // objects become fields, so a string cell is
                                                    // skipped.
                                                    if (fields.get(m) instanceof JSONObject) {
                                                        JSONObject fieldObject = fields.getJSONObject(m);

                                                        LayoutFieldsModel mLayoutFieldsModel = new LayoutFieldsModel();
                                                        mLayoutFieldsModel.setName(NetworkUtils.getParseValue(fieldObject, "name", "2"));
                                                        mLayoutFieldsModel.setType(NetworkUtils.getParseValue(fieldObject, "type", "2"));
                                                        mLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(fieldObject, "label_value", "2"));
                                                        // When label_value gives an empty label, the plain
                                                        // "label" key is used instead.
                                                        if (mLayoutFieldsModel.getLabel().length() == 0) {
                                                            mLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(fieldObject, "label", "2"));
                                                        }

                                                        mLayoutFieldsModel.setRequired(NetworkUtils.getParseValue(fieldObject, "required", "2"));
                                                        mLayoutFieldsModel.setModuleName(moduleName);
                                                        // A required value of "true" or "1" adds a star to
                                                        // the label. For example, "Name" becomes "Name*".
                                                        if (mLayoutFieldsModel.getRequired().equals("true") || mLayoutFieldsModel.getRequired().equals("1")) {
                                                            String mLabel = mLayoutFieldsModel.getLabel();
                                                            mLayoutFieldsModel.setLabel(mLabel + "*");
                                                        }
                                                        // Sequence, panel number and row are parsed with
                                                        // Integer.parseInt. A non-numeric value throws
                                                        // NumberFormatException, which is not a
                                                        // JSONException and so is not caught in this method.
                                                        mLayoutFieldsModel.setFieldSequence(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "field_sequence", "1")));
                                                        mLayoutFieldsModel.setPanelNumber(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "panel_number", "1")));
                                                        mLayoutFieldsModel.setPanelName(panelName);
                                                        mLayoutFieldsModel.setRowNumber(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "row_number", "1")));
                                                        mLayoutFieldsModel.setViewDef(viewName);

                                                        // When sub_field_options is present and its text is
                                                        // not blank, the field's sub-fields are added in its
                                                        // place and the parent itself is not added. An empty
                                                        // array has the text "[]", which passes the test,
                                                        // loops zero times, and so drops the field.
                                                        if (!fieldObject.isNull("sub_field_options") && !fieldObject.getString("sub_field_options").trim().isEmpty()) {
                                                            JSONArray subFieldArray = fieldObject.getJSONArray("sub_field_options");

                                                            for (int n = 0; n < subFieldArray.length(); n++) {
                                                                JSONObject subFieldObj = subFieldArray.getJSONObject(n);
                                                                // Sub-field entries without a name are ignored.
                                                                if (!subFieldObj.isNull("name")) {
                                                                    LayoutFieldsModel mSubLayoutFieldsModel = new LayoutFieldsModel();
                                                                    mSubLayoutFieldsModel.setName(NetworkUtils.getParseValue(subFieldObj, "name", "2"));
                                                                    mSubLayoutFieldsModel.setType(NetworkUtils.getParseValue(subFieldObj, "type", "2"));
                                                                    mSubLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(subFieldObj, "label_value", "2"));
                                                                    mSubLayoutFieldsModel.setRequired(NetworkUtils.getParseValue(subFieldObj, "required", "2"));
                                                                    mSubLayoutFieldsModel.setModuleName(moduleName);
                                                                    if (mSubLayoutFieldsModel.getRequired().equals("true") || mSubLayoutFieldsModel.getRequired().equals("1")) {
                                                                        String mLabel = mSubLayoutFieldsModel.getLabel();
                                                                        mSubLayoutFieldsModel.setLabel(mLabel + "*");
                                                                    }

                                                                    // A sub-field has no position of its own. It takes
                                                                    // the parent's sequence, panel number, panel name
                                                                    // and row, so it sorts in the parent's slot.
                                                                    mSubLayoutFieldsModel.setFieldSequence(mLayoutFieldsModel.getFieldSequence());
                                                                    mSubLayoutFieldsModel.setPanelNumber(mLayoutFieldsModel.getPanelNumber());
                                                                    mSubLayoutFieldsModel.setPanelName(mLayoutFieldsModel.getPanelName());
                                                                    mSubLayoutFieldsModel.setRowNumber(mLayoutFieldsModel.getRowNumber());
                                                                    mSubLayoutFieldsModel.setViewDef(viewName);


                                                                    // "enable" defaults to true when absent. An explicit
                                                                    // false leaves the sub-field out.
                                                                    boolean isEnabled = !subFieldObj.isNull("enable") ? subFieldObj.getBoolean("enable") : true;
                                                                    if (isEnabled) {
                                                                        layoutFieldsModels.add(mSubLayoutFieldsModel);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            layoutFieldsModels.add(mLayoutFieldsModel);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        // Line-item panels get index 100 whenever they carry a
                                        // non-empty label.
                                        if (!panelData.isNull("lable_value")) {
                                            if (!panelData.get("lable_value").toString().equals("")) {
                                                mLayoutData.setPanelIndex(100);
                                                mLayoutData.setPanelLabel(panelData.getString("lable_value"));
                                            }
                                        }

                                        if (!panelData.isNull("rows")) {
                                            JSONArray rowArray = panelData.getJSONArray("rows");
                                            // As above, a line-item panel with no rows is skipped
                                            // without being added to the list.
                                            if (rowArray.length() == 0) continue;

                                            for (int l = 0; l < rowArray.length(); l++) {
                                                JSONArray fields = rowArray.getJSONArray(l);
                                                for (int m = 0; m < fields.length(); m++) {
                                                    if (fields.get(m) instanceof JSONObject) {
                                                        JSONObject fieldObject = fields.getJSONObject(m);

                                                        LayoutFieldsModel mLayoutFieldsModel = new LayoutFieldsModel();
                                                        mLayoutFieldsModel.setName(NetworkUtils.getParseValue(fieldObject, "name", "2"));
                                                        mLayoutFieldsModel.setType(NetworkUtils.getParseValue(fieldObject, "type", "2"));
                                                        mLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(fieldObject, "label_value", "2"));
                                                        // Here the fallback to "label" applies when
                                                        // label_value has at most one character, so both ""
                                                        // and a single character such as "x" are replaced.
                                                        if (mLayoutFieldsModel.getLabel().length() <= 1) {
                                                            mLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(fieldObject, "label", "2"));
                                                        }
                                                        mLayoutFieldsModel.setRequired(NetworkUtils.getParseValue(fieldObject, "required", "2"));
                                                        mLayoutFieldsModel.setModuleName(moduleName);
                                                        if (mLayoutFieldsModel.getRequired().equals("true") || mLayoutFieldsModel.getRequired().equals("1")) {
                                                            String mLabel = mLayoutFieldsModel.getLabel();
                                                            mLayoutFieldsModel.setLabel(mLabel + "*");
                                                        }
                                                        mLayoutFieldsModel.setFieldSequence(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "field_sequence", "1")));
                                                        mLayoutFieldsModel.setPanelNumber(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "panel_number", "1")));
                                                        mLayoutFieldsModel.setPanelName(panelName);
                                                        mLayoutFieldsModel.setRowNumber(Integer.parseInt(NetworkUtils.getParseValue(fieldObject, "row_number", "1")));
                                                        mLayoutFieldsModel.setViewDef(viewName);

                                                        // The same sub-field expansion applies as for normal
                                                        // panels. Sub-fields replace the parent, take its
                                                        // position, and are dropped when disabled or
                                                        // nameless.
                                                        if (!fieldObject.isNull("sub_field_options") && !fieldObject.getString("sub_field_options").trim().isEmpty()) {
                                                            JSONArray subFieldArray = fieldObject.getJSONArray("sub_field_options");
                                                            for (int n = 0; n < subFieldArray.length(); n++) {
                                                                JSONObject subFieldObj = subFieldArray.getJSONObject(n);
                                                                if (!subFieldObj.isNull("name")) {
                                                                    LayoutFieldsModel mSubLayoutFieldsModel = new LayoutFieldsModel();
                                                                    mSubLayoutFieldsModel.setName(NetworkUtils.getParseValue(subFieldObj, "name", "2"));
                                                                    mSubLayoutFieldsModel.setType(NetworkUtils.getParseValue(subFieldObj, "type", "2"));
                                                                    mSubLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(subFieldObj, "label_value", "2"));
                                                                    mSubLayoutFieldsModel.setRequired(NetworkUtils.getParseValue(subFieldObj, "required", "2"));
                                                                    mSubLayoutFieldsModel.setModuleName(moduleName);
                                                                    if (mSubLayoutFieldsModel.getRequired().equals("true") || mSubLayoutFieldsModel.getRequired().equals("1")) {
                                                                        String mLabel = mSubLayoutFieldsModel.getLabel();
                                                                        mSubLayoutFieldsModel.setLabel(mLabel + "*");
                                                                    }

                                                                    mSubLayoutFieldsModel.setFieldSequence(mLayoutFieldsModel.getFieldSequence());
                                                                    mSubLayoutFieldsModel.setPanelNumber(mLayoutFieldsModel.getPanelNumber());
                                                                    mSubLayoutFieldsModel.setPanelName(mLayoutFieldsModel.getPanelName());
                                                                    mSubLayoutFieldsModel.setRowNumber(mLayoutFieldsModel.getRowNumber());
                                                                    mSubLayoutFieldsModel.setViewDef(viewName);

                                                                    boolean isEnabled = !subFieldObj.isNull("enable") ? subFieldObj.getBoolean("enable") : true;
                                                                    if (isEnabled) {
                                                                        layoutFieldsModels.add(mSubLayoutFieldsModel);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            layoutFieldsModels.add(mLayoutFieldsModel);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A panel is added with whatever fields survived. That can be
                                    // an empty list when every cell in its rows was skipped.
                                    mLayoutData.setLayoutFieldsModels(layoutFieldsModels);
                                    layoutDataArrayList.add(mLayoutData);
                                }
                            }
                        } else if (!viewJson.isNull("panels") && viewName.equalsIgnoreCase("list")) {
                            if (!viewJson.get("panels").toString().equals("null")) {
                                JSONObject listData = viewJson.getJSONObject("panels");
                                // Old list fields are cleared before the single list entry is
                                // rebuilt.
                                mDataBaseHandler.clearLayoutFields(moduleName, viewName);
                                LayoutData mLayoutData = new LayoutData();
                                mLayoutData.setView(viewName);
                                mLayoutData.setPanelName("");
                                mLayoutData.setModuleName(moduleName);

                                ArrayList<LayoutFieldsModel> layoutFieldsModels = new ArrayList<>();
                                for (int k = 0; k < listData.names().length(); k++) {
                                    if (listData.getJSONObject(listData.names().getString(k)) != null) {
                                        JSONObject listObject = listData.getJSONObject(listData.names().getString(k));
                                        LayoutFieldsModel mLayoutFieldsModel = new LayoutFieldsModel();
                                        // The column key, in lower case, becomes the field name.
                                        // For example, "FIRST_NAME" becomes "first_name".
                                        mLayoutFieldsModel.setName(listData.names().getString(k).toLowerCase());
                                        mLayoutFieldsModel.setLabel(NetworkUtils.getParseValue(listObject, "label_value", "2"));
                                        mLayoutFieldsModel.setModuleName(moduleName);
                                        // Sequence and type are set only when present. Otherwise
                                        // they keep the model's defaults.
                                        if (!listObject.isNull("field_sequence")) {
                                            mLayoutFieldsModel.setFieldSequence(Integer.parseInt(NetworkUtils.getParseValue(listObject, "field_sequence", "2")));
                                        }
                                        if (!listObject.isNull("type")) {
                                            mLayoutFieldsModel.setType(NetworkUtils.getParseValue(listObject, "type", "2"));
                                        }
                                        mLayoutFieldsModel.setViewDef(viewName);
                                        layoutFieldsModels.add(mLayoutFieldsModel);
                                    }
                                }
                                mLayoutData.setLayoutFieldsModels(layoutFieldsModels);
                                layoutDataArrayList.add(mLayoutData);
                            }
                        }
                    }
                }
            }

            // Panels are inserted first and fields second, both from the same list. Since these
            // inserts run only after the whole walk, a JSONException part-way inserts nothing, but
            // the clearLayoutFields calls made before it have already taken effect.
            mDataBaseHandler.insertLayoutPanels(layoutDataArrayList);
            mDataBaseHandler.insertLayoutFields(layoutDataArrayList);
            return true;

        } catch (JSONException e) {
            // On a JSONException the layout parse reports false, and the module-data call passes
            // that result on.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each top-level key is a module name. For each module with "fields", the stored fields and
     * options are cleared, then rebuilt from "module_fields" and "link_fields", and the dynamic
     * dropdown JSON is stored. The method returns true only if every module parses without a
     * JSONException.
     */
    public boolean parseModuleFieldsResponse(String responseObject) {
        // Holds the key of the last module field being read, so the error log can show where
        // parsing stopped.
        String s = "";
        try {
            JSONObject moduleJson = new JSONObject(responseObject);
            for (int i = 0; i < moduleJson.names().length(); i++) {
                // Module entries whose value is null are skipped, and their stored fields are left
                // untouched.
                if (!moduleJson.isNull(moduleJson.names().get(i).toString())) {
                    String moduleName = moduleJson.names().get(i).toString();
                    JSONObject insideJson = moduleJson.getJSONObject(moduleName);
                    if (!insideJson.isNull("fields")) {

                        ArrayList<ModuleFields> moduleFieldsList = new ArrayList<>();
                        ArrayList<OptionField> optionFieldList = new ArrayList<>();
                        optionFieldList.clear();
                        moduleFieldsList.clear();

                        // Clearing happens before parsing. If parsing fails part-way, this
                        // module's old fields and options stay removed and the new lists are never
                        // inserted, because the inserts come last.
                        mDataBaseHandler.clearModuleFieldsIfExists(moduleName);
                        mDataBaseHandler.clearFieldsOptions(moduleName);
                        JSONObject fieldsJson = insideJson.getJSONObject("fields");
                        if (!fieldsJson.isNull("module_fields")) {
                            JSONObject moduleFieldsObject = fieldsJson.getJSONObject("module_fields");
                            // The field's key itself is not stored. The stored name comes from the
                            // "name" value inside the entry.
                            Iterator<String> keys = moduleFieldsObject.keys();
                            while (keys.hasNext()) {
                                s = keys.next();
                                JSONObject moduleFieldsData = moduleFieldsObject.getJSONObject(s);

                                ModuleFields moduleFields = new ModuleFields();
                                moduleFields.setName(NetworkUtils.getParseValue(moduleFieldsData, "name", "2"));
                                moduleFields.setType(NetworkUtils.getParseValue(moduleFieldsData, "type", "2"));
                                moduleFields.setMassUpdate(NetworkUtils.getParseValue(moduleFieldsData, "massupdate", "2"));
                                moduleFields.setDefaultValue(NetworkUtils.getParseValue(moduleFieldsData, "default_value", "2"));

                                //combined field of
                                try {
                                    // A non-empty array is stored as its JSON text, for example
                                    // ["first_name","last_name"]. An absent or empty value is
                                    // stored as "0". A value that is not an array throws, is
                                    // caught here, and is also stored as "0".
                                    JSONArray combineArray = moduleFieldsData.isNull("combined_field_of") ? new JSONArray() :
                                            moduleFieldsData.getJSONArray("combined_field_of");
                                    moduleFields.setCombinedFieldsOf(combineArray.length() > 0 ? combineArray.toString() : "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    moduleFields.setCombinedFieldsOf("0");
                                }


                                // getString throws when "label" is missing. That ends the whole
                                // method through the outer catch, which logs the key in s.
                                String label = moduleFieldsData.getString("label");
                                if (label.contains("'")) {
                                    label = label.replace("'", "'");
                                }


                                moduleFields.setLabel(label);
                                moduleFields.setRequired(NetworkUtils.getParseValue(moduleFieldsData, "required", "2"));
                                moduleFields.setRelatedModule(NetworkUtils.getParseValue(moduleFieldsData, "related_module", "2"));
                                moduleFields.setModule(moduleName);
                                // In this method only "1" marks a field as required, while the
                                // layout parse also accepts "true".
                                if (moduleFields.getRequired().equals("1")) {
                                    String mLabel = moduleFields.getLabel();
                                    moduleFields.setLabel(mLabel + "*");
                                }
                                moduleFields.setIdName(NetworkUtils.getParseValue(moduleFieldsData, "id_name", "2"));
                                moduleFields.setSource(NetworkUtils.getParseValue(moduleFieldsData, "source", "2"));
                                // optInt gives 0 when "len" is missing or not a number.
                                moduleFields.setLength(moduleFieldsData.optInt("len", 0));
                                moduleFieldsList.add(moduleFields);

                                //insert options Data
                                if (!moduleFieldsData.isNull("options")) {
                                    // A bad options block loses only this field's options. The
                                    // field itself has already been added to the list.
                                    try {
                                        ArrayList<OptionField> currentOptionList = parseOptionFields(moduleFieldsData, "options", moduleFields);
                                        optionFieldList.addAll(currentOptionList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Link fields are stored in the same list as regular fields, and they also
                        // carry relationship and link-module values.
                        if (!fieldsJson.isNull("link_fields")) {
                            JSONObject linkFieldsObject = fieldsJson.getJSONObject("link_fields");
                            Iterator<String> linkKeys = linkFieldsObject.keys();
                            while (linkKeys.hasNext()) {
                                String fieldKey = linkKeys.next();
                                JSONObject linkFieldsData = linkFieldsObject.getJSONObject(fieldKey);

                                // Entries named "case" are left out. getString throws here when
                                // "name" is missing, which ends the whole method.
                                if (!linkFieldsData.getString("name").equals("case")) {
                                    ModuleFields mLinkField = new ModuleFields();

                                    mLinkField.setName(NetworkUtils.getParseValue(linkFieldsData, "name", "2"));
                                    mLinkField.setType(NetworkUtils.getParseValue(linkFieldsData, "type", "2"));
                                    mLinkField.setModule(moduleName);
                                    mLinkField.setIdName(NetworkUtils.getParseValue(linkFieldsData, "id_name", "2"));
                                    mLinkField.setRelationship(NetworkUtils.getParseValue(linkFieldsData, "relationship", "2"));
                                    mLinkField.setLinkFieldModule(NetworkUtils.getParseValue(linkFieldsData, "module", "2"));
                                    mLinkField.setRelatedModule(NetworkUtils.getParseValue(linkFieldsData, "related_module", "2"));
                                    moduleFieldsList.add(mLinkField);
                                }
                            }
                        }
                        //insert dynamic dropdowns
                        if (!fieldsJson.isNull("dynamic_fields"))
                            parseDynamicOptionsResponse(fieldsJson, moduleName);

                        // Fields and options are inserted after the dynamic dropdown text has been
                        // stored by parseDynamicOptionsResponse.
                        mDataBaseHandler.insertModuleFields(moduleFieldsList);
                        mDataBaseHandler.insertOptions(optionFieldList);

                    }
                }

            }


            // Reached only when every module has been parsed. Reaching it does not depend on any
            // module having a "fields" entry.
            return true;

        } catch (JSONException e) {
            // Logs the last field key read to help locate the bad entry.
            Log.d("CM-LayoutError", s);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the "dynamic_fields" value unparsed, as JSON text, one record per module. A value
     * that is neither an object nor an array makes getJSONArray throw before clearDDOptions runs,
     * so the old record is kept and the error is only printed.
     */
    private void parseDynamicOptionsResponse(JSONObject fieldsJson, String moduleName) {
        try {
            String dynamicOptionsResponse = "";
            if (fieldsJson.get("dynamic_fields") instanceof JSONObject) {
                dynamicOptionsResponse = fieldsJson.getJSONObject("dynamic_fields").toString();
            } else {
                JSONArray dynamicArray = fieldsJson.getJSONArray("dynamic_fields");
                dynamicOptionsResponse = dynamicArray.toString();
            }

            mDataBaseHandler.clearDDOptions(moduleName);
            DynamicOptionsDataModel mDynamicField = new DynamicOptionsDataModel();
            mDynamicField.setModuleName(moduleName);
            mDynamicField.setResponseStr(dynamicOptionsResponse);
            mDataBaseHandler.insertDDResponse(mDynamicField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one OptionField per entry of an options value, which may be either an object or an
     * array, and tags each with the parent field's name and module. Any other value type gives an
     * empty list. A missing "name" or "value" in an entry throws to the caller, which drops all
     * options for that field.
     */
    private ArrayList<OptionField> parseOptionFields(JSONObject jsonObject, String fieldName, ModuleFields mModuleField) throws JSONException {
        ArrayList<OptionField> optionFields = new ArrayList<>();
        if (jsonObject.get(fieldName) instanceof JSONObject) {
            JSONObject optionJSON = jsonObject.getJSONObject(fieldName);
            // In the object form, the keys are only used to reach each entry. The name and value
            // are read from inside each entry.
            Iterator<String> optionKeys = optionJSON.keys();
            while (optionKeys.hasNext()) {
                String optionKey = optionKeys.next();
                JSONObject optionField = optionJSON.getJSONObject(optionKey);

                OptionField mOptionField = new OptionField();
                mOptionField.setName(optionField.getString("name"));
                mOptionField.setValue(optionField.getString("value"));
                mOptionField.setParentField(mModuleField.getName());
                mOptionField.setModule(mModuleField.getModule());
                optionFields.add(mOptionField);
            }
        } else if (jsonObject.get(fieldName) instanceof JSONArray) {
            JSONArray optionJSON = jsonObject.getJSONArray(fieldName);
            // In the array form, each element must be an object holding "name" and "value". For
            // example, [{"name":"a","value":"A"}] gives one option, a/A.
            for (int opi = 0; opi < optionJSON.length(); opi++) {
                JSONObject optionField = optionJSON.getJSONObject(opi);
                OptionField mOptionField = new OptionField();
                mOptionField.setName(optionField.getString("name"));
                mOptionField.setValue(optionField.getString("value"));
                mOptionField.setParentField(mModuleField.getName());
                mOptionField.setModule(mModuleField.getModule());
                optionFields.add(mOptionField);
            }
        }

        return optionFields;
    }

}
