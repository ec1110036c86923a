/*
 * Presenter contract for the related-module screen: reports the module name and loads
 * related-module lists.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface RelateModulePresenter<V extends RelateModuleView> extends BasePresenter<V> {

    String getModuleName();

    void fetchModuleList(String relateModuleName);
}
