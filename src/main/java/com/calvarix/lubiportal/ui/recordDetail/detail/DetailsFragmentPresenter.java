/*
 * Declares the presenter calls for the record detail screen: fetching one record by id and reading
 * the module's key and labels.
 */
package com.calvarix.lubiportal.ui.recordDetail.detail;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface DetailsFragmentPresenter<V extends DetailsFragmentView> extends BasePresenter<V> {

    void fetchRecordDetails(String recordId);

    String getModuleName();

    String getModuleSingularLabel();

    String getModulePluralLabel();
}
