/*
 * Stores and reads the cached portal metadata through the shared database: the modules the user
 * may access, layout panels and fields per module and view, module field definitions, enum option
 * lists, currencies and dynamic dropdown responses. Most methods forward to one DAO from the
 * AppDataBase instance and cast its list result to ArrayList. Several methods walk a Cursor
 * themselves to build models, maps or lists, and they close it when done. Each data group has a
 * clear method beside its insert method, and module-scoped groups are cleared by module name (and
 * view where relevant).
 */
package com.calvarix.lubiportal.data.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.DynamicOptionsDataModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;
import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its only state is the context and the database handle fetched once in the constructor, and every
 * method below reads or writes through that handle.
 */
public class DataBaseHandler {
    private Context mContext;
    private AppDataBase appDataBase;
    public DataBaseHandler(Context context){
        mContext = context;
        // The handle comes from AppDataBase.getInstance and is kept in appDataBase for all later
        // calls.
        appDataBase = AppDataBase.getInstance(mContext);
    }


    /**
     * Insert User Assigned Module List
     * */
    public void insertModules(ArrayList<Modules> listModuleModule){
        // Hands the whole list to the DAO in one call; the DAO's insert strategy decides what
        // happens to a module row that is already stored.
        appDataBase.getModuleModelDao().insertModules(listModuleModule);
    }

    /**
     * Get  User Assigned Module List
     * */
    public ArrayList<Modules> getPortalAccessibleModules(){
        // Returns every stored module row in the order the DAO query gives them.
        return (ArrayList<Modules>) appDataBase.getModuleModelDao().getAllModuleList();
    }

    /**
     * A module counts as enabled exactly when the DAO finds a stored Modules row for this key, so
     * after clearAllModules every module reports false.
     */
    public boolean isModuleEnabled(String module){
        Modules modules =  appDataBase.getModuleModelDao().getModulesModuleModel(module);
        return modules != null;
    }

    /**
     * Get  User Assigned Module List
     * */
    public ArrayList<String> getAllModuleListAsStringList(){
        // Returns the module list as plain strings, selected by the DAO query rather than built
        // from Modules objects here.
        return (ArrayList<String>) appDataBase.getModuleModelDao().getAllModuleListAsStringList();
    }

    public ArrayList<String> getAllModuleKeyListAsStringList(){
        return (ArrayList<String>) appDataBase.getModuleModelDao().getAllModuleKeyListAsStringList();
    }

    /**
     * Looks up the stored module key for a display label, the reverse direction of getModuleLabel.
     */
    public String getModuleKeyFromLabel(String moduleName){
        return appDataBase.getModuleModelDao().getModuleKeyFromLabel(moduleName);
    }

    /**
     * Same DAO lookup as isModuleEnabled, but it returns the row itself, or whatever the DAO gives
     * when no row matches.
     */
    public Modules getModulesActions(String module){
        return appDataBase.getModuleModelDao().getModulesModuleModel(module);
    }

    /**
     * Get User Assigned Module by its Label
     * */
    public Modules getModulesActionsFromLabel(String moduleLabel){
        return appDataBase.getModuleModelDao().getModulesModuleModelFromLabel(moduleLabel);
    }

    /**
     * Clear  User Assigned Module List Data
     * */
    public void clearAllModules(){
        appDataBase.getModuleModelDao().clearAllModules();

    }

    /**
     * Resolves a module key to its display label and falls back to the key itself. If the first
     * DAO call throws, the exception is printed and the label stays empty. An empty label leads to
     * a second, identical query outside the try, and an exception from that query reaches the
     * caller. Example: with no label stored for "Leads", both queries yield nothing and the method
     * returns "Leads".
     */
    public String getModuleLabel(String module){
        String moduleLabel = "";
        try {
            moduleLabel = appDataBase.getModuleModelDao().getModuleLabel(module);
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null as empty, so a missing row also leads to the second query.
        if(TextUtils.isEmpty(moduleLabel)){
            moduleLabel =  appDataBase.getModuleModelDao().getModuleLabel(module);
        }
        if(!TextUtils.isEmpty(moduleLabel)){
            return  moduleLabel;
        }
        return module;
    }


    ///////////////////////////////////////////////////////////////////

    /**
     * Insert Layout LayoutPanels Names under Layout Management
     * */
    public void insertLayoutPanels(ArrayList<LayoutData> layoutRes){
        // A null list is ignored. Each LayoutData becomes its own LayoutPanelsModel with its own
        // insert call, copying the view, panel label, panel name, panel index and module name.
        if(layoutRes != null) {
            for (int i = 0; i < layoutRes.size(); i++) {
                LayoutPanelsModel obj = new LayoutPanelsModel();
                obj.setViewDef(layoutRes.get(i).getView());
                obj.setPanelLabel(layoutRes.get(i).getPanelLabel());
                obj.setPanelName(layoutRes.get(i).getPanelName());
                obj.setPanelIndex(layoutRes.get(i).getPanelIndex());
                obj.setPanelModule(layoutRes.get(i).getModuleName());
                appDataBase.getLayoutPanelsModelDao().insertLayoutPanels(obj);
            }
        }
    }

    /**
     * Return LayoutPanel Name List as per ViewDef and Module Name
     * */
    public ArrayList<String> getLayoutPanelList(String moduleName, String viewDef){
        // Returns only panel names for this module and view, in the order the DAO query selects
        // them.
        return (ArrayList<String>) appDataBase.getLayoutPanelsModelDao().getLayoutPanelList(moduleName, viewDef);
    }

    /**
     * Return LayoutPanel Models as per ViewDef and Module Name
     * */
    public List<LayoutPanelsModel> getLayoutPanelDatamedelList(String moduleName, String viewDef){
        return  appDataBase.getLayoutPanelsModelDao().getLayoutPanelDataModelList(moduleName, viewDef);
    }

    /**
     * Get Panel Label by Panel Name
     * */
    public String getPanelLabel(String panelName){
        // Looks up the label by panel name alone, so the module and view play no part in the
        // match.
        return appDataBase.getLayoutPanelsModelDao().getPanelLabel(panelName);
    }

    ///////////////////////////////////////////////////////////////////

    /**
     * Insert Layout LayoutFields Names under Layout Management
     * */
    public void insertLayoutFields(ArrayList<LayoutData> layoutRes){
        // Null input returns without touching the database. Otherwise each LayoutData supplies its
        // already-built field model list as one DAO insert.
        if(layoutRes == null){
            return;
        }
        for (int i = 0; i< layoutRes.size(); i++){
            appDataBase.getLayoutFieldsModelDao().insertLayoutFields(layoutRes.get(i).getLayoutFieldsModels());
        }

    }


    /**
     * clear Layout LayoutFields Names under Layout Management
     * */
    public void clearLayoutFields(String moduleName, String viewDef){
        // Removes the fields and the panels for this module and view together. A refresh must
        // therefore call both insertLayoutPanels and insertLayoutFields to rebuild them.
        appDataBase.getLayoutFieldsModelDao().clearLayoutFields(moduleName, viewDef);
        appDataBase.getLayoutPanelsModelDao().clearLayoutPanel(moduleName, viewDef);
    }

    /**
     *   returns LayoutFields Models of the edit view for the given field types
     * */
    public ArrayList<LayoutFieldsModel> getLayoutFieldsModelForRelate(String moduleName){
        // Collects the edit-view fields whose type is not in this list. Fields typed as plain
        // text, names, numbers, dates, booleans, phone, url or discount are excluded, so only
        // fields of other types are returned.
        ArrayList<String> skipField=new ArrayList<>();
        skipField.add("phone");
        skipField.add("url");
        skipField.add("float");
        skipField.add("int");
        skipField.add("decimal");
        skipField.add("text");
        skipField.add("name");
        skipField.add("varchar");
        skipField.add("fullname");
        skipField.add("datetimecombo");
        skipField.add("date");
        skipField.add("datetime");
        skipField.add("bool");
        skipField.add("discount");

        return (ArrayList<LayoutFieldsModel>) appDataBase.getLayoutFieldsModelDao().getLayoutFieldsModelForRelate(moduleName, "edit", skipField);
    }

    /**
     *   returns layout field hash MAp
     * */
    public HashMap<String, String> getLayoutFieldsHashMap(String viewDef,String panelName, String moduleName){
        // Builds a set of field names as HashMap keys, each mapped to an empty string, so callers
        // can test membership with containsKey. A name that repeats in the cursor collapses to one
        // entry. The DAO takes panel, view and module in that order, which differs from this
        // method's parameter order.
        HashMap<String, String> map= new HashMap<>();
        Cursor cursor = appDataBase.getLayoutFieldsModelDao().getLayoutFieldsHashMap(panelName, viewDef, moduleName);
        // moveToFirst returns false on an empty cursor, so an empty result gives an empty map, and
        // the cursor is still closed.
        if (cursor.moveToFirst()) {
            do {
                String fieldName = cursor.getString(cursor.getColumnIndex("name"));
                map.put(fieldName, "");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }

    public ArrayList<LayoutFieldsModel> getLayoutFieldsModelForRelateParent(String moduleName, String parentModuleName){

        // The view is fixed to "edit", and the DAO filters that view's fields of moduleName
        // against parentModuleName.
        return (ArrayList<LayoutFieldsModel>) appDataBase.getLayoutFieldsModelDao().getLayoutFieldsModelForRelateParent(moduleName, "edit", parentModuleName);
    }

    /**
     *   Checks is LayoutField Exists or not
     * */
    public boolean isLayoutFieldExists(String moduleName, String layoutField, String viewDef){
        // Returns true when the query yields any row, because a successful moveToFirst means the
        // cursor holds at least one row. Any exception is printed and gives false. The finally
        // block closes the cursor on every path, including the early returns.
        Cursor cursor = null;
        try {
            cursor = appDataBase.getLayoutFieldsModelDao().isLayoutFieldExists( moduleName,  layoutField,  viewDef);

            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**Return LayoutFields Name List as per ViewDefs
     * */
    public ArrayList<String> getLayoutFields(String moduleName, String viewDef){
        // Returns field names for one view only; getAllLayoutFields drops the view filter.
        return (ArrayList<String>) appDataBase.getLayoutFieldsModelDao().getLayoutFields(moduleName, viewDef);
    }

    /**Return all LayoutFields Names of a Module
     * */
    public ArrayList<String> getAllLayoutFields(String moduleName){
        return (ArrayList<String>) appDataBase.getLayoutFieldsModelDao().getAllLayoutFields(moduleName);
    }

    public ArrayList<String> getCurrencyTypeFields(String moduleName, String viewDef){

        // Returns the names of currency-typed fields for this module and view, as selected by the
        // DAO query.
        return (ArrayList<String>) appDataBase.getLayoutFieldsModelDao().getCurrencyTypeFields(moduleName, viewDef);
    }

    public ArrayList<String> getModuleListFields(String moduleName){
        return (ArrayList<String>) appDataBase.getLayoutFieldsModelDao().getModuleListFields(moduleName);
    }

    /**Return GetLayoutFieldsModel Names List as per ViewDefs
     * */
    public ArrayList<LayoutFieldsModel> getLayoutFieldsModelAl(String viewDef, String panelName, String moduleName){

        // Builds LayoutFieldsModel objects from the cursor column by column, filling name, label,
        // type, panel name and required, and setting moduleName on each one. viewDef must not be
        // null, because equals is called on it.
        ArrayList<LayoutFieldsModel> alList = new ArrayList<LayoutFieldsModel>();
        Cursor cursor = null;
        // list and search views are ordered by field sequence, the others by index and field sequence
        if(viewDef.equals("list") || viewDef.equals("searchviewdefs")){
            cursor = appDataBase.getLayoutFieldsModelDao().getLayoutFieldsModelAlInFieldSequence( viewDef,  panelName,  moduleName);
        } else {
            cursor = appDataBase.getLayoutFieldsModelDao().getLayoutFieldsModelAlInIndexFieldSequence( viewDef,  panelName,  moduleName);
        }

        if (cursor.moveToFirst()) {
            do {
                LayoutFieldsModel fieldObject = new LayoutFieldsModel();
                fieldObject.setModuleName(moduleName);
                fieldObject.setName(cursor.getString(cursor.getColumnIndex("name")));
                fieldObject.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                fieldObject.setType(cursor.getString(cursor.getColumnIndex("type")));
                fieldObject.setPanelName(cursor.getString(cursor.getColumnIndex("panelName")));
                // The stored required text is turned into a boolean by NetworkUtils.changeBoolean.
                fieldObject.setRequired(NetworkUtils.changeBoolean(cursor.getString(cursor.getColumnIndex("required"))));
                // A null fieldSequence leaves the model's default sequence in place. A non-null
                // value is parsed as a decimal integer, so "3" becomes 3.
                if(cursor.getString(cursor.getColumnIndex("fieldSequence")) != null){
                    fieldObject.setFieldSequence(Integer.parseInt(cursor.getString(cursor.getColumnIndex("fieldSequence"))));
                }
                alList.add(fieldObject);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return alList;
    }


    /**
     *   Checks is LayoutField Exists or not
     * */
    public boolean isLayoutFieldExists(String moduleName, String layoutField){
        // Uses the "edit" view and follows the same true/false rules as the three-argument form.
        return isLayoutFieldExists(moduleName, layoutField,"edit");
    }

    /**
     *   Return the first header field, or a field named "name" if there is none
     * */
    public LayoutFieldsModel getHeaderField(String moduleName){
        // Starts from a placeholder named "name", so callers always get a non-null model. The
        // header query is run with an empty panel name. If it returns rows, the first row in
        // index-and-sequence order replaces the placeholder; otherwise the placeholder, with only
        // its name set, is returned.
        LayoutFieldsModel fieldObject = new LayoutFieldsModel();
        fieldObject.setName("name");
        ArrayList<LayoutFieldsModel> tempData = getLayoutFieldsModelAl("headerviewdefs", "",moduleName);

        if(!tempData.isEmpty()){
            fieldObject = tempData.get(0);
        }
        return fieldObject;
    }

    ///////////////////////////////////////////////////////////////////

    /**
     * Insert Get Module Fields's Names under Module Fields Management
     * */
    public void insertModuleFields(ArrayList<ModuleFields> moduleFieldsAllData){
        // Inserts the whole list in one DAO call; clearModuleFieldsIfExists is the matching
        // removal by module.
        appDataBase.getModuleFieldsDao().insertModuleFields(moduleFieldsAllData);
    }

    /**
     * Get Revenue LayoutFileds List
     * */
    public ArrayList<LayoutFieldsModel> getOpportunityRevenueLayoutFieldsAl(String moduleName){
        // Lists the module's fields from the field-definition table, leaving out these ten field
        // names.
        ArrayList<String> skipField=new ArrayList<>();
        skipField.add("likely_case");
        skipField.add("name");
        skipField.add("date_closed");
        skipField.add("best_case");
        skipField.add("sales_stage");
        skipField.add("probability");
        skipField.add("commit_stage");
        skipField.add("quantity");
        skipField.add("product_template_name");
        skipField.add("assigned_user_name");

        ArrayList<LayoutFieldsModel> list  = new ArrayList<LayoutFieldsModel>();

        Cursor cursor = appDataBase.getModuleFieldsDao().getOpportunityRevenueLayoutFieldsAl( moduleName, skipField);
        if (cursor.moveToFirst()) {
            do {
                LayoutFieldsModel fieldObject = new LayoutFieldsModel();
                fieldObject.setModuleName(moduleName);
                fieldObject.setName(cursor.getString(cursor.getColumnIndex("name")));
                fieldObject.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                fieldObject.setType(cursor.getString(cursor.getColumnIndex("type")));
                // Every row gets the fixed panel name "General" instead of one read from the
                // cursor, and fieldSequence is left unset.
                fieldObject.setPanelName("General");
                fieldObject.setRequired(NetworkUtils.changeBoolean(cursor.getString(cursor.getColumnIndex("required"))));
                list .add(fieldObject);
            }while (cursor.moveToNext());
        }
        cursor.close();

        return list ;
    }


    /**
     * Delete Get Module Fields's Names under Module Fields Management
     * */
    public void clearModuleFieldsIfExists(String moduleName){
        appDataBase.getModuleFieldsDao().clearModuleFieldsIfExists(moduleName);
    }

    /**
     * Get Mapping of Module's Field
     * */
    public HashMap<String,String> getFieldsMap(String moduleName){
        // Maps field name to field type by column positions 0 and 1, so the DAO query must select
        // name first and type second. A later row with the same name overwrites the earlier one.
        HashMap<String,String> fieldsHashMap = new HashMap<>();
        Cursor all = appDataBase.getModuleFieldsDao().getFieldsMap(moduleName);
        if (all.moveToFirst()) {
            do {
                String name = all.getString(0);
                String type = all.getString(1);
                fieldsHashMap.put(name, type);
            } while (all.moveToNext());

        }
        all.close();
        return fieldsHashMap;
    }

    public String getFieldType(String moduleName, String fieldName){
        // Returns the stored type for one field of one module, the same value getFieldsMap would
        // hold under that field name.
        return appDataBase.getModuleFieldsDao().getFieldType(moduleName,fieldName);

    }

    public ModuleFields getField(String moduleName, String fieldName){
        return appDataBase.getModuleFieldsDao().getModuleFields(moduleName,fieldName);

    }

    /**
     * return the label of the field
     * */
    public String getFieldLabel(String module, String field){
        // The DAO takes the field before the module, the reverse of this method's parameter order.
        return appDataBase.getModuleFieldsDao().getFieldLabel(field,module);

    }

    /**
     * return the key of the field
     * */
    public String getFieldKey(String module, String field){
        // As with getFieldLabel, the field is passed to the DAO before the module.
        return appDataBase.getModuleFieldsDao().getFieldKey(field,module);

    }

    /**
     * return the All the Fields Names of a Module
     * */
    public ArrayList<String> getFields(String moduleName){
        return (ArrayList<String>) appDataBase.getModuleFieldsDao().getFields(moduleName);
    }

    /**
     * return the All the Fields Names of a Module based on Phone DataType
     * */
    public ArrayList<String> getFieldsForPhoneType(String moduleName, String phone){
        // The phone argument is passed through as the type to match, so any type string works
        // here, not only a phone type.
        return (ArrayList<String>) appDataBase.getModuleFieldsDao().getFieldsByType(moduleName,phone);
    }

    /**
     * return the All the Fields Names of a Module based on Combined DataType
     * */
    public ArrayList<String> getCombinedFields(String moduleName){
        return (ArrayList<String>) appDataBase.getModuleFieldsDao().getCombinedFields(moduleName);
    }

    /**
     * return the All the Fields of a Module
     * */
    public ArrayList<ModuleFields> fetchFields(String moduleName){
        // Returns full ModuleFields rows; getFields returns only their names.
        return (ArrayList<ModuleFields>) appDataBase.getModuleFieldsDao().fetchFields(moduleName);
    }

    /**
     * return the All the Combined Fields of a Module
     * */
    public ArrayList<ModuleFields> fetchCombinedFields(String moduleName){
        return (ArrayList<ModuleFields>) appDataBase.getModuleFieldsDao().fetchCombinedFields(moduleName);
    }

    /**
     * return the All the Fields Names of a Module which has Mass Update Attribute
     * */
    public ArrayList<String> getMassUpdateFields(String moduleName){
        return (ArrayList<String>) appDataBase.getModuleFieldsDao().getMassUpdateFields(moduleName);
    }

    /**
     * return the All the Fields Names of a Module which has Link Fields Attribute as true
     * */
    public ArrayList<String> getLinkFields(String moduleName){
        return (ArrayList<String>) appDataBase.getModuleFieldsDao().getLinkFields(moduleName);
    }

    /**
     * return the name value of a Related Fields of a Module
     * */
    public String getRelatedModuleName(String moduleName, String fieldName){
        // Takes module then field, unlike getIdName, which passes field first to its DAO call.
        return appDataBase.getModuleFieldsDao().getRelatedModuleName(moduleName,fieldName);
    }

    /**
     * return the name value of a Id Fields of a Module
     * */
    public String getIdName(String moduleName, String fieldName){
        // The DAO receives fieldName before moduleName.
        return appDataBase.getModuleFieldsDao().getIdName(fieldName,moduleName);
    }

    /**
     * return the default value of a Field of a Module, either resolved to its option text
     * or formatted as Html
     * */
    public String getDefaultValue(String moduleName, String fieldName, boolean needHTML){
        // With needHTML true, the stored default is treated as an option key and replaced by its
        // option text through fetchFieldValue, which yields "" when no option matches. With false,
        // the raw default is passed through AppUtils.toHtml instead. Example: a default key that
        // has a matching option row returns that option's text, not the key.
        String value = appDataBase.getModuleFieldsDao().getDefaultValue(moduleName,fieldName);
        if(needHTML){
            value = fetchFieldValue(value, moduleName, fieldName);
        }else {
            value = AppUtils.toHtml(value);
        }
        return value;
    }

    /**
     * return the name value of a DEfault Fields of a Module
     * */
    public String getDefaultValue(String moduleName, String fieldName){
        // Uses the option-text path, with needHTML set to true.
        return getDefaultValue(moduleName,fieldName,true);
    }

    /**
     * return the Fields of a Module mapped by Field Name
     * */
    public HashMap<String, ModuleFields> getFieldsHashMap(String moduleName){
        // Reads the same DAO query as getFieldsMap, but by column name, so every column named
        // below must exist in that query's result. Each row becomes a ModuleFields keyed by its
        // name, and a repeated name keeps the last row.
        HashMap<String, ModuleFields> fieldsHashMap = new HashMap<>();
        Cursor all = appDataBase.getModuleFieldsDao().getFieldsMap(moduleName);
        if (all.moveToFirst()) {
            do {
                // The inner loop runs the cursor to its end, so the outer moveToNext then returns
                // false and each row is read once.
                if (all.moveToFirst()) {
                    do {
                        ModuleFields field = new ModuleFields();
                        field.setName(all.getString(all.getColumnIndex("name")));
                        field.setType(all.getString(all.getColumnIndex("type")));
                        field.setLabel(all.getString(all.getColumnIndex("label")));
                        field.setRequired(all.getString(all.getColumnIndex("required")));
                        field.setDefaultValue(all.getString(all.getColumnIndex("defaultValue")));
                        field.setModule(all.getString(all.getColumnIndex("module")));
                        field.setRelatedModule(all.getString(all.getColumnIndex("relatedModule")));
                        field.setIdName(all.getString(all.getColumnIndex("idName")));
                        field.setRelationship(all.getString(all.getColumnIndex("relationship")));
                        field.setLinkFieldModule(all.getString(all.getColumnIndex("linkFieldModule")));
                        field.setMassUpdate(all.getString(all.getColumnIndex("massUpdate")));
                        field.setDbConcatFields(all.getString(all.getColumnIndex("dbConcatFields")));
                        fieldsHashMap.put(all.getString(all.getColumnIndex("name")), field);
                    } while (all.moveToNext());
                }
            } while (all.moveToNext());

        }
        all.close();
        return fieldsHashMap;
    }


    ///////////////////////////// OPTION FILES  ////////////////////////////////////////
    /**
     * Insert Get Module's Fields's Options List
     * */
    public void insertOptions(ArrayList<OptionField> optionsList){
        // Inserts all options in one DAO call; clearFieldsOptions removes them by module.
        appDataBase.getOptionFileldDao().insertOptions(optionsList);
    }

    /**
     * return Module's Fields's Options List Names by Module's Field Name
     * */
    public ArrayList<OptionField> getOptionListByFieldName(String moduleName, String fieldKey){
        return (ArrayList<OptionField>) appDataBase.getOptionFileldDao().getOptionListByFieldName( moduleName,  fieldKey);
    }

    /**
     * return Module's Fields's Option Key by OPtion Name
     * */
    public String getOptionLKey(String moduleName, String fieldKey, String optionName){
        // Looks up an option's key from its display name within one module's field.
        return appDataBase.getOptionFileldDao().getOptionLKey( moduleName,  fieldKey,optionName);
    }

    /**
     * Get Option List by Module Name and Field Name
     * */
    public ArrayList<OptionField> getSubOptionListByFieldName(String moduleName, String fieldName){
        // Runs the same DAO query as getOptionListByFieldName, with a field name as the second
        // argument.
        return (ArrayList<OptionField>) appDataBase.getOptionFileldDao().getOptionListByFieldName( moduleName,  fieldName);
    }

    /**
     * Get all Options of a Field as Cursor
     * */
    public Cursor getAllOptions(String moduleName, String fieldName){
        // Returns the open cursor itself, so the caller owns it and must close it.
        return appDataBase.getOptionFileldDao().getAllOptions( moduleName,  fieldName);
    }

    /**
     * Clear Fields Options
     * */
    public void clearFieldsOptions(String moduleName){
        // Removes every stored option for the module, whatever the field.
        appDataBase.getOptionFileldDao().clearFieldsOptions(moduleName);
    }

    /**Fetch actual value of enum/Option Key value and return it
     * */
    public String fetchFieldName(String value, String moduleName, String fieldName){
        // Passes module, field, then value to the DAO and returns its result unchanged.
        return appDataBase.getOptionFileldDao().fetchFieldName( moduleName,  fieldName,  value);
    }

    /**Fetch Text value of enum/Option Key value and return it,
     * or an empty string if none is found
     * */
    public String fetchFieldValue(String value, String moduleName, String fieldName){
        // This DAO call takes module, value, then field. Null and empty results are both turned
        // into "", so callers get a non-null string whenever the DAO call returns.
        String refinedValue = appDataBase.getOptionFileldDao().fetchFieldValue( moduleName,  value,  fieldName);
        if(refinedValue == null || refinedValue.isEmpty()){
            return "";
        }else {
            return refinedValue;
        }

    }

    /** Fetch Text values of enum/Option Key values and return them
     * */
    public ArrayList<String> fetchFieldValues(List<String> list, String moduleName, String fieldName){
        // Resolves several option keys in one DAO call and returns the texts in the order the
        // query gives them.
        return (ArrayList<String>)appDataBase.getOptionFileldDao().fetchFieldValues(list,  moduleName,  fieldName);
    }

    /**Fetch Key to value map of the given enum/Option values
     * */
    public HashMap<String,String> fetchEnumMap(List<String> list, String fieldName, String moduleName){
        // For parent_name every row is kept, even when its trimmed value is empty; for other
        // fields, rows whose trimmed value is empty are dropped. Stored values are trimmed, and an
        // option name that repeats keeps the last value from the cursor. The DAO receives module
        // before field, the reverse of this method's parameter order.
        HashMap<String,String> fieldsHashMap = new HashMap<>();
        Cursor cursor = appDataBase.getOptionFileldDao().fetchEnumMap(list, moduleName, fieldName);

        if (cursor.moveToFirst()) {
            do {
                if(fieldName.equals("parent_name")){
                    fieldsHashMap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("value")).trim());
                }else {
                    if(!cursor.getString(cursor.getColumnIndex("value")).trim().isEmpty()){
                        fieldsHashMap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("value")).trim());
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fieldsHashMap;
    }


    /**Fetch Key to value map of all enum/Option values of a Field
     * */
    public HashMap<String,String> fetchEnumMap(String fieldName, String moduleName){
        // Follows the same keep/drop rule as the list overload, but values are stored through
        // AppUtils.toHtml untrimmed; only the emptiness test uses trimmed text. Example: a value
        // of " " is dropped for an ordinary field but stored as toHtml(" ") for parent_name.
        HashMap<String,String> fieldsHashMap = new HashMap<>();
        Cursor cursor = appDataBase.getOptionFileldDao().fetchEnumData(moduleName,fieldName);

        if (cursor.moveToFirst()) {
            do {
                if(fieldName.equals("parent_name")){
                    fieldsHashMap.put(cursor.getString(cursor.getColumnIndex("name")), AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                }else {
                    if(!cursor.getString(cursor.getColumnIndex("value")).trim().isEmpty()){
                        fieldsHashMap.put(cursor.getString(cursor.getColumnIndex("name")), AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return fieldsHashMap;
    }

    /**Fetch Keys of all enum/Option values of a Field
     * */
    public ArrayList<String> fetchEnumDataKeys(String fieldName, String moduleName){
        // Returns option names rather than values, each passed through AppUtils.toHtml. For fields
        // other than parent_name, the blank filter tests the name column, so an option with an
        // empty value still contributes its key.
        ArrayList<String> enumDataList = new ArrayList<>();
        Cursor cursor = appDataBase.getOptionFileldDao().fetchEnumData(moduleName,fieldName);

        if (cursor.moveToFirst()) {
            do {
                String value = "";
                if(fieldName.equals("parent_name")){
                    value = cursor.getString(cursor.getColumnIndex("name"));
                    enumDataList.add(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("name"))));
                }else {
                    if(!cursor.getString(cursor.getColumnIndex("name")).trim().isEmpty()){
                        enumDataList.add(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("name"))));
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return enumDataList;
    }

    /**Fetch values of all enum/Option values of a Field
     * */
    public ArrayList<String> fetchEnumData(String fieldName, String moduleName){
        // Returns option values in cursor order after AppUtils.toHtml. No map is used, so
        // duplicates stay. Rows with blank values are skipped unless the field is parent_name.
        ArrayList<String> enumDataList = new ArrayList<>();
        Cursor cursor = appDataBase.getOptionFileldDao().fetchEnumData(moduleName,fieldName);

        if (cursor.moveToFirst()) {
            do {
                String value = "";
                if(fieldName.equals("parent_name")){
                    value = cursor.getString(cursor.getColumnIndex("name"));
                    enumDataList.add(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                }else {
                    if(!cursor.getString(cursor.getColumnIndex("value")).trim().isEmpty()){
                        enumDataList.add(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return enumDataList;
    }

    /**Fetch Key and value pairs of all enum/Option values of a Field
     * */
    public ArrayList<ModelNameValue> fetchEnumDataWithKey(String fieldName, String moduleName){
        // Pairs each option's raw name, as key, with its toHtml value, keeping cursor order. It
        // uses the same query and the same blank-value rule as fetchEnumData, so for the same data
        // the two lists line up index by index.
        ArrayList<ModelNameValue> enumDataList = new ArrayList<>();
        Cursor cursor = appDataBase.getOptionFileldDao().fetchEnumData(moduleName,fieldName);

        if (cursor.moveToFirst()) {
            do {
                String key = "";
                key = cursor.getString(cursor.getColumnIndex("name"));
                if(fieldName.equals("parent_name")){
                    ModelNameValue obj = new ModelNameValue();
                    obj.setKey(key);
                    obj.setValue(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                    enumDataList.add(obj);
                }else {
                    if(!cursor.getString(cursor.getColumnIndex("value")).trim().isEmpty()){
                        ModelNameValue obj = new ModelNameValue();
                        obj.setKey(key);
                        obj.setValue(AppUtils.toHtml(cursor.getString(cursor.getColumnIndex("value"))));
                        enumDataList.add(obj);
                    }
                }



            } while (cursor.moveToNext());
        }
        cursor.close();
        return enumDataList;
    }


    /**
     * Method to insert Currencies
     * */
    public void insertCurrencies(ArrayList<Currency> currencyList){
        // Inserts the whole currency list in one DAO call; clearCurrency removes all of them.
        appDataBase.currencyDao().insertCurrencies(currencyList);
    }

    /**
     * Method to get Currency List
     * */
    public ArrayList<Currency> getCurrencyList(){
        return (ArrayList<Currency>) appDataBase.currencyDao().getCurrencyList();
    }

    /**
     * Method to get Active Currency List
     * */
    public ArrayList<Currency> getActiveCurrencyList(){
        // Returns only the rows the DAO's active-currency query selects; getCurrencyList returns
        // them all.
        return (ArrayList<Currency>) appDataBase.currencyDao().getActiveCurrencyList();
    }


    /**
     * Method to get Default Currency object
     * */
    public Currency getDefaultCurrency(){
        // Passes the two candidate values "0" and "false" to the DAO's default-currency query. If
        // nothing is found, it falls back to the "-99" currency, which is also null-free only if
        // that row is stored.
        List<String> userCurrencyIds = new ArrayList<>();
        userCurrencyIds.add("0");
        userCurrencyIds.add("false");

        Currency currencyModel  =  appDataBase.currencyDao().getDefaultCurrency(userCurrencyIds);

        if(currencyModel == null){
            currencyModel = getUsDollarCurrency();
        }
        return currencyModel ;
    }

    /**
     * Method to get Currency object by id, falling back to the Default Currency
     * */
    public Currency getCurrency(String currencyId){
        // Null or empty ids become "-99", so an empty id resolves the same way as
        // getUsDollarCurrency. Example: getCurrency("") looks up "-99"; on a miss it runs the
        // default query and then looks up "-99" again, and it can still end up with no currency
        // row.
        if(TextUtils.isEmpty(currencyId)){
            currencyId = "-99";
        }
        Currency currencyModel = appDataBase.currencyDao().getCurrency(currencyId) ;
        if(currencyModel == null){
            currencyModel = getDefaultCurrency();
        }
        return currencyModel;
    }

    /**
     * Method to delete Currencies
     * */
    public void clearCurrency(){
        appDataBase.currencyDao().clearCurrency();
    }


    /**
     * Method to get the Currency object with id "-99"
     * */
    public Currency getUsDollarCurrency(){
        // Looks up only the fixed id "-99" and returns whatever the DAO gives when that row is
        // absent.
        return  appDataBase.currencyDao().getCurrency("-99") ;
    }



    /**
     * Dynamic Fields Data
     */
    public void insertDDResponse(DynamicOptionsDataModel responseArray){
        // Stores one dynamic options model; getDynamicOptionsResponse reads a stored response
        // string back by dynamic field name.
        appDataBase.dynamicOptionsDataDao().insertDDResponse(responseArray);
    }

    /**
     * Dynamic Fields Data
     */
    public void clearDDOptions(String fieldName){
        // Removes the stored dynamic option rows selected by this field name.
        appDataBase.dynamicOptionsDataDao().clearDDOptions(fieldName);
    }

    /**
     * Dynamic Fields Data
     */
    public String getDynamicOptionsResponse(String dynamicFieldName){
        // Returns the stored response text for this dynamic field as the DAO gives it, with no
        // parsing here.
        return appDataBase.dynamicOptionsDataDao().getDynamicOptionsResponse(dynamicFieldName);
    }

}
