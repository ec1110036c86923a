/*
 * Resolves user-facing text by key from a JSON vocabulary: the one stored in UserPreference when
 * present, otherwise the bundled vocab.json asset, with a title-cased form of the key as the last
 * resort. One lazily created instance holds the application context and the preference store for
 * all callers.
 */
package com.calvarix.lubiportal.resources;

import android.content.Context;

import com.calvarix.lubiportal.application.BaseApplication;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Localizer {

    private static Localizer localizer = null;
    private Context context;
    private UserPreference preferences;

    private Localizer(Context mContext) {
        this.context = mContext;
        preferences = UserPreference.getInstance(mContext);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, which is bound to the
     * application object rather than to any activity.
     */
    public static synchronized Localizer getInstance() {
        if (localizer == null) {
            localizer = new Localizer(BaseApplication.getInstance());
        }
        return localizer;
    }

    /**
     * Any JSONException, from unparsable stored vocab or a missing key, falls back to the asset
     * lookup and then to AppUtils.convertToTitleCase(key). Literal backslash-n pairs in a stored
     * or asset value become real line breaks and the result is trimmed; the asset fallback value
     * is returned without that cleanup.
     */
    public String getString(String key) {
        try {
            JSONObject jsonObject = null;
            if (preferences.getLanguageVocab() == null) {
                jsonObject = getJsonFromAsset();
            } else {
                jsonObject = new JSONObject(preferences.getLanguageVocab());
            }
            String name = jsonObject.getString(key).replace("\\n", "\n");
            JSONArray list = jsonObject.names();
            JSONArray names = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                names.put(jsonObject.getString(list.getString(i)));
            }
            JSONObject obj = new JSONObject();
            obj.put("keys", list);
            obj.put("msg", names);
            if (name.trim().isEmpty()) {
                name = jsonObject.getString(key).trim();
            } else {
                name = name.trim();
            }

            return name;
        } catch (JSONException e) {
            try {
                return getJsonFromAsset().getString(key);
            } catch (JSONException ex) {
                return AppUtils.convertToTitleCase(key);
            }
        }
    }

    private JSONObject getJsonFromAsset() throws JSONException {
        return new JSONObject(AppUtils.loadAssetTextAsString(context, "vocab.json"));
    }
}
