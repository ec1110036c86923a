package com.calvarix.lubiportal.application;

import android.app.Application;

import com.calvarix.lubiportal.data.network.URLEndPoints;

/**
 * The application object. Localizer reaches the preferences through getInstance(), which is set
 * as soon as the application is created. The system property "crm.base.url", when set, points
 * every later server call at that CRM server instead of the built-in address.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String baseUrl = System.getProperty("crm.base.url");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            URLEndPoints.BASE_URL = baseUrl;
        }
    }
}
