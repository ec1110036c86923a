/*
 * A plain mutable holder with no annotations, so every field stays null until its setter is called
 * by the code that builds a search or dashboard block; nothing here checks or converts the values
 * it is given.
 */
package com.calvarix.lubiportal.data.model.globalsearch;

/**
 * One record in a ModelSearchModules block: id, name, entry date and the module it belongs to.
 */
public class ModelModuleData {

    private String id;
    private String name;
    /**
     * Kept exactly as the text it was set with; no date parsing or formatting happens in this
     * class.
     */
    private String dateEntered;
    private String moduleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
