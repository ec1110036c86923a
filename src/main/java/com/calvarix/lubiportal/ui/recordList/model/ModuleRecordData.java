/*
 * Holds one server record as an ordered list of name/value pairs plus its module name. It also
 * carries flags for group access and list selection, an integer range, and optional product
 * bundles that the quote parser fills.
 */
package com.calvarix.lubiportal.ui.recordList.model;

import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.ProductBundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if the ModelNameValue and ProductBundle objects
 * it holds are serializable too.
 */
public class ModuleRecordData implements Serializable {
    private ArrayList<ModelNameValue> dataMaps;
    private boolean groupAccess = false;
    private boolean isSelected;
    private int range;
    private String module;
    private ArrayList<ProductBundle> productBundle;

    /**
     * Only this constructor sets defaults: an empty dataMaps, an empty module string and
     * isSelected false. The one-argument form leaves module null, all three leave productBundle
     * null, and range starts at 0 and groupAccess at false in every case.
     */
    public ModuleRecordData() {
        dataMaps = new ArrayList<>();
        module = "";
        isSelected = false;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getDataMaps.
     */
    public ModuleRecordData(ArrayList<ModelNameValue> dataMaps) {
        this.dataMaps = dataMaps;
    }

    public ModuleRecordData(ArrayList<ModelNameValue> dataMaps, String module) {
        this.dataMaps = dataMaps;
        this.module = module;
    }

    public ArrayList<ModelNameValue> getDataMaps() {
        return dataMaps;
    }

    public void setDataMaps(ArrayList<ModelNameValue> dataMaps) {
        this.dataMaps = dataMaps;
    }

    public boolean isGroupAccess() {
        return groupAccess;
    }

    public void setGroupAccess(boolean groupAccess) {
        this.groupAccess = groupAccess;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public ArrayList<ProductBundle> getProductBundle() {
        return productBundle;
    }

    public void setProductBundle(ArrayList<ProductBundle> productBundle) {
        this.productBundle = productBundle;
    }
}
