/*
 * Presenter contract for the forgot-password screen: a single call that submits an email for
 * reset.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface ForgotPassPresenter<V extends ForgotPassView> extends BasePresenter<V> {

    void performForgotPass(String email);
}
