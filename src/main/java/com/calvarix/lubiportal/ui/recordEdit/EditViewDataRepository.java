/*
 * Builds the panel headers and field models that an edit screen shows for one module, combining
 * stored layout rows, module field metadata and one record's current values. getEditLayout walks
 * each stored edit panel and turns every kept field into a typed ModelEditData through
 * getModelEditData. It then runs setAddressFields over the result to flag one field per address
 * group with a map icon. mMappedAddress links setAddressFields and hasMapIconForSameSection and is
 * cleared before each address pass. The line-item panel is left out of the main layout and is
 * built on its own by getLineItemPanel.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.Fields;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelAddress;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelCurrency;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditHeader;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditViewDataRepository {
    public static final int PRIMARY_ADDRESS_FIELD = 0;
    public static final int ALT_ADDRESS_FIELD = 1;
    public static final int BILLING_ADDRESS_FIELD = 2;
    public static final int SHIPPING_ADDRESS_FIELD = 3;
    private ArrayList<ModelAddress> mMappedAddress = new ArrayList<>();
    /**
     * The order matters to setAddressFields, which reads this list in blocks of five, one block
     * per address group (billing, shipping, primary, alt), each starting with its street field.
     * Any layout field named here skips the type switch and becomes a ModelAddress.
     */
    private List<String> addressFields = Arrays.asList("billing_address_street",
            "billing_address_city",
            "billing_address_state",
            "billing_address_country",
            "billing_address_postalcode",
            "shipping_address_street",
            "shipping_address_city",
            "shipping_address_state",
            "shipping_address_country",
            "shipping_address_postalcode",
            "primary_address_street",
            "primary_address_city",
            "primary_address_state",
            "primary_address_country",
            "primary_address_postalcode",
            "alt_address_street",
            "alt_address_city",
            "alt_address_state",
            "alt_address_country",
            "alt_address_postalcode");
    private ArrayList<String> fieldsForOppWithRevenue = new ArrayList<>();
    private DataBaseHandler mDataBaseHandler;
    private String moduleName;
    /**
     * These field names are dropped from the panels built by getEditLayout; getLineItemPanel does
     * not filter them.
     */
    private List<String> ignoreFields = Arrays.asList(Fields.ignoreFieldsList);
    private String[] oppRevenueItemFieldsArr = {"likely_case", "name", "date_closed", "best_case", "sales_stage", "probability", "commit_stage", "quantity", "product_template_name", "category_id", "assigned_user_name"};

    /**
     * Every lookup below runs against this module name, so one repository serves a single module.
     */
    public EditViewDataRepository(String moduleName, Context context) {
        this.moduleName = moduleName;
        mDataBaseHandler = new DataBaseHandler(context);
    }

    /**
     * Returns one header per stored edit panel, in database order, each holding its label and the
     * models for its fields. The returned list is the same list that setAddressFields then updates
     * in place.
     */
    public List<ModelEditHeader<? extends ModelEditData>> getEditLayout(ModuleRecordData moduleRecordData) {
        List<ModelEditHeader<? extends ModelEditData>> mModelEditDataList = new ArrayList<>();
        List<LayoutPanelsModel> layoutPanelList = mDataBaseHandler.getLayoutPanelDatamedelList("edit", moduleName);
        if (layoutPanelList.isEmpty()) {
            layoutPanelList = mDataBaseHandler.getLayoutPanelDatamedelList("edit", moduleName);
        }
        for (int i = 0; i < layoutPanelList.size(); ++i) {
// Ignored Line item panel
            if (layoutPanelList.get(i).getPanelName().equals("LBL_DEFAULT_LINE_ITEMS")) {
                // The line-item panel is left out here and built separately by getLineItemPanel.
                continue;
            }
            List<LayoutFieldsModel> layoutFieldsList = mDataBaseHandler.getLayoutFieldsModelAl("edit", layoutPanelList.get(i).getPanelName(), moduleName);
            ArrayList<ModelEditData> modelEditDataList = new ArrayList<>();
            for (int j = 0; j < layoutFieldsList.size(); ++j) {
                // Fields are kept in layout order, so the order of the stored rows sets the
                // on-screen order within a panel.
                if (!ignoreFields.contains(layoutFieldsList.get(j).getName())) {
                    modelEditDataList.add(getModelEditData(layoutFieldsList.get(j), moduleRecordData));
                }
            }
            mModelEditDataList.add(new ModelEditHeader<>(layoutPanelList.get(i).getPanelLabel(), modelEditDataList));

        }
        // Clearing is required because hasMapIconForSameSection checks this list; entries left
        // over from an earlier call would match every group, and no map icon would be set.
        mMappedAddress.clear();
        setAddressFields(addressFields, mModelEditDataList);
        return mModelEditDataList;
    }

    /**
     * Picks the model subclass, view type and input type from the layout field's type, then fills
     * in the label, value, maximum length and metadata. moduleFields may be null; in that case the
     * required-star label, the default value and the length are skipped, and setFieldDetails
     * receives null.
     */
    private ModelEditData getModelEditData(LayoutFieldsModel fieldsModel, ModuleRecordData moduleRecordData) {
        ModelEditData modelEditData = new ModelEditData();
        ModuleFields moduleFields = mDataBaseHandler.getField(moduleName, fieldsModel.getName());
        // Address fields bypass the switch entirely, so their layout type is ignored.
        if (!addressFields.contains(fieldsModel.getName())) {
            switch (fieldsModel.getType()) {
                case "enum":
                case "dynamicenum":
                case "radioenum":
                    modelEditData.setListValues(mDataBaseHandler.fetchEnumDataWithKey(fieldsModel.getName(), moduleName));
                    modelEditData.setViewType(4);
                    break;
                case "relate":
                    modelEditData = new ModelRelate();
                    modelEditData.setViewType(8);
                    // A relate field stores the record's value under the field's id-name key, next
                    // to the display value that is set further down.
                    ModelNameValue idNameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), moduleFields.getIdName());
                    ((ModelRelate) modelEditData).setIdValue(idNameValue.getValue());
                    break;
                case "phone":
                    modelEditData = new ModelPhoneView();
                    modelEditData.setInputType(InputType.TYPE_CLASS_PHONE);
                    modelEditData.setViewType(18);
                    break;
                case "datetime":
                case "datetimecombo":
                    modelEditData.setViewType(5);
                    break;
                case "image":
                    modelEditData = new ModelFile();
                    modelEditData.setViewType(3);
                    break;

                case "currency":
                    modelEditData = new ModelCurrency();
                    modelEditData.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    modelEditData.setViewType(14);
                    // The currency is taken from the record's currency_id value, not from this
                    // field, so every currency field on the record shares one currency.
                    ModelNameValue currencyNameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "currency_id");
                    Currency currency = mDataBaseHandler.getCurrency(currencyNameValue.getValue());
                    ((ModelCurrency) modelEditData).setCurrency(currency);
                    break;
                case "parent":
                    modelEditData = new ModelRelate();
                    // For a parent field, the value is the record's id under the metadata id-name
                    // key. The parent name, type and id are read from fixed record keys.
                    ModelNameValue nameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), moduleFields.getIdName());
                    modelEditData.setValue(nameValue.getValue());
                    modelEditData.setListValues(mDataBaseHandler.fetchEnumDataWithKey(fieldsModel.getName(), moduleName));
                    ModelNameValue parentName = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "parent_name");
                    ModelNameValue parentType = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "parent_type");
                    ModelNameValue parentId = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "parent_id");
                    ((ModelRelate) modelEditData).setParentName(parentName.getValue());
                    ((ModelRelate) modelEditData).setParentType(parentType.getValue());
                    ((ModelRelate) modelEditData).setParentId(parentId.getValue());
                    modelEditData.setViewType(9);
                    break;
                case "multienum":
                    modelEditData.setListValues(mDataBaseHandler.fetchEnumDataWithKey(fieldsModel.getName(), moduleName));
                    modelEditData.setViewType(7);
                    break;
                case "text":
                    modelEditData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    break;
                case "date":
                    modelEditData.setViewType(6);
                    break;
                case "email":
                    modelEditData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "int":
                    modelEditData.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "url":
                    modelEditData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    break;
                case "decimal":
                case "float":
                case "discount":
                    modelEditData.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "tag":
                    modelEditData = new ModelEditData();
                    modelEditData.setViewType(17);
                    break;
                case "file":
                    modelEditData = new ModelFile();
                    modelEditData.setViewType(13);
                    break;

                case "bool":
                    modelEditData.setViewType(12);
                    break;
                case "varchar":
                case "name":
                case "fullname":
                    modelEditData.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
        } else {
            modelEditData = new ModelAddress();
            ((ModelAddress) modelEditData).setMapIcon(false);
            modelEditData.setViewType(10);
        }
        // These two name checks run after the switch, so they override whatever view type or
        // editability the type case set.
        if (fieldsModel.getName().equalsIgnoreCase("tag_color")) {
            modelEditData.setViewType(16);
        }
        if (fieldsModel.getName().equalsIgnoreCase("tags__name_lower")) {
            modelEditData.setEditable(false);
        }
        modelEditData.setFieldLabel(fieldsModel.getLabel());
        modelEditData.setFieldName(fieldsModel.getName());
        modelEditData.setFieldType(fieldsModel.getType());
        if (moduleFields != null) {
            String label = null;
            // A required flag that is non-empty and is neither "0" nor "false" (case-insensitive)
            // makes sure the label ends with one star, so "Name" becomes "Name*" and "Name*" stays
            // as it is. Otherwise every star is removed, so "Name*" becomes "Name". The new label
            // is also written back into both metadata objects.
            if (!TextUtils.isEmpty(fieldsModel.getRequired()) && (!fieldsModel.getRequired().equalsIgnoreCase("0") && !fieldsModel.getRequired().equalsIgnoreCase("false"))) {
                if (fieldsModel.getLabel().contains("*"))
                    label = fieldsModel.getLabel();
                else
                    label = fieldsModel.getLabel().concat("*");
            } else {
                label = fieldsModel.getLabel().replace("*", "");
            }
            moduleFields.setRequired(fieldsModel.getRequired());
            moduleFields.setLabel(label);
            fieldsModel.setLabel(label);
            modelEditData.setFieldLabel(label);

            // The record value is read under the metadata name. If it is empty, the metadata
            // default is used instead.
            ModelNameValue nameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), moduleFields.getName());
            if (!TextUtils.isEmpty(nameValue.getValue())) {
                // For file and image fields, a non-empty value becomes the file name rather than
                // the value.
                if (modelEditData.getFieldType().equalsIgnoreCase("file") || modelEditData.getFieldType().equalsIgnoreCase("image")) {
                    ((ModelFile) modelEditData).setFileName(nameValue.getValue());
                } else
                    modelEditData.setValue(nameValue.getValue());
            } else {
                modelEditData.setValue(moduleFields.getDefaultValue());
            }
            modelEditData.setMaxLength(moduleFields.getLength());
        }
        // email1 keeps its raw value and also gets a list of ModelEmail. For every other field, a
        // non-empty record value under the layout name then overrides the value set above.
        if (fieldsModel.getName().equalsIgnoreCase("email1")) {
            modelEditData.setViewType(19);
            modelEditData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ArrayList<ModelEmail> emails = new ArrayList<>();
            // Valid JSON is read as a list of emails. If Gson cannot map it, the list falls back
            // to one entry holding the raw string. Non-JSON input, including an empty value, also
            // gives one entry.
            if (AppUtils.isJSONValid(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue())) {
                try {
                    emails.addAll(new Gson().fromJson(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue(), new TypeToken<ArrayList<ModelEmail>>() {
                    }.getType()));
                } catch (Exception e) {
                    emails.clear();
                    emails.add(new ModelEmail(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue()));

                }
            } else
                emails.add(new ModelEmail(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue()));
            modelEditData.setEmails(emails);
        } else if (!TextUtils.isEmpty(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue())) {
            modelEditData.setValue(AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), fieldsModel.getName()).getValue());
        }
        modelEditData.setFieldDetails(moduleFields);
        modelEditData.setModuleName(moduleName);
        return modelEditData;
    }

    /**
     * Walks addressFieldsOrder in windows of five, [startIndex, endIndex). The first field found
     * in a window that also exists in the stored layout gets the map icon, unless its group prefix
     * is already mapped, and then the loop jumps to the next window. For example, if
     * billing_address_street is missing and billing_address_city is found at i=1, the city gets
     * the icon with related fields subList(1,5), and i then becomes 4 and endIndex becomes 10. A
     * window with no match moves on only when i reaches its last slot.
     */
    public void setAddressFields(List<String> addressFieldsOrder, List<ModelEditHeader<? extends ModelEditData>> modelAddressHeaders) {
        int startIndex = 0;
        int endIndex = 5;
        for (int i = startIndex; i < endIndex; ++i) {
            // The cast assumes that any field found under an address name was built as a
            // ModelAddress, which getModelEditData does for every name in addressFields.
            ModelAddress addressField = (ModelAddress) getValue(addressFieldsOrder.get(i), modelAddressHeaders);
            if (addressField != null) {
                if (mDataBaseHandler.isLayoutFieldExists(moduleName, addressFieldsOrder.get(i))) {
                    if (!hasMapIconForSameSection(addressField)) {
                        addressField.setMapIcon(true);
                        // The related list is a view into the caller's list and runs from the
                        // matched field to the end of its group.
                        addressField.setRelatedAddressFields(addressFieldsOrder.subList(i, endIndex));
                        mMappedAddress.add(addressField);
                    }
                    // For the last group, endIndex (20) is no longer less than the list size, so
                    // the loop keeps scanning the remaining alt fields. hasMapIconForSameSection
                    // then stops a second alt field from being flagged.
                    if (endIndex < addressFieldsOrder.size()) {
                        i = endIndex - 1;
                        endIndex += 5;
                    }
                } else if (endIndex < addressFieldsOrder.size() && i == endIndex - 1) {
                    i = endIndex - 1;
                    endIndex += 5;
                }
            } else if (endIndex < addressFieldsOrder.size() && i == endIndex - 1) {
                i = endIndex - 1;
                endIndex += 5;
            }
        }
    }

    /**
     * Builds a prefix from the field name up to and including its first underscore, such as
     * "billing_" from "billing_address_city", and reports whether any mapped field starts with it.
     * A name with no underscore gives an empty prefix, which matches any mapped entry. Any
     * exception is printed, and the method returns false.
     */
    private boolean hasMapIconForSameSection(ModelAddress modelAddress) {
        try {
            int indexOfUnderScore = modelAddress.getFieldName().indexOf('_');
            String substring = modelAddress.getFieldName().substring(0, indexOfUnderScore + 1);
            for (int i = 0; i < mMappedAddress.size(); ++i) {
                if (mMappedAddress.get(i).getFieldName().startsWith(substring)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Searches every header in order and returns the first item whose name matches, ignoring case,
     * or null if none does.
     */
    public ModelEditData getValue(String fieldName, List<ModelEditHeader<? extends ModelEditData>> modelAddressHeaders) {
        for (int i = 0; i < modelAddressHeaders.size(); ++i) {
            List<? extends ModelEditData> addressDataList = modelAddressHeaders.get(i).getItems();
            for (int j = 0; j < addressDataList.size(); ++j) {
                if (fieldName.equalsIgnoreCase(addressDataList.get(j).getFieldName())) {
                    return addressDataList.get(j);
                }

            }
        }
        return null;
    }

    /**
     * Builds the line-item panel fields with the same per-field rules as the main layout, but
     * without the ignoreFields filter or the address pass.
     */
    public ArrayList<ModelEditData> getLineItemPanel(ModuleRecordData moduleRecordData) {
        List<LayoutFieldsModel> layoutFieldsList = mDataBaseHandler.getLayoutFieldsModelAl("edit", "LBL_DEFAULT_LINE_ITEMS", moduleName);
        ArrayList<ModelEditData> modelEditDataList = new ArrayList<>();
        for (int j = 0; j < layoutFieldsList.size(); ++j) {
            ModelEditData editData = getModelEditData(layoutFieldsList.get(j), moduleRecordData);
            // Only shipping_amount stays editable; this replaces any editability set by
            // getModelEditData.
            editData.setEditable(editData.getFieldName().equals("shipping_amount"));
            modelEditDataList.add(editData);
        }
        return modelEditDataList;
    }

}
