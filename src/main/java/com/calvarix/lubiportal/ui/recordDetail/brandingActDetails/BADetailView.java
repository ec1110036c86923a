/*
 * Screen contract: toolbar and attachment grid setup, plus onFetchBADetail, which receives the
 * fetched record or null.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;

interface BADetailView extends BaseView {
    void initializeToolBar();

    void attachmentViewSetup();

    void onFetchBADetail(BADetailModel data);
}
