/*
 * View callback that receives the parsed server status once a forgot-password request has been
 * answered.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import com.calvarix.lubiportal.data.model.ModelStatus;
import com.calvarix.lubiportal.ui.base.BaseView;

public interface ForgotPassView extends BaseView {
    void onForgotPassSuccess(ModelStatus status);
}
