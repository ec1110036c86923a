package com.calvarix.lubiportal.ui.recordEdit.models;

import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;
import com.calvarix.lubiportal.data.model.ModelNameValue;

import java.util.ArrayList;

/**
 * One row of the record edit form: a field of the module with its label, type, current value and
 * the view type the form shows it with. The subclasses add what special field types need.
 * Strings start empty and lists start empty, so rows built from a layout can be read before every
 * setter has run; a row starts editable.
 */
public class ModelEditData {

    private String fieldName = "";
    private String fieldLabel = "";
    private String fieldType = "";
    private String moduleName = "";
    private String value = "";
    private String error;
    private int viewType = 0;
    private int inputType = 0;
    private int maxLength = 0;
    private int position;
    private boolean editable = true;
    private ArrayList<ModelNameValue> listValues = new ArrayList<>();
    private ArrayList<ModelEmail> emails = new ArrayList<>();
    private ModuleFields fieldDetails;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The validation message shown on the row, or null when the row is valid.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * One of the ViewType constants; it picks the row's view holder.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * An android.text.InputType value for the row's text field.
     */
    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * The field length from the module fields; zero or less means no limit.
     */
    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * The row's adapter position, as last recorded by the adapter.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The dropdown options, as key (stored value) and value (label).
     */
    public ArrayList<ModelNameValue> getListValues() {
        return listValues;
    }

    public void setListValues(ArrayList<ModelNameValue> listValues) {
        this.listValues = listValues;
    }

    /**
     * The addresses of an email1 row.
     */
    public ArrayList<ModelEmail> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<ModelEmail> emails) {
        this.emails = emails;
    }

    /**
     * The stored module field behind this row; null when the module has no such field.
     */
    public ModuleFields getFieldDetails() {
        return fieldDetails;
    }

    public void setFieldDetails(ModuleFields fieldDetails) {
        this.fieldDetails = fieldDetails;
    }
}
