/*
 * Declares the presenter for the dealer document screen, tied to a DealerDocView through
 * BasePresenter. It keeps the screen's Bundle arguments, module name and label, module model and
 * record list. It exposes calls for loading a contact's records between two dates and for
 * generating a PDF from record ids. It also exposes four fetches, each given a first string plus
 * from and to dates.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.os.Bundle;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface DealerDocPresenter<V extends DealerDocView> extends BasePresenter<V> {
    void setArgs(Bundle argument);

    void setModuleLabel(String moduleLabel);

    void setModuleName(String moduleName);

    String getModuleName();

    String getModuleLabel();

    ArrayList<ModuleRecordData> getModuleRecordList();

    Bundle getArgs();

    Modules getModulesModel();

    boolean isHasMoreData(int offset);

    void loadList(String contactId, String startDate, String endDate);
    void generatePdf(ArrayList<String> recordIds, String fromDate, String toDate);
    void fetchDispatchOrder(String pendingOrderList, String fromDate, String toDate);
    void fetchPendingOrder(String pendingOrderList, String fromDate, String toDate);
    void fetchWorkOrder(String pendingOrderList, String fromDate, String toDate);
    void fetchOutStanding(String pendingOrderList, String fromDate, String toDate);
}
