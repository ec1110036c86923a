/*
 * View contract the details presenter uses: access to the current Modules object, the delete
 * callback and reading intent data.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseView;

public interface DetailsView extends BaseView {

    Modules getModuleModel();

    void setModuleModel(Modules module);
    void onRecordDeleted();
    void getIntentData();
}
