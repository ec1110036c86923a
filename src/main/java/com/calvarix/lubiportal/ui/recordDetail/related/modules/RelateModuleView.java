/*
 * Defines the view calls the related-module presenter needs. It holds the module model and record
 * id that the request is built from, plus the callbacks that show, filter and open related
 * modules.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseView;

import java.util.List;

public interface RelateModuleView extends BaseView {

    void initializeListAdapter();

    /**
     * Receives the raw list from the server, before any access filtering.
     */
    void onFetchModuleList(List<String> moduleNameList);

    void filterRelatedModuleList(List<String> moduleNameList);

    Modules getModuleModel();

    void setModuleModel(Modules moduleModel);

    String getRecordId();

    void setRecordId(String recordId);

    void getArgs();

    void loadRelateRecordListFragment(String moduleName);

    void setRelatedListTitle(String title);
}
