package com.calvarix.lubiportal.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelDynamicOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Shared helpers used across the app: record field lookup, text and number formatting, dates,
 * preference lists, keyboard and view helpers, files and the module layout read from Room.
 */
public class AppUtils {

    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String DISPLAY_DATE_TIME = "dd-MM-yyyy hh:mm a";
    private static final String DISPLAY_DATE = "dd-MM-yyyy";

    // ---------------------------------------------------------------- record fields

    /**
     * The entry of the list whose key equals key. A missing key gives a new entry with that key
     * and an empty value, so callers can read getValue() directly.
     */
    public static ModelNameValue getNameValueFromKey(List<ModelNameValue> nameValues, String key) {
        if (nameValues != null && key != null) {
            for (ModelNameValue nameValue : nameValues) {
                if (nameValue != null && key.equals(nameValue.getKey())) {
                    return nameValue;
                }
            }
        }
        return new ModelNameValue(key, "");
    }

    /**
     * Sugar booleans: "1", "true" and "yes" (any case) are true; anything else, null included,
     * is false.
     */
    public static boolean isTrue(String value) {
        return NetworkUtils.sugarBoolToBoolean(value);
    }

    /**
     * "true"/"1"/"yes" become "1", anything else "0", the form the server stores for bool
     * fields.
     */
    public static String changeBoolean(String value) {
        return NetworkUtils.changeBoolean(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJSONValid(String text) {
        if (text == null) return false;
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException ex) {
                return false;
            }
        }
    }

    // ---------------------------------------------------------------- text

    /**
     * Decodes the HTML entities the server sends ("&amp;" gives "&") and drops markup, giving
     * plain text. Null gives "".
     */
    public static String toHtml(String text) {
        return toHtml(text, false);
    }

    /**
     * With keepMarkup, only the entities are decoded and tags are kept, so escaped markup from the
     * server becomes real markup for a WebView. Without it the result is plain text.
     */
    public static String toHtml(String text, boolean keepMarkup) {
        if (text == null) return "";
        if (keepMarkup) {
            // Real tags are escaped first, so fromHtml turns them back into the same text while
            // decoding every entity.
            return Html.fromHtml(text.replace("<", "&lt;").replace(">", "&gt;")).toString();
        }
        // Line breaks would be collapsed by fromHtml, so they are kept as <br>.
        return Html.fromHtml(text.replace("\n", "<br>")).toString().trim();
    }

    /**
     * "lbl_not_applicable" gives "Lbl Not Applicable": underscores become spaces and each word
     * starts with a capital.
     */
    public static String convertToTitleCase(String text) {
        if (text == null || text.isEmpty()) return "";
        String[] words = text.replace("_", " ").trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0)));
            builder.append(word.substring(1).toLowerCase());
        }
        return builder.toString();
    }

    /**
     * The service-account password is handed on as stored; no decoding is done here.
     */
    public static String getdecryptedPassword(String password) {
        return password;
    }

    public static String generateRandomID() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Formats a plain number ("1234.5") with two decimals and the user's thousand and decimal
     * separators ("1,234.50"). Text that is not a number ("N/A") is returned unchanged.
     */
    public static String formatNumber(String value, Context context) {
        if (value == null || value.trim().isEmpty()) return value;
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        UserPreference preference = UserPreference.getInstance(context);
        String thousand = preference.getThousandSeparator();
        String decimal = preference.getDecimalSeparator();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator(TextUtils.isEmpty(decimal) ? '.' : decimal.charAt(0));
        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        if (TextUtils.isEmpty(thousand)) {
            format.setGroupingUsed(false);
        } else {
            symbols.setGroupingSeparator(thousand.charAt(0));
            format.setDecimalFormatSymbols(symbols);
        }
        return format.format(number);
    }

    /**
     * The reverse of formatNumber: "1,234.50" gives 1234.50. Text that is not a number gives 0.
     */
    public static BigDecimal toNormalForm(String value, Context context) {
        if (value == null) return BigDecimal.ZERO;
        UserPreference preference = UserPreference.getInstance(context);
        String thousand = preference.getThousandSeparator();
        String decimal = preference.getDecimalSeparator();
        String normal = value.trim();
        if (!TextUtils.isEmpty(thousand)) normal = normal.replace(thousand, "");
        if (!TextUtils.isEmpty(decimal) && !decimal.equals(".")) normal = normal.replace(decimal, ".");
        try {
            return new BigDecimal(normal);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Converts an amount from one currency to another through their conversion rates to the base
     * currency.
     */
    public static double getUpdatedCurrencyValue(double amount, double oldRate, double newRate) {
        if (oldRate == 0) return amount;
        return amount / oldRate * newRate;
    }

    // ---------------------------------------------------------------- dates

    public static String getTodaysDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The time millis plus the given minutes, in the given pattern.
     */
    public static String addMin(long millis, int minutes, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis + minutes * 60 * 1000L));
    }

    /**
     * Server date (GMT, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") shown as "dd-MM-yyyy hh:mm a" in the
     * device zone. Null gives the current time; unparsable text gives "".
     */
    public static String getFullDate(String dateString) {
        return com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils.getFullDate(dateString);
    }

    /**
     * Server date shown as "dd-MM-yyyy" in the device zone.
     */
    public static String getDate(String dateString) {
        return com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils.getDate(dateString);
    }

    /**
     * Server date-time shown as "hh:mm a" in the device zone.
     */
    public static String getTime(String dateString) {
        return com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils.getTime(dateString);
    }

    /**
     * Recent-activity date: the server date-time in display form, or the text unchanged when it
     * cannot be read.
     */
    public static String manageDateFormat(String dateString) {
        if (dateString == null || dateString.trim().isEmpty()) return "";
        String formatted = formatDate(dateString, dateString.length() > 10 ? SERVER_DATE_TIME : SERVER_DATE, DISPLAY_DATE_TIME, true);
        return formatted == null ? dateString : formatted;
    }

    /**
     * Day of a calendar entry, "yyyy-MM-dd" in the device zone, from its GMT start date-time.
     */
    public static String getCalenderDateFormat(String dateString) {
        if (dateString == null || dateString.isEmpty()) return "";
        String formatted = formatDate(dateString, dateString.length() > 10 ? SERVER_DATE_TIME : SERVER_DATE, getFormat(), true);
        return formatted == null ? "" : formatted;
    }

    /**
     * Pattern of the calendar's day keys.
     */
    public static String getFormat() {
        return SERVER_DATE;
    }

    /**
     * Displayed date-time ("dd-MM-yyyy hh:mm a", device zone) in the server form
     * ("yyyy-MM-dd HH:mm:ss", GMT). Null when the text cannot be read.
     */
    public static String setMeetingDate(String displayDate) {
        if (displayDate == null || displayDate.trim().isEmpty()) return null;
        try {
            Date date = new SimpleDateFormat(DISPLAY_DATE_TIME, Locale.getDefault()).parse(displayDate.trim());
            SimpleDateFormat server = new SimpleDateFormat(SERVER_DATE_TIME, Locale.getDefault());
            server.setTimeZone(TimeZone.getTimeZone("GMT"));
            return server.format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Displayed date ("dd-MM-yyyy", a trailing time is ignored) in the server form "yyyy-MM-dd".
     * Empty or unreadable text gives "".
     */
    public static String getDatabaseDate(String displayDate) {
        if (displayDate == null || displayDate.trim().isEmpty()) return "";
        try {
            Date date = new SimpleDateFormat(DISPLAY_DATE, Locale.getDefault()).parse(displayDate.trim());
            return new SimpleDateFormat(SERVER_DATE, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    private static String formatDate(String value, String inPattern, String outPattern, boolean fromGmt) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.getDefault());
            if (fromGmt) in.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = in.parse(value);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- preference lists

    /**
     * List stored as JSON text in preferences. Empty or unreadable text gives an empty list.
     */
    public static ArrayList<String> convertStringToArray(String text) {
        ArrayList<String> list = null;
        if (text != null && !text.isEmpty()) {
            try {
                list = new Gson().fromJson(text, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static String convertArrayToString(ArrayList<String> list) {
        return new Gson().toJson(list);
    }

    public static ArrayList<Modules> convertStringToModuleArray(String text) {
        ArrayList<Modules> list = null;
        if (text != null && !text.isEmpty()) {
            try {
                list = new Gson().fromJson(text, new TypeToken<ArrayList<Modules>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static String convertModuleArrayToString(ArrayList<Modules> list) {
        return new Gson().toJson(list);
    }

    /**
     * The default notification settings: one entry per module in Constants.notiModules, with both
     * notifications on, followed by the case-update entry, which LoginActivity keeps for every
     * user. Each call builds new objects.
     */
    public static ArrayList<Modules> getNotificationPrefData() {
        ArrayList<Modules> list = new ArrayList<>();
        for (String moduleName : Constants.notiModules) {
            // Documents have no status, so only creation can be notified.
            boolean hasStatus = !moduleName.equals(Constants.DOCUMENTS);
            list.add(new Modules(moduleName, true, hasStatus, true, hasStatus));
        }
        list.add(new Modules("Case Updates", true, false, true, false));
        return list;
    }

    /**
     * The default notification entry of the module, or null for a module without notifications.
     */
    public static Modules getNotificationModule(String moduleName) {
        for (Modules modules : getNotificationPrefData()) {
            if (modules.getModuleName().equals(moduleName)) {
                return modules;
            }
        }
        return null;
    }

    /**
     * Keys of the accessible modules that make up today's schedule (meetings and calls).
     */
    public static ArrayList<String> getScheduledData(List<Modules> accessibleModules) {
        ArrayList<String> keys = new ArrayList<>();
        if (accessibleModules == null) return keys;
        for (Modules modules : accessibleModules) {
            String key = modules.getModuleKey();
            if (Constants.MEETINGS.equalsIgnoreCase(key) || Constants.CALLS.equalsIgnoreCase(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * The stored get_enabled_languages answer. Nothing stored gives an empty list object.
     */
    public static ModelLanguageList getLanguageData(UserPreference preference) {
        ModelLanguageList languageList = null;
        String json = preference.getLanguageData();
        if (json != null && !json.isEmpty()) {
            try {
                languageList = new Gson().fromJson(json, ModelLanguageList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return languageList == null ? new ModelLanguageList() : languageList;
    }

    // ---------------------------------------------------------------- layout and options from Room

    /**
     * The panels of a module's view ("edit", "detail", ...) in panel order, each with its fields.
     */
    public static ModuleLayout getModuleLayout(String viewDef, String moduleName, Context context) {
        DataBaseHandler dataBaseHandler = new DataBaseHandler(context);
        ArrayList<LayoutData> layoutDataList = new ArrayList<>();
        // Same argument order as EditViewDataRepository: the view first, then the module.
        List<LayoutPanelsModel> panels = dataBaseHandler.getLayoutPanelDatamedelList(viewDef, moduleName);
        if (panels != null) {
            for (LayoutPanelsModel panel : panels) {
                LayoutData layoutData = new LayoutData();
                layoutData.setPanelName(panel.getPanelName());
                layoutData.setPanelLabel(panel.getPanelLabel());
                layoutData.setPanelIndex(panel.getPanelIndex());
                layoutData.setModuleName(moduleName);
                layoutData.setView(viewDef);
                layoutData.setLayoutFieldsModels(dataBaseHandler.getLayoutFieldsModelAl(viewDef, panel.getPanelName(), moduleName));
                layoutDataList.add(layoutData);
            }
        }
        return new ModuleLayout(layoutDataList);
    }

    /**
     * Panels of one module view, as returned by getModuleLayout.
     */
    public static class ModuleLayout {
        private final ArrayList<LayoutData> layoutDataArrayList;

        public ModuleLayout(ArrayList<LayoutData> layoutDataArrayList) {
            this.layoutDataArrayList = layoutDataArrayList;
        }

        public ArrayList<LayoutData> getLayoutDataArrayList() {
            return layoutDataArrayList;
        }
    }

    /**
     * Options of the field that depends on fieldName once selectedKey is chosen, read from the
     * module's stored dynamic_fields: {fieldName: {target_field, options: {selectedKey: {key:
     * label}}}}. Without a matching entry the result has no target field and no options.
     */
    public static ModelDynamicOptions _getDynamicOptions(String fieldName, String selectedKey, String moduleName, Context context) {
        ModelDynamicOptions dynamicOptions = new ModelDynamicOptions();
        String response = new DataBaseHandler(context).getDynamicOptionsResponse(moduleName);
        if (response == null || fieldName == null || selectedKey == null) return dynamicOptions;
        try {
            Object json = new JSONObject(response).opt(fieldName);
            if (!(json instanceof JSONObject)) return dynamicOptions;
            JSONObject field = (JSONObject) json;
            dynamicOptions.setTargetField(field.optString("target_field", ""));
            JSONObject options = field.optJSONObject("options");
            JSONObject values = options == null ? null : options.optJSONObject(selectedKey);
            if (values != null) {
                ArrayList<ModelNameValue> keyValues = new ArrayList<>();
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    keyValues.add(new ModelNameValue(key, values.optString(key)));
                }
                dynamicOptions.setKeyValues(keyValues);
            }
        } catch (JSONException e) {
            // An array (no dynamic fields) or broken text means no options.
        }
        return dynamicOptions;
    }

    /**
     * Drawer icon of a module, by its name.
     */
    public static int getDrawerIcon(String moduleName) {
        String name = moduleName == null ? "" : moduleName.toLowerCase();
        if (name.contains("case")) return R.drawable.ic_vector_cases;
        if (name.contains("meeting")) return R.drawable.mockup_ic_round_meeting;
        if (name.contains("call") || name.contains("calendar")) return R.drawable.mockup_ic_round_calender_call;
        if (name.contains("warrant")) return R.drawable.ic_vector_warrenty;
        if (name.contains("contact") || name.contains("account") || name.contains("dealer")
                || name.contains("lead") || name.contains("profile"))
            return R.drawable.ic_vector_user_profile;
        if (name.contains("document") || name.contains("report") || name.contains("invoice")
                || name.contains("quote") || name.contains("knowledge") || name.contains("note"))
            return R.drawable.ic_vector_pdf;
        if (name.contains("stock") || name.contains("scheme") || name.contains("purchase")
                || name.contains("product") || name.contains("branding"))
            return R.drawable.ic_vector_add_circle_small;
        return R.drawable.circle_bg;
    }

    // ---------------------------------------------------------------- views

    public static void changeImageColor(ImageView imageView, int color) {
        if (imageView != null) imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void changeImageColor(Drawable drawable, int color) {
        if (drawable != null) drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyBoard(activity);
    }

    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the navigation bar; it comes back for a while on a swipe from the edge.
     */
    public static void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the view, growing its height from 0 to its measured height.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to 0 height, then hides it (GONE).
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Shows the stored profile picture, or the default avatar when there is none.
     */
    public static void setUserImage(Activity activity, ImageView imageView) {
        String imagePath = UserPreference.getInstance(activity).getImagePath();
        if (imagePath != null && !imagePath.isEmpty()) {
            Glide.with(activity).load(imagePath).error(R.drawable.ic_vector_user_profile).into(imageView);
        } else {
            Glide.with(activity).load(R.drawable.ic_vector_user_profile).into(imageView);
        }
    }

    // ---------------------------------------------------------------- files

    /**
     * Text of an asset file, or "" when it cannot be read.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            // Callers parse the text and treat "" as no data.
            return "";
        }
    }

    /**
     * File contents as Base64 (no line breaks), or "" when the file cannot be read.
     */
    public static String convertFileToBase64(String path) {
        if (path == null) return "";
        try (InputStream in = new FileInputStream(path)) {
            return Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MIME type from the file extension; unknown types give "application/octet-stream".
     */
    public static String getMimeType(String path) {
        if (path == null) return "application/octet-stream";
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = null;
        if (extension != null && !extension.isEmpty()) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (type == null) type = URLConnection.guessContentTypeFromName(new File(path).getName());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Copies a content URI (for example a Google Drive document) into the app's "other" folder
     * under its display name and returns the copy's path.
     */
    public static String getDownloadedFile(Context context, Uri uri) throws FileNotFoundException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
            }
        }
        if (name == null || name.isEmpty()) {
            name = generateRandomID();
        }
        name = new File(name).getName();
        File target = new File(LocalFileUtils.getOtherDirectory(context), name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return target.getAbsolutePath();
    }

    /**
     * Tells the user where the file was saved and offers to open it in another app.
     */
    public static void openFileDialog(Activity activity, String message, String path) {
        if (activity == null || path == null) return;
        File file = new File(path);
        String text = isNullOrEmpty(message) ? file.getName() : message + "\n" + file.getName();
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("Open", (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, getMimeType(path));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException | IllegalArgumentException e) {
                        Toast.makeText(activity, "No app found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.textOk, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
