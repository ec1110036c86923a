/*
 * Runs the splash screen's startup sequence. After a one-second delay it asks the presenter to
 * check permissions, which leads to a CRM login, a language list fetch and a vocabulary fetch, and
 * each result comes back through the SplashView callbacks here. Once the vocabulary step ends,
 * checkForTheUpdate asks Google Play for an immediate in-app update. If none is started or the
 * check fails, loadApplication routes to the login or main screen. The update manager field is set
 * only by that check, so onResume and onActivityResult act on update state only after it has run.
 * init also creates the app folder and requests the Firebase token without waiting for the login
 * chain.
 */
package com.calvarix.lubiportal.ui.splash;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    SplashActivityViewHolder mViewHolder;
    @BindView(R.id.splashRootView)
    RelativeLayout splashRootView;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code used by both update flow launches and checked in onActivityResult to recognise
     * the update's result.
     */
    private int MY_REQUEST_CODE = 259;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The presenter must be set before the delayed callback below, which calls getPresenter().
        setPresenter(new SplashPresenterImpl<>());
        mViewHolder = new SplashActivityViewHolder(splashRootView);
        // Keeps the splash layout on screen for one second; the permission check then drives the
        // whole login, language and update chain.
        new Handler().postDelayed(() -> getPresenter().checkPermission(), 1000L);
        createRequireFoldersInStorage();

    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @Override
    public void onPermissionGranted() {
        // Starts the CRM login directly; the presenter's own permission listener does the same
        // when permissions are granted.
        getPresenter().performCRMLogin();
    }

    @Override
    public void onFetchLanguageSuccess(ModelLanguageList response) {
        // When the server sends no default language, the first entry's module is used, so the list
        // must then hold at least one language.
        if(AppUtils.isNullOrEmpty(response.getDefaultLang()))
        {
            response.setDefaultLang(response.getLanguages().get(0).getModule());
        }

        Gson gson = new Gson();
        // Stores the whole list, including any filled-in default, as JSON in preferences before
        // requesting that language's vocabulary.
        String json = gson.toJson(response, new TypeToken<ModelLanguageList>() {}.getType());
        getPreference().setLanguageData(json);

        getPresenter().getLanguageData(response.getDefaultLang());
    }

    @Override
    public void loadApplication() {

        String userName = null;
        String password = null;

        // Credentials are taken from the extras only when both UserID and Password are present;
        // one alone is ignored.
        if(getIntent().getExtras()!=null) {
            if (getIntent().getExtras().getString("Password") != null &&
                    getIntent().getExtras().getString("UserID") != null) {
                userName = getIntent().getExtras().getString("UserID");
                password = getIntent().getExtras().getString("Password");
            }
        }

        // The order of checks decides the route: credentials passed in the intent, then a stored
        // contact ID with the login flag set, otherwise the login screen with empty credentials.
        // For example, a stored contact ID with isLogin false still lands on login.
        if (userName != null && password != null) {
            redirectToLoginActivity(userName, password);
            getIntent().getExtras().clear();
        } else if(!getPreference().getContactId().isEmpty() && getPreference().isLogin()) {

            redirectToMainActivity();
        } else {
            redirectToLoginActivity("", "");
        }
    }

    @Override
    public void checkForTheUpdate()
    {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Only an available update that allows the immediate type starts the blocking update
            // flow; flexible-only updates and the no-update case fall through to loadApplication.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // The outcome arrives in onActivityResult with MY_REQUEST_CODE; if the flow
                    // cannot be launched, startup continues as if no update existed.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    loadApplication();
                    e.printStackTrace();
                }
            } else {
                loadApplication();
            }
        });

        // A failed update query does not block startup.
        appUpdateInfoTask.addOnFailureListener(e -> {
            loadApplication();
        });
    }

    private void redirectToMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishes the splash so Back does not return to it.
        this.finish();
    }

    /**
     * Both extras are always set; callers pass empty strings when no credentials are known.
     */
    private void redirectToLoginActivity(String userName, String password) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("UserID",userName);
        intent.putExtra("Password",password);
        startActivity(intent);
        this.finish();
    }

    private void createRequireFoldersInStorage() {

        String path = LocalFileUtils.getAppDirectory(this);
        // mkdir creates only the last folder, so the directory from LocalFileUtils must already
        // exist; a failed mkdir is ignored.
        File file = new File(path + "/" + getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        try {
            // The token request completes asynchronously and independently of the login chain
            // started in init.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        // A failed or empty result leaves the previously stored token unchanged.
                        if (!task.isSuccessful() || task.getResult() == null) {
                            return;
                        }
                        // Get new Instance ID token
                        String deviceToken = task.getResult().getToken();
                        getUserPreference().setGCMDeviceToken(deviceToken);
                    });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE) {
            // Accepting the update resumes the normal startup route; any other result closes this
            // activity and those below it in the task.
            if (resultCode == RESULT_OK)
                loadApplication();
            else finishAffinity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // appUpdateManager stays null until checkForTheUpdate has run, so a resume before that
        // skips the check.
        if (appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            appUpdateInfo -> {
                                // If an in-app update is already running, resume the update.
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    try {
                                        // Relaunching with the same request code sends this flow's
                                        // outcome through onActivityResult like the first launch.
                                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).addOnFailureListener(Throwable::printStackTrace);
        }
    }
}
