/*
 * Declares sign-up submission plus an email duplicate check, both given the form data as a
 * ModelSignUp.
 */
package com.calvarix.lubiportal.ui.signup;

import com.calvarix.lubiportal.data.model.ModelSignUp;
import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SignUpPresenter<V extends SignUpView> extends BasePresenter<V> {
    void performSignUp(ModelSignUp signUpData);

    void checkIfAlreadyRegistered(final String email, ModelSignUp signUpData);
}
