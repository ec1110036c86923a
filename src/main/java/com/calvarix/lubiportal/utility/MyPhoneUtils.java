/*
 * Keeps a static, lazily loaded list of countries, parsed with Gson from a JSON asset and sorted
 * by name. It also keeps a default country chosen from the network country ISO.
 * libphonenumber-based helpers use both to fill a ModelPhoneView's ISO code and calling codes,
 * extract its national number, validate it and build an international string. The list must be
 * loaded through init or getCountryList before setDefaultCountry or any lookup, since those all
 * search it and otherwise match nothing.
 */
package com.calvarix.lubiportal.utility;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class MyPhoneUtils {
    /**
     * Cache filled once by getCountryList and read by every lookup below.
     */
    private static ArrayList<ModelPhoneView> mCountryList = new ArrayList<ModelPhoneView>();
    /**
     * Starts as an empty model. It is replaced only when setDefaultCountry or getCountryFlag finds
     * a matching country.
     */
    private static ModelPhoneView mDefaultCountry = new ModelPhoneView();


    /**
     * The order matters: setDefaultCountry searches the list that getCountryList fills.
     */
    public static void init(Context mContext){
        getCountryList(mContext);
        setDefaultCountry(mContext);
    }

    /**
     * Fills only empty fields. A missing ISO code is derived from the number's dial code, and an
     * empty calling-code list gets one entry. For example, value "+447911123456" gets the first
     * country in name order whose first calling code is "44", plus callingCodes ["44"].
     */
    public static void init(Context mContext, ModelPhoneView phoneView){
        getCountryList(mContext);
        setDefaultCountry(mContext);
        if(TextUtils.isEmpty(phoneView.getCountryCode())){
            phoneView.setCountryCode(getCountryCode(phoneView.getValue()));
        }
        if(phoneView.getCallingCodes().isEmpty()){
            ArrayList<String> callingCodeList = new ArrayList<>();
            callingCodeList.add(getDialCode(phoneView.getValue()));
            phoneView.getCallingCodes().addAll(callingCodeList);
        }
    }

    public static ArrayList<ModelPhoneView> getCountryList(Context context){
        // Loads only while the cache is empty. On a JSON error the trace is printed and nothing is
        // added, so the next call tries again.
        if(mCountryList.isEmpty()){
            ArrayList<ModelPhoneView> countryList =  new ArrayList<>();
            Gson gson = new Gson();
            try {
                countryList = gson.fromJson(getJsonFromAsset(context).toString(), new TypeToken<ArrayList<ModelPhoneView>>() {}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Collections.sort(countryList, (o1, o2) -> {
                return o1.getName().compareTo(o2.getName());
            });
            mCountryList.addAll(countryList);
        }
        return mCountryList;
    }

    /**
     * Unlike getCountryList, this re-reads the asset on every call, leaves the cache alone and
     * returns names only, sorted. A JSON error yields an empty list.
     */
    public static ArrayList<String> getCountryListStrings(Context context){
        ArrayList<String> countryList = new ArrayList<>();
        ArrayList<ModelPhoneView> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            list = gson.fromJson(getJsonFromAsset(context).toString(), new TypeToken<ArrayList<ModelPhoneView>>() {}.getType());
            for (int i = 0; i < list.size(); i++) {
                countryList.add(list.get(i).getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(countryList, (o1, o2) -> {
            return o1.compareTo(o2);
        });
        return countryList;
    }


    /**
     * Matches case-insensitively, so "us" matches "US". With no telephony service or an empty ISO,
     * "IN" is used. When nothing matches, the previous default is kept.
     */
    public static void setDefaultCountry(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = tm != null ? tm.getNetworkCountryIso() : "";
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = "IN";
        }
        for (int i = 0; i < mCountryList.size(); i++) {
            if (mCountryList.get(i).getCountryCode().equalsIgnoreCase(countryIso)) {
                mDefaultCountry = mCountryList.get(i);
                break;
            }
        }
    }

    private static JSONArray getJsonFromAsset(Context mContext) throws JSONException {
        String assetData = AppUtils.loadAssetTextAsString(mContext,"countrycode.json");
        return new JSONArray(assetData);
    }

    /**
     * Tries, in order: the view's own flag URL, the flag of the country matching the view's ISO
     * code, then the flag for the network ISO (flag is still empty there), which also becomes the
     * new default. Last comes a fixed URL.
     */
    public static String getCountryFlag(Context mContext, ModelPhoneView phoneView) {
        String flag = "";
        if (! TextUtils.isEmpty(phoneView.getFlagUrl())) {
            return phoneView.getFlagUrl();
        }

        for (int i = 0; i < mCountryList.size(); i++) {
            if (mCountryList.get(i).getCountryCode().equalsIgnoreCase(phoneView.getCountryCode())) {
                return mCountryList.get(i).getFlagUrl();
            }
        }

        String countryIso = flag;
        if (TextUtils.isEmpty(countryIso)) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = tm != null ? tm.getNetworkCountryIso() : "";
        }
        for (int i = 0; i < mCountryList.size(); i++) {
            if (mCountryList.get(i).getCountryCode().equalsIgnoreCase(countryIso)) {
                mDefaultCountry = mCountryList.get(i);
                return mCountryList.get(i).getFlagUrl();
            }
        }

        return "https://restcountries.eu/data/usa.svg";
    }

    /**
     * Rebuilds the number as "+" plus dial code plus national number, then checks validity for the
     * view's region, and any parse failure counts as invalid. For example, calling codes ["44"],
     * ISO "GB" and value "07911 123456" become "+447911123456".
     */
    public static boolean isValid(ModelPhoneView phoneView) {
        try {
            String fphoneNumber = "+" + getDialCode(phoneView) + getNationalPhoneNumber(phoneView);
            Phonenumber.PhoneNumber phoneNumber = parsePhoneNumber(fphoneNumber, phoneView.getCountryCode());
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            return phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException ignored) {}
        return false;
    }

    /**
     * Only the first calling code is used; a missing or empty one gives "1".
     */
    public static String getDialCode(ModelPhoneView phoneView) {
        String dialCode = phoneView.getCallingCodes().size() > 0 ? phoneView.getCallingCodes().get(0) : "";
        return TextUtils.isEmpty(dialCode) ? "1" : dialCode;
    }

    /**
     * Falls back to the raw value when parsing fails, so the result may still contain spaces or a
     * leading zero.
     */
    public static String getNationalPhoneNumber(ModelPhoneView phoneView) {
        try {
            Phonenumber.PhoneNumber phoneNumber = parsePhoneNumber(phoneView.getValue(), phoneView.getCountryCode());
            return String.valueOf(phoneNumber.getNationalNumber());
        } catch (NumberParseException ignored) {}
        return phoneView.getValue();
    }

    private static Phonenumber.PhoneNumber parsePhoneNumber(String fullPhoneNumber, String isoCode) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.parseAndKeepRawInput(fullPhoneNumber, isoCode);
    }

    /**
     * The region comes from the number itself, otherwise from the default country in upper case.
     * Parse failures propagate to the caller.
     */
    public static String parsePhoneNumber(String fullPhoneNumber) throws NumberParseException {
        String isoCode = getCountryCode(fullPhoneNumber);
        if (TextUtils.isEmpty(isoCode)) {
            isoCode = mDefaultCountry != null ? mDefaultCountry.getCountryCode().toUpperCase() : "";
        }
        Phonenumber.PhoneNumber phoneNumber = parsePhoneNumber(fullPhoneNumber, isoCode);
        return String.valueOf(phoneNumber.getNationalNumber());
    }


    public static String getCountryCode(String fullPhoneNumber){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // With an empty region, only numbers with a leading plus parse; others throw and fall
            // through to the default. The first country in name order whose first calling code
            // equals the dial code wins.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(fullPhoneNumber, "");
            int dialCode = phoneNumber.getCountryCode();
            for (int i = 0; i < mCountryList.size(); i++) {
                if (mCountryList.get(i).getCallingCodes().size() > 0 &&
                        mCountryList.get(i).getCallingCodes().get(0).equalsIgnoreCase(String.valueOf(dialCode))) {
                    return mCountryList.get(i).getCountryCode();
                }
            }

        } catch (NumberParseException ignored) { }

        return mDefaultCountry.getCountryCode();
    }


    /**
     * Returns the number's own calling code when it parses. Otherwise it returns the default
     * country's first calling code, or "91" when the default has none.
     */
    public static String getDialCode(String fullPhoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(fullPhoneNumber, "India");
            return String.valueOf(phoneNumber.getCountryCode());
        } catch (NumberParseException ignored) { }
        String mResult = "91";
        if (mDefaultCountry.getCallingCodes().size() > 0) {
            mResult = mDefaultCountry.getCallingCodes().get(0);
        }
        return mResult;
    }

    /**
     * Adds "+" and the trimmed first calling code only when the national part is non-empty and a
     * calling code exists. Calling codes [" 44"] with national "7911123456" give "+447911123456".
     */
    public static String getFinalNumber(ModelPhoneView phoneView){
        String mResult = getNationalPhoneNumber(phoneView);
        if (!TextUtils.isEmpty(mResult) && phoneView.getCallingCodes().size() > 0) {
            mResult = "+" + phoneView.getCallingCodes().get(0).trim() + mResult.trim();
        }
        return mResult.trim();
    }





    /**
     * Returns the shared field itself, so changes made to it affect every later lookup.
     */
    public static ModelPhoneView getDefaultCountry(){
        return mDefaultCountry;
    }


}
