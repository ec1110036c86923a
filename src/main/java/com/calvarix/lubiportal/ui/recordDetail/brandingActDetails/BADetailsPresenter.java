/*
 * Presenter contract for loading one branding activity by id into a BADetailView.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface BADetailsPresenter<V extends BADetailView> extends BasePresenter<V> {
    void getBrandingActivityDetail(String baId);
}
