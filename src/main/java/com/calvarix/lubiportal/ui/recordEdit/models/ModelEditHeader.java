package com.calvarix.lubiportal.ui.recordEdit.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One panel of the record edit form: the panel label as title and its field rows as the group's
 * items. Every panel is shown open.
 */
public class ModelEditHeader<T extends ModelEditData> extends ExpandableGroup<T> {

    public ModelEditHeader(String title, List<T> items) {
        super(title, items);
    }

    /**
     * Panels are opened when the form is built, so their headers start in the expanded look.
     */
    public boolean isOpenByDefault() {
        return true;
    }
}
