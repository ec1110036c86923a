package com.calvarix.lubiportal.data.model.globalsearch;

import java.util.ArrayList;

/**
 * One module's block of records, as listed by global search and by the dashboard's recent and
 * today's-schedule sections.
 */
public class ModelSearchModules {

    private String moduleName;
    private ArrayList<ModelModuleData> moduleData = new ArrayList<>();

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public ArrayList<ModelModuleData> getModuleData() {
        return moduleData;
    }

    public void setModuleData(ArrayList<ModelModuleData> moduleData) {
        this.moduleData = moduleData;
    }
}
