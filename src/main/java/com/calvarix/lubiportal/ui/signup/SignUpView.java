/*
 * Callback the presenter makes after set_entry returns a non-empty id.
 */
package com.calvarix.lubiportal.ui.signup;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface SignUpView extends BaseView {
    void onSignUpSuccess();
}
