/*
 * Callbacks the presenter uses to report loaded update pages, comment save results and a
 * downloaded attachment's local path.
 */
package com.calvarix.lubiportal.ui.case_update;

import com.calvarix.lubiportal.ui.base.BaseView;

import java.util.ArrayList;

public interface CaseUpdateView extends BaseView {
    void onUpdatesLoaded(boolean isLoaded, ArrayList<CaseUpdate> caseUpdateArrayList);

    void onCommentAdded(boolean isLoaded);

    void onAttahcmentDonwload(String path);
}
