/*
 * Drives the login screen. It shows localized labels and an optional language spinner, fills the
 * credential fields from intent extras or remembered preferences, validates them, and passes them
 * to the presenter. init creates the presenter and the view holder before anything else touches
 * mViewHolder. A launch flagged "is_session_expire" first runs the presenter's CRM login, whose
 * success callback applies the preferences. A successful login ends in gotoDashboard, which
 * rewrites stored dashboard module lists and notification settings before opening MainActivity.
 */
package com.calvarix.lubiportal.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguage;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.forgotPassword.ForgotPassActivity;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.signup.SignUpActivity;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

     /**
      * This flag is static and shared. setViewAsPerPreferences sets it true only when both
      * "UserID" and "Password" extras are non-empty and an automatic login starts; every other
      * path there sets it false.
      */
     public static boolean isOpenLogin = false;
    @BindView(R.id.loginRootView)
    FrameLayout loginRootView;
    LoginActivityViewHolder mViewHolder;
    AppCompatActivity mActivity;
    SpinnerLanguageAdapter mAdapter;
    ArrayList<ModelLanguage> languageAl;
    ModelLanguageList modelLanguageList;

    Localizer localizer;

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new LoginPresenterImpl<>());
        // The holder binds the child widgets of loginRootView, so it must exist before setUpText
        // and every other use of mViewHolder.
        mViewHolder = new LoginActivityViewHolder(loginRootView);
        mActivity = this;
        localizer=Localizer.getInstance();
        languageAl = new ArrayList<>();
        modelLanguageList = new ModelLanguageList();
        setUpText();
        // The empty list created above is replaced by the presenter's language data.
        modelLanguageList = getPresenter().getLanguageData();
        // Without a language list the spinner row is hidden and setupAdapter is skipped, so
        // spLanguage gets no adapter.
        if (modelLanguageList.getLanguages() != null) {
            mViewHolder.spinnerLayout.setVisibility(View.VISIBLE);
            languageAl.addAll(modelLanguageList.getLanguages());
            setupAdapter();
        } else {
            mViewHolder.spinnerLayout.setVisibility(View.GONE);
        }
        // For an expired session the credentials are not applied yet; onCRMLoginSuccess calls
        // setViewAsPerPreferences once the CRM login succeeds.
        if (getIntent().getBooleanExtra("is_session_expire", false))
            getPresenter().performCRMLogin();
        else {
            setViewAsPerPreferences();
        }
    }

    @Override
    public void setUpText() {
        mViewHolder.etUserNameLayout.setHint(localizer.getString("lbl_username_placeholder"));
        mViewHolder.etPassLayout.setHint(localizer.getString("lbl_password_placeholder"));
        mViewHolder.btnLogin.setText(localizer.getString("lbl_login"));
        mViewHolder.btnSignup.setText(localizer.getString("lbl_signup_now"));
        mViewHolder.tvForgotPass.setText(localizer.getString("lbl_forgot_password_link"));
        mViewHolder.cbRememberMe.setText(localizer.getString("lbl_remember_me"));
    }

    @OnCheckedChanged(R.id.cbRememberMe)
    void onCheckBoxSelected(boolean isSelected) {
        // The choice is written to preferences at once, so it also fires when
        // setViewAsPerPreferences calls setChecked with a changed state.
        getPreference().setRememberMe(isSelected);
    }

    @Override
    public void gotoDashboard() {
        // The stored module data is written before MainActivity starts, so the main screen reads
        // the updated values.
        managePreferences();
        startActivity(new Intent(mActivity, MainActivity.class));
        hideProgressDialog();
        finish();
    }

    @Override
    public void setViewAsPerPreferences() {
        String userName = null;
        String password = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getIntent().getExtras().getString("Password") != null && getIntent().getExtras().getString("UserID") != null) {
                userName = getIntent().getExtras().getString("UserID");
                password = getIntent().getExtras().getString("Password");
            } else {
                isOpenLogin = false;
            }
        } else {
            isOpenLogin = false;
        }
        // If either extra was missing, userName or password is still null and isEmpty throws. The
        // catch block then fills the fields from the remembered credentials, so that path matches
        // the else branch.
        try {
            if (!userName.isEmpty() && !password.isEmpty()) {
                mViewHolder.etUserName.setText(userName);
                mViewHolder.etPass.setText(password);
                // During an automatic login, remember-me is switched off. preformLogin still
                // stores the entered name and password in preferences.
                getPreference().setRememberMe(false);
                isOpenLogin = true;
                preformLogin();
            } else {
                if (getPreference().isRememberMe()) {
                    mViewHolder.etUserName.setText(getPreference().getUserName());
                    mViewHolder.etPass.setText(getPreference().getPassword());
                }
                isOpenLogin = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getPreference().isRememberMe()) {
                mViewHolder.etUserName.setText(getPreference().getUserName());
                mViewHolder.etPass.setText(getPreference().getPassword());
            }
            isOpenLogin = false;
        }
        // The checkbox is synced last, after the automatic-login branch may have changed the
        // remember-me flag.
        mViewHolder.cbRememberMe.setChecked(getPreference().isRememberMe());
    }

    @Override
    public void onCRMLoginSuccess() {
        setViewAsPerPreferences();
    }

    /**
     * Rebuilds dashboard preferences after a successful login: the counter module list, the
     * recent-activity module list, two display flags and the notification module list. It then
     * marks the user as logged in.
     */
    private void managePreferences() {
        String[] opportunityModules = {"Accounts", "Calls", "Contracts"};

        String[] supportModules = {"Proposals", "Cases", "Invoices"};

        ArrayList<Modules> accessibleModules = getDataBaseHandler().getPortalAccessibleModules();
        ArrayList<String> modulesNames = new ArrayList<>();
        String counterData;

        // Removing an entry and stepping i back keeps the loop on the element that slid into the
        // freed slot. For example, with [Contacts, Calls], removing Contacts at i=0 sets i to -1,
        // the loop raises it to 0, and Calls is checked next.
        for (int i = 0; i < accessibleModules.size(); i++) {
            Modules moduleObject = accessibleModules.get(i);
            if (moduleObject.getModuleKey().equalsIgnoreCase("Contacts") || moduleObject.getModuleKey().equalsIgnoreCase("biz_live_stock") || moduleObject.getModuleKey().equalsIgnoreCase("AOK_KnowledgeBase") || moduleObject.getModuleKey().equalsIgnoreCase("Cases")) {
                accessibleModules.remove(moduleObject);
                i--;
            }
        }
        // When nothing is stored yet, the still-empty modulesNames is saved. When the stored value
        // parses to an empty list, up to the first four remaining module names are taken.
        // Otherwise the saved names are kept if they still appear among all modules.
        if (getPreference().getCounterModuleData().equals("")) {
            counterData = AppUtils.convertArrayToString(modulesNames);
        } else if (AppUtils.convertStringToArray(getPreference().getCounterModuleData()).isEmpty()) {
            modulesNames.clear();
            for (int i = 0; i < accessibleModules.size(); i++) {
                modulesNames.add(accessibleModules.get(i).getModuleName());

                // The check comes after the add, which caps the list at four names. For example,
                // six filtered modules yield the first four names.
                if (modulesNames.size() == 4) {
                    break;
                }
            }
            counterData = AppUtils.convertArrayToString(modulesNames);
        } else {
            modulesNames.clear();
            ArrayList<String> lastActivity = AppUtils.convertStringToArray(getPreference().getCounterModuleData());
            ArrayList<String> accessModules = getDataBaseHandler().getAllModuleListAsStringList();
            // Saved names no longer in the full module list are dropped. Decrementing i
            // re-examines the index that the next name moved into, and the order of the kept names
            // is preserved.
            for (int i = 0; i < lastActivity.size(); i++) {
                if (!accessModules.contains(lastActivity.get(i))) {
                    lastActivity.remove(i);
                    i--;
                }
            }
            modulesNames.addAll(lastActivity);
            counterData = AppUtils.convertArrayToString(modulesNames);
        }
        getPreference().setCounterModuleData(counterData);

        modulesNames = new ArrayList<String>();
        // The accessible modules are read again instead of reusing the list trimmed above, which
        // had a different set of keys removed.
        accessibleModules = getDataBaseHandler().getPortalAccessibleModules();

        // Non-sub-dealers lose five module keys here. Sub-dealers keep all of them except
        // Contacts, whose name is removed in the loop below.
        if (!getPreference().isSubDealer()) {
            for (int i = 0; i < accessibleModules.size(); i++) {
                Modules moduleObject = accessibleModules.get(i);
                if (moduleObject.getModuleKey().equalsIgnoreCase("Contacts") || moduleObject.getModuleKey().equalsIgnoreCase("biz_warranty_registration") || moduleObject.getModuleKey().equalsIgnoreCase("biz_purchase_request") || moduleObject.getModuleKey().equalsIgnoreCase("biz_live_stock") || moduleObject.getModuleKey().equalsIgnoreCase("Cases")) {
                    accessibleModules.remove(moduleObject);
                    i--;
                }
            }
        }

        for (int i = 0; i < accessibleModules.size(); i++) {
            modulesNames.add(accessibleModules.get(i).getModuleName());

            // For a sub-dealer, the Contacts name is removed right after it is added, so it never
            // reaches the recent-activity list.
            if (getPreference().isSubDealer() && accessibleModules.get(i).getModuleKey().equalsIgnoreCase("Contacts")) {
                modulesNames.remove(accessibleModules.get(i).getModuleName());
            }
        }
        String activityData = AppUtils.convertArrayToString(modulesNames);
        getPreference().setRecentActivityModuleData(activityData);
        getPreference().setTodaySchedulesDisplay(true);
        getPreference().setCasesChartDisplay(true);

        ArrayList<String> savedNotificationModuleNames = new ArrayList<>();
        ArrayList<Modules> commonModulesList = new ArrayList<>();
        // Only saved notification entries whose module name is still accessible are carried over,
        // in the order of the accessible modules.
        for (int i = 0; i < AppUtils.getNotificationPrefData().size(); i++) {
            savedNotificationModuleNames.add(AppUtils.getNotificationPrefData().get(i).getModuleName());
        }
        for (int i = 0; i < getDataBaseHandler().getPortalAccessibleModules().size(); i++) {
            Modules accessibleModule = getDataBaseHandler().getPortalAccessibleModules().get(i);
            if (savedNotificationModuleNames.contains(accessibleModule.getModuleName())) {
                commonModulesList.add(AppUtils.getNotificationModule(accessibleModule.getModuleName()));
            }
        }
        // The last saved notification entry is always appended. This needs at least one saved
        // entry, because with an empty list the index becomes -1.
        commonModulesList.add(AppUtils.getNotificationPrefData().get(AppUtils.getNotificationPrefData().size() - 1));
        String notificationPrefData = AppUtils.convertModuleArrayToString(commonModulesList);
        getPreference().setNotificationPrefData(notificationPrefData);
        // The logged-in flag is set only after every other preference above has been written.
        getPreference().setLogin(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * This screen has no no-data layout, so both callbacks do nothing.
     */
    @Override
    public void showNoDataLayout() {
    }

    @Override
    public void hideNoDataLayout() {

    }

    private void setupAdapter() {
        mAdapter = new SpinnerLanguageAdapter(mActivity, languageAl);
        mViewHolder.spLanguage.setAdapter(mAdapter);
    }

    @OnTextChanged(value = R.id.etUserName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEmailChanged(Editable s) {
        // A field's error is cleared as soon as it holds text, so a validation message disappears
        // on the first keystroke.
        if (!TextUtils.isEmpty(s)) {
            mViewHolder.etUserNameLayout.setError(null);
        }
    }

    @OnTextChanged(value = R.id.etPass, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPassChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            mViewHolder.etPassLayout.setError(null);
        }
    }

    /**
     * This runs from the login button and from the automatic login with extras. Only fields that
     * pass validation are stored and sent.
     */
    @OnClick(R.id.btnLogin)
    void preformLogin() {
        clearError();
        if (validateDetails()) {
            AppUtils.hideKeyboard(mActivity);
            showProgressDialog(localizer.getString("lbl_loading"));
            // The entered name and password are stored before the presenter replies, so they
            // remain in preferences even if the login fails.
            getPreference().setUserName(mViewHolder.etUserName.getText().toString());
            getPreference().setPassword(mViewHolder.etPass.getText().toString());
            getPresenter().passwordEncDec(mViewHolder.etUserName.getText().toString(), mViewHolder.etPass.getText().toString(), "decrypted");
        }
    }

    /**
     * Clears errors set directly on the EditTexts. Errors that validateDetails puts on the layouts
     * are cleared by the text-change handlers or by clearFilter.
     */
    private void clearError() {
        mViewHolder.etUserName.setError(null);
        mViewHolder.etPass.setError(null);
    }

    /**
     * The username is checked first, so only one error shows at a time and focus goes to the first
     * empty field.
     */
    private boolean validateDetails() {
        if (mViewHolder.etUserName.length() == 0) {
            mViewHolder.etUserNameLayout.setError(localizer.getString("msg_field_required"));
            mViewHolder.etUserNameLayout.requestFocus();
            return false;
        } else if (mViewHolder.etPass.length() == 0) {
            mViewHolder.etPassLayout.setError(localizer.getString("msg_field_required"));
            mViewHolder.etPassLayout.requestFocus();
            return false;
        }
        return true;
    }

    public void clearFilter() {
        mViewHolder.etUserNameLayout.setError(null);
        mViewHolder.etPassLayout.setError(null);
    }

    @OnClick(R.id.btnSignup)
    void performSignUp() {
        clearError();
        startActivity(new Intent(mActivity, SignUpActivity.class));
    }

    @OnClick(R.id.tvForgotPass)
    void changePassword() {
        clearError();
        startActivity(new Intent(mActivity, ForgotPassActivity.class));
    }

    /**
     * The spinner also reports its initial selection once the adapter is set. Comparing against
     * the default language skips the fetch when that entry is the default.
     */
    @OnItemSelected(R.id.spLanguage)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ModelLanguage mLanguage = languageAl.get(position);
        if (!mLanguage.getModule().equalsIgnoreCase(modelLanguageList.getDefaultLang())) {
            getPresenter().fetchLanguageData(mLanguage.getModule());
        }
    }
}
