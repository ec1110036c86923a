/*
 * Gives presenter-backed fragments the same wiring and view callbacks as the activity base, mostly
 * by forwarding to the host. onCreateView inflates and binds the subclass layout, and init runs
 * from onActivityCreated. onAttach keeps the host only when it is a BaseActivity, and the error,
 * progress, toast, log and alert callbacks go through it. Among the toolbar callbacks, home opens
 * MainActivity's drawer, back presses back on the host, and the rest do nothing. loadFragment uses
 * the host's fragment manager but records fragments in this fragment's own stack, which
 * setPresenter creates.
 */
package com.calvarix.lubiportal.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.listener.OnToolbarClickListener;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.utility.ToolbarUtils;

import java.util.Stack;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, OnToolbarClickListener {

    private T mPresenter;
    private BaseActivity mActivity;
    private UserPreference userPreference;
    private DataBaseHandler dataBaseHandler;
    /**
     * Null until setPresenter runs, so loadFragment and getFragmentStack depend on setPresenter
     * having been called first.
     */
    private Stack<Fragment> fragmentStack;
    private Localizer localizer;

    protected abstract int getContentViewId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(this.getContentViewId(), container, false);
        // Binds against the inflated view, not the activity, so the fields belong to this
        // fragment's layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init runs once the host activity exists, so getActivity and the context are available to
        // it.
        init(savedInstanceState);
    }

    public void setPresenter(T presenter) {
        this.mPresenter = presenter;

        mPresenter.setView(this);
        // Unlike BaseActivity, which passes the application context, the presenter gets the
        // fragment's context here.
        mPresenter.setContext(getContext());
        mPresenter.setActivity((AppCompatActivity) getActivity());
        mPresenter.setPreference(UserPreference.getInstance(getContext()));
        mPresenter.setApiCall(new ApiCall());

        dataBaseHandler = new DataBaseHandler(getActivity());
        userPreference = UserPreference.getInstance(getActivity());
        fragmentStack = new Stack<>();
        localizer = Localizer.getInstance();

        // Handler and localizer are stored in fields first so the fragment's getters return the
        // same objects the presenter uses.
        mPresenter.setDataBaseHandler(dataBaseHandler);
        mPresenter.setLocalizer(localizer);
    }

    public ToolbarUtils getToolbarUtils() {
        // Any other host returns null, so callers must check the result before use.
        if (getActivity() instanceof MainActivity) {
            ToolbarUtils toolbarUtils = new ToolbarUtils((AppCompatActivity) getActivity());
            toolbarUtils.setToolbarClickListener(this);
            return toolbarUtils;
        } else
            return null;
    }


    public T getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For any other host mActivity stays null, and every method that forwards to it needs a
        // BaseActivity host.
        if (context != null && context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public UserPreference getPreference() {
        return userPreference;
    }

    public DataBaseHandler getDataBaseHandler() {
        return dataBaseHandler;
    }

    @Override
    public void onNoInternetConnection() {
        mActivity.onNoInternetConnection();
    }

    @Override
    public void onError(String message) {
        mActivity.onError(message);
    }

    @Override
    public Localizer getLocalizer() {
        return localizer;
    }

    @Override
    public void showProgressDialog(String message) {
        mActivity.showProgressDialog(message);
    }

    @Override
    public void hideProgressDialog() {
        mActivity.hideProgressDialog();
    }

    @Override
    public void showToast(String message) {
        mActivity.showToast(message);
    }

    @Override
    public void showLog(String message) {
        mActivity.showLog(message);
    }

    @Override
    public void onAlert(String title, String message, boolean isDialog) {
        mActivity.onAlert(title, message, isDialog);
    }

    @Override
    public void onHomeClicked() {
        // When an activity is present it is cast to MainActivity, so this callback assumes that
        // host.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).openDrawer();
        }
    }

    @Override
    public void onBarcodeClicked() {

    }

    @Override
    public void onTickClicked() {

    }

    @Override
    public void onSearchClicked() {

    }

    @Override
    public void onFilterClicked() {

    }

    @Override
    public void onBackClicked() {
        // No null check, so this holds only while the fragment is attached.
        getActivity().onBackPressed();
    }

    @Override
    public void onClearSelection() {

    }

    @Override
    public void onOptionMenuClick(View view) {

    }

    public void loadFragment(Fragment fragment, int fragmentContainer, String moduleName) {
        loadFragment(fragment, fragmentContainer, R.anim.slide_left, R.anim.push_out_to_left, moduleName);
    }

    public void loadFragment(Fragment fragment, int fragmentContainer) {
        loadFragment(fragment, fragmentContainer, R.anim.slide_left, R.anim.push_out_to_left, null);
    }

    public void loadFragment(Fragment fragment, int fragmentContainer, int inAnim, int outAnim, String moduleName) {
        // The host's manager is used, so the fragment replaces a container in the activity, yet it
        // is recorded in this fragment's stack rather than the activity's.
        mActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim).replace(fragmentContainer, fragment)
                .addToBackStack(moduleName)
                .commit();
        Bundle bundle;
        // Existing arguments are kept, and only "temp_module" is set to moduleName, which may be
        // null.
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
}
