/*
 * Stores the collaborators a presenter is given, and each getter returns what its setter last
 * stored, or null before that. The base activity and fragment set every field except the toolbar
 * helper. detach clears only the view, and isAttach reports whether one is set. onResume and
 * onActivityResult do nothing here, leaving subclasses to override them.
 */
package com.calvarix.lubiportal.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.ToolbarUtils;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private Context mContext;
    private V baseView;
    private DataBaseHandler mDataBaseHandler;
    private UserPreference appPreference;
    private Localizer localizer;
    private AppCompatActivity mActivity;
    private ApiCall apiCall;
    private ToolbarUtils toolbarUtils;

    @Override
    public void setView(V baseView) {
        this.baseView = baseView;
    }

    @Override
    public V getView() {
        return baseView;
    }


    @Override
    public AppCompatActivity getActivity() {
        return mActivity;
    }

    @Override
    public void setActivity(AppCompatActivity appCompatActivity) {
        mActivity = appCompatActivity;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isAttach() {
        // True from setView until detach; setView(null) also makes it false.
        return this.baseView != null;
    }

    @Override
    public void detach() {
        // Only the view is cleared, so getContext, getActivity and the other getters still return
        // their objects after detach.
        this.baseView = null;
    }

    /**
     * Default hook that does nothing, for subclasses to override.
     */
    @Override
    public void onResume() {

    }

    @Override
    public UserPreference getPreference() {
        return appPreference;
    }

    @Override
    public void setPreference(UserPreference appPreference) {
        this.appPreference = appPreference;
    }

    @Override
    public ApiCall getApiCall() {
        return apiCall;
    }

    @Override
    public void setApiCall(ApiCall apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public DataBaseHandler getDBHandler() {
        return mDataBaseHandler;
    }

    @Override
    public void setDataBaseHandler(DataBaseHandler dataBaseHandler) {
        mDataBaseHandler = dataBaseHandler;
    }

    @Override
    public Localizer getLocalizer() {
        return localizer;
    }

    @Override
    public void setLocalizer(Localizer localizer) {
        this.localizer = localizer;
    }

    /**
     * Does nothing by default, so results are ignored unless a subclass overrides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setToolBarUtils(ToolbarUtils toolbarUtils) {
        // Neither base class calls this, so getToolBarUtils stays null until a caller sets it.
        this.toolbarUtils = toolbarUtils;
    }

    @Override
    public ToolbarUtils getToolBarUtils() {
        return toolbarUtils;
    }
}
