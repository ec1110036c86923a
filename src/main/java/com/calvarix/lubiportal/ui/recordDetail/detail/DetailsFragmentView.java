/*
 * Declares what the detail presenter needs from its screen: access to the module and record id,
 * reading arguments, and receiving or rendering the fetched record.
 */
package com.calvarix.lubiportal.ui.recordDetail.detail;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

public interface DetailsFragmentView extends BaseView {

    void getArgs();

    void onFetchRecordDetails(ModuleRecordData moduleRecordData);

    Modules getModuleModel();

    void setModuleModel(Modules modulesModel);

    String getRecordId();

    void setRecordId(String id);

    void setRecordDetails(ModuleRecordData moduleRecordData);
}
