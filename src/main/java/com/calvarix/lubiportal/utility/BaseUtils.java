/*
 * Static helpers used by screens and network code: they show one replaceable toast, log an OkHttp
 * request's URL, headers and form fields, and flatten sign-up data into ordered name/value pairs.
 * They also draw a vector drawable into a map marker icon, trim a trailing comma, and answer two
 * lookups keyed by module name. The only shared state is the static toast reference, which
 * showToast reads and replaces. The other methods depend only on their arguments, the stored user
 * preferences, resources and Constants.
 */
package com.calvarix.lubiportal.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.model.ModelSignUp;
import com.calvarix.lubiportal.data.preference.UserPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseUtils {

    /**
     * Most recent toast, kept so the next call can cancel it before showing another. It is
     * replaced on the UI thread but read and cancelled on the caller's thread.
     */
    private static Toast sToast;

    public static void showToast(Context context, String message) {
        // A null message shows nothing and leaves any toast already on screen untouched.
        if (message == null) return;
        if (sToast != null) {
            sToast.cancel();
        }
        ((Activity) context).runOnUiThread(() -> {
            sToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            sToast.show();
        });
    }

    public static void logParams(Request request) {
        BaseUtils.showLog(request.url().toString());
        BaseUtils.showLog("Header: "+request.headers().toString());
        HashMap<String, String> params = new HashMap<>();
        // Only POST requests with a form-encoded body have their fields collected; other body
        // types are not read.
        if (request.method().equalsIgnoreCase("POST") && request.body() instanceof FormBody) {
            if (((FormBody) request.body()).size() != -1) {
                for (int i = 0; i < ((FormBody) Objects.requireNonNull(request.body())).size(); i++) {
                    // Names and values stay URL-encoded as sent. A repeated field name keeps only
                    // its last value, and because this is a HashMap the logged order need not
                    // match the body order.
                    params.put(((FormBody) Objects.requireNonNull(request.body())).encodedName(i), ((FormBody) Objects.requireNonNull(request.body())).encodedValue(i));
                }
            }
            BaseUtils.showLog("Params:" + Arrays.toString(params.entrySet().toArray()));
        }
    }

    public static ArrayList<ModelNameValue> getNameValuePairOfSignupData(Context context, ModelSignUp modelSignUp) {
        // The list keeps insertion order, so the pairs come out in exactly this order. The user ID
        // and CRM user name come from the stored preferences, not from the sign-up model.
        ArrayList<ModelNameValue> modelNameValues = new ArrayList<>();
        modelNameValues.add(new ModelNameValue("assigned_user_id", UserPreference.getInstance(context).getUserID()));
        modelNameValues.add(new ModelNameValue("assigned_user_name", UserPreference.getInstance(context).getCRMUserName()));
        modelNameValues.add(new ModelNameValue("first_name", modelSignUp.getfName()));
        modelNameValues.add(new ModelNameValue("last_name", modelSignUp.getLName()));
        modelNameValues.add(new ModelNameValue("email1", modelSignUp.getEmail()));
        modelNameValues.add(new ModelNameValue("title", modelSignUp.getTitle()));
        modelNameValues.add(new ModelNameValue("phone_mobile", modelSignUp.getPhoneNumber()));
        modelNameValues.add(new ModelNameValue("district", modelSignUp.getDistrict()));
        modelNameValues.add(new ModelNameValue("primary_address_street", modelSignUp.getPrimaryStreet()));
        modelNameValues.add(new ModelNameValue("primary_address_city", modelSignUp.getCity()));
        modelNameValues.add(new ModelNameValue("primary_address_state", modelSignUp.getState()));
        modelNameValues.add(new ModelNameValue("primary_address_country", modelSignUp.getCountry()));
        // These four values are fixed and ignore the form: status, lead source, division and
        // created_from are the same on every call.
        modelNameValues.add(new ModelNameValue("status", "New"));
        modelNameValues.add(new ModelNameValue("lead_source", "Self Generated"));
        modelNameValues.add(new ModelNameValue("division_c", "Pumps"));
        modelNameValues.add(new ModelNameValue("dealer_code_c", modelSignUp.getDealerCode()));
        modelNameValues.add(new ModelNameValue("created_from_c", "1"));
        return modelNameValues;
    }

    public static void showLog(String message) {
    }

    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        try {
            // getDrawable can return null for a resource it cannot load, and the dereference on
            // the next line then throws the NullPointerException that is caught below.
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
            // The bounds and the bitmap both use the drawable's intrinsic size. For example, a
            // drawable reporting 48 by 48 becomes a 48 by 48 pixel ARGB bitmap, drawn in full.
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Fallback marker image used when the requested drawable could not be loaded.
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_vector_marker);
        }
    }

    public static String removeLastComma(String str) {
        // Only a comma in the very last position is removed: "a,b," gives "a,b", while "a,b" and
        // "" come back unchanged. A null argument throws.
        int index = str.lastIndexOf(",");
        if (index != -1 && str.length() - 1 == index) {
            return str.substring(0, index);
        }
        return str;
    }

    /**
     * Maps a parent module and a related module to the link name for that pair. String switch
     * cases match exactly, but the ternary branches compare ignoring case. Any pair without a
     * special name falls back to the related module lowercased, so (Accounts, Contacts) gives
     * "contacts" while (Accounts, biz_purchase_request) gives "accounts_biz_purchase_request_1". A
     * null moduleName throws from the switch.
     */
    public static String getLinkFieldName(String moduleName, String linkModuleName) {
        switch (moduleName) {
            case Constants.ACCOUNTS:
                return linkModuleName.equalsIgnoreCase(Constants.PURCHASE_REQUEST) ? "accounts_biz_purchase_request_1" : linkModuleName.toLowerCase();
            case Constants.QUOTES:
                return linkModuleName.equalsIgnoreCase("bc_proposal") ? "bc_proposal_aos_quotes" : linkModuleName.toLowerCase();
            case Constants.CONTACTS:
                switch (linkModuleName) {
                    case Constants.BRANING_ACTIVITY:
                        return "biz_branding_activity_contacts";
                    case Constants.WARRANTY_REGISTRATION:
                        return "contacts_biz_warranty_registration_1";
                    case Constants.PURCHASE_REQUEST:
                        return "contacts_biz_purchase_request_1";
                    case Constants.CONTACTS:
                        return "contacts_contacts_1";
                    case Constants.PURCHASE_REQUEST_DEALER_SUB_DEALER:
                        return "biz_dealer_sub_purchase_entry_contacts";
                }
                // For example, (Contacts, biz_branding_activity) hits the inner case and returns
                // "biz_branding_activity_contacts", while (Contacts, Calls) falls through to
                // "calls".
                return linkModuleName.toLowerCase();

            case Constants.CASES:
                return linkModuleName.equalsIgnoreCase(Constants.PURCHASE_REQUEST) ? "biz_purchase_request_cases_1" : linkModuleName.toLowerCase();
            case Constants.WARRANTY_REGISTRATION:
                switch (linkModuleName) {
                    case Constants.PURCHASE_REQUEST:
                        return "biz_purchase_request_biz_warranty_registration_1";
                    case Constants.CONTACTS:
                        return "contacts_biz_warranty_registration_1";
                }
                return linkModuleName.toLowerCase();

            case Constants.PURCHASE_REQUEST:
                switch (linkModuleName) {
                    case Constants.CONTACTS:
                    // Linking a purchase request to another purchase request reuses the contacts
                    // link name.
                    case Constants.PURCHASE_REQUEST:
                        return "contacts_biz_purchase_request_1";

                    case Constants.CASES:
                        return "biz_purchase_request_cases_1";
                    case Constants.WARRANTY_REGISTRATION:
                        return "biz_purchase_request_biz_warranty_registration_1";
                }
                return linkModuleName.toLowerCase();

            case Constants.SCHEME_MODULE_KEY:
                // Unlike the other branches, any related module other than the product module
                // yields an empty string here rather than the lowercased name.
                return linkModuleName.equalsIgnoreCase(Constants.PRODUCT) ? "biz_scheme_aos_products" : "";

            case "bc_proposal":
                switch (linkModuleName) {
                    case Constants.QUOTES:
                        return "bc_proposal_aos_quotes";
                    case Constants.CONTACTS:
                        return "bc_proposal_contacts";
                }
                return linkModuleName.toLowerCase();

            case "bc_feedback":
                return linkModuleName.equalsIgnoreCase(Constants.CONTACTS) ? "contacts_bc_feedback_1" : linkModuleName.toLowerCase();
            default:
                return linkModuleName.toLowerCase();
        }
    }

    public static int getModulePositionForMenu(String modulename) {
        // Menu slot for each known module; any other name keeps 12. For example, "Leads" returns
        // 12 and "biz_live_stock" returns 3. A null name throws from the switch.
        int position = 12;
        switch (modulename) {
            case Constants.PURCHASE_REQUEST:
                position = 1;
                break;
            case Constants.WARRANTY_REGISTRATION:
                position = 2;
                break;
            case Constants.LIVE_STOCK:
                position = 3;
                break;
            case Constants.CASES:
                position = 6;
                break;
            case Constants.SCHEME_MODULE_KEY:
                position = 5;
                break;
            case Constants.CONTACTS:
                position = 8;
                break;
            case Constants.DOCUMENTS:
                position = 7;
                break;
            case Constants.MEETINGS:
                position = 9;
                break;
            case Constants.BRANING_ACTIVITY:
                position = 4;
                break;
            case Constants.KNOWLEDG_BASE:
                position = 11;
                break;
            case Constants.CALENDER:
                position = 10;
                break;
        }
        return position;
    }
}
