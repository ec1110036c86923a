/*
 * Groups one panel of a layout, with its index, name, label, view and module, together with the
 * list of field models in it. It carries no Room or Gson annotations. The constructor sets every
 * string to empty text, but the field list stays null until setLayoutFieldsModels is called, so
 * callers must check it before iterating.
 */
package com.calvarix.lubiportal.data.database.models.layout;

import java.util.ArrayList;

public class LayoutData {

    private int panelIndex;
    private String panelName;
    private String view;

    public String getPanelLabel() {
        return panelLabel;
    }

    public void setPanelLabel(String panelLabel) {
        this.panelLabel = panelLabel;
    }

    private String panelLabel;
    private String moduleName;

    /**
     * panelIndex is not assigned here and so starts at 0 as an int field.
     */
    public LayoutData() {
        panelName = "";
        view = "";
        panelLabel = "";
        moduleName = "";
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    public void setPanelIndex(int panelIndex) {
        this.panelIndex = panelIndex;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through getLayoutFieldsModels.
     */
    private ArrayList<LayoutFieldsModel> layoutFieldsModels;

    public ArrayList<LayoutFieldsModel> getLayoutFieldsModels() {
        return layoutFieldsModels;
    }

    public void setLayoutFieldsModels(ArrayList<LayoutFieldsModel> layoutFieldsModels) {
        this.layoutFieldsModels = layoutFieldsModels;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
