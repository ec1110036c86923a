/*
 * Presenter contract for the details screen: module key and label lookups, plus deleting a record
 * by id.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface DetailsPresenter<V extends DetailsView> extends BasePresenter<V> {
    String getModuleName();

    String getModuleSingularLabel();
    String getModulePluralLabel();

    void deleteRecord(String recordId);
}
