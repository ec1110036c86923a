package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

/**
 * One parsed knowledge base answer: the article records and, when the server sent "kb_categories",
 * the category id/label pairs. A list stays null when it was not set.
 */
public class KBModel {

    private ArrayList<ModuleRecordData> recordData;
    private ArrayList<ModelNameValue> categoryList;

    public ArrayList<ModuleRecordData> getRecordData() {
        return recordData;
    }

    public void setRecordData(ArrayList<ModuleRecordData> recordData) {
        this.recordData = recordData;
    }

    public ArrayList<ModelNameValue> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<ModelNameValue> categoryList) {
        this.categoryList = categoryList;
    }
}
