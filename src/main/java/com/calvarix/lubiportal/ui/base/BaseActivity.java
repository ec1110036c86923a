/*
 * Gives presenter-backed activities shared setup, dialog-based error and progress callbacks, and
 * fragment navigation. onCreate hides the system UI, sets the subclass layout, binds views,
 * creates the fragment stack and then calls init. setPresenter gives a presenter this view, the
 * contexts, the preferences, a fresh ApiCall, a new DataBaseHandler and the localizer. The
 * preference and database getters return null until setPresenter has run. onDestroy detaches the
 * presenter, and loadFragment swaps fragments in a container while recording each one in a local
 * stack.
 */
package com.calvarix.lubiportal.ui.base;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.util.Stack;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    private T mPresenter;
    private Localizer localizer;
    private ProgressBar progressBar;
    /**
     * Grows by one with each loadFragment call; nothing in this class removes entries.
     */
    private Stack<Fragment> fragmentStack;
    private UserPreference userPreference;
    private DataBaseHandler dataBaseHandler;

    protected abstract void init(Bundle bundle);

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.hideSystemUI(this);
        // The layout must be set before binding, because ButterKnife finds views in the content
        // already inflated.
        int layoutId = getContentViewId();
        setContentView(layoutId);
        // Binding happens before init, so subclasses see their bound fields there.
        ButterKnife.bind(this);
        localizer = Localizer.getInstance();
        // Created before init, so a loadFragment call from init has a stack to push onto.
        fragmentStack = new Stack<>();
        init(savedInstanceState);
    }

    public void setPresenter(T presenter) {
        mPresenter = presenter;
        mPresenter.setView(this);
        mPresenter.setContext(getApplicationContext());
        mPresenter.setActivity(this);
        // The assignment inside the argument also caches the instance, so getPreference and
        // getUserPreference return the one the presenter got.
        mPresenter.setPreference(userPreference = UserPreference.getInstance(this));
        mPresenter.setApiCall(new ApiCall());
        // Each call builds a new handler, and getDataBaseHandler returns the one from the latest
        // call.
        mPresenter.setDataBaseHandler(dataBaseHandler = new DataBaseHandler(this));
        mPresenter.setLocalizer(localizer = Localizer.getInstance());

        progressBar = new ProgressBar(this);
    }

    public UserPreference getPreference() {
        return userPreference;
    }

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @Override
    public void onError(String message) {
        DialogUtils.showAlertDialog(this, getString(R.string.title_error), message);
    }

    @Override
    public void onNoInternetConnection() {
        DialogUtils.showAlertDialog(this, getString(R.string.title_no_internet), getString(R.string.msg_no_internet));
    }

    @Override
    public void showProgressDialog(String message) {
        DialogUtils.showProgressDialog(this, message);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog();
    }

    @Override
    public void showLog(String message) {
        BaseUtils.showLog(message);
    }

    @Override
    public void showToast(String message) {
        BaseUtils.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if setPresenter never ran. detach clears its view reference, so
        // isAttach turns false for work that finishes later.
        if (getPresenter() != null) getPresenter().detach();
        super.onDestroy();
    }

    @Override
    public Localizer getLocalizer() {
        return localizer;
    }

    @Override
    public void onAlert(String title, String message, boolean isDialog) {
        // With isDialog false the title is dropped and only the message is shown as a toast.
        if (isDialog) DialogUtils.showAlertDialog(this, title, message);
        else showToast(message);
    }

    public void loadFragment(Fragment fragment, int fragmentContainer, String moduleName) {
        // Uses slide-left in and push-out-left out as the default animations.
        loadFragment(fragment, fragmentContainer, R.anim.slide_left, R.anim.push_out_to_left, moduleName);
    }

    public void loadFragment(Fragment fragment, int fragmentContainer) {
        // A null module name adds an unnamed back stack entry and stores null under "temp_module".
        loadFragment(fragment, fragmentContainer, R.anim.slide_left, R.anim.push_out_to_left, null);
    }

    public void loadFragment(Fragment fragment, int fragmentContainer, int inAnim, int outAnim, String moduleName) {
        // Each call adds a back stack entry, so the back button reverses one replacement at a
        // time.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim).replace(fragmentContainer, fragment)
                .addToBackStack(moduleName)
                .commit();
        Bundle bundle;
        // Reuses existing arguments so keys set by the caller survive; only "temp_module" is added
        // or overwritten.
        if (fragment.getArguments() != null)
            bundle = fragment.getArguments();
        else
            bundle = new Bundle();

        bundle.putString("temp_module", moduleName);
        fragment.setArguments(bundle);
        fragmentStack.add(fragment);
    }

    public Stack<Fragment> getFragmentStack() {
        return fragmentStack;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public DataBaseHandler getDataBaseHandler() {
        return dataBaseHandler;
    }
}
