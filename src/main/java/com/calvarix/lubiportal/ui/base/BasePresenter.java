/*
 * Declares the presenter contract used by BaseActivity and BaseFragment. They push the view,
 * context, activity, preferences, ApiCall, database handler and localizer in through the setters,
 * and call detach on teardown to drop the view. isAttach lets callers check that a view is still
 * set before calling it. onResume and onActivityResult are hooks for screen events.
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

public interface BasePresenter<V extends BaseView> {

    void setView(V baseView);

    boolean isAttach();

    Context getContext();

    void setContext(Context context);

    void setActivity(AppCompatActivity appCompatActivity);

    AppCompatActivity getActivity();

    void detach();

    V getView();

    void onResume();

    DataBaseHandler getDBHandler();

    void setDataBaseHandler(DataBaseHandler dataBaseHandler);

    UserPreference getPreference();

    void setPreference(UserPreference appUserPreference);

    Localizer getLocalizer();

    void setLocalizer(Localizer localizer);

    ApiCall getApiCall();

    void setApiCall(ApiCall apiCall);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setToolBarUtils(ToolbarUtils toolbarUtils);

    ToolbarUtils getToolBarUtils();
}
