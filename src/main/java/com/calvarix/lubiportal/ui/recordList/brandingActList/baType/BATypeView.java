/*
 * View side of the branding-type submit; onSubmitRequest runs after a successful submission.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import com.calvarix.lubiportal.ui.base.BaseView;

interface BATypeView extends BaseView {
    void onSubmitRequest();
}
