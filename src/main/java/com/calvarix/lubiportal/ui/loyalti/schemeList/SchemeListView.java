/*
 * Screen-side callbacks the scheme list presenter and fragment depend on: adapter setup, refresh
 * wiring and delivery of loaded schemes.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.loyalti.schemeList.model.SchemeModel;

import java.util.ArrayList;

public interface SchemeListView extends BaseView {
    void schemeRecyclerViewSetup();

    void setRefreshLayout();

    void onLoadSchemeList(ArrayList<SchemeModel> list);


}
