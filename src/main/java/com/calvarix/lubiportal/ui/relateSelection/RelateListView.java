/*
 * Screen operations the relate list needs: list and pull-to-refresh setup, showing fetched records
 * or an empty state, add-button visibility and selection mode.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface RelateListView extends BaseView {
    void initializeListAdapter();

    void onFetchRecordList();

    void showNoDataView();

    void hideNoDataView();

    void setRefreshLayout();

    void hideAddFabIfNoAccess();

    void showAddNew(boolean bool);

    void enableSelectionMode();

    void disableSelectionMode();
}
