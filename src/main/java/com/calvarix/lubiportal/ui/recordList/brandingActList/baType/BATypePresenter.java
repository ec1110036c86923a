/*
 * Declares the presenter call that submits branding-type quantities for a BATypeView.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import com.calvarix.lubiportal.ui.base.BasePresenter;

import java.util.ArrayList;

public interface BATypePresenter<V extends BATypeView> extends BasePresenter<V> {
    void submitBrandingActivity(ArrayList<BAParam>params);
}
