package com.calvarix.lubiportal.ui.recordEdit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Country model read from JSON by Gson and passed to CountryListActivity as a Parcelable extra.
 */
public class ModelPhoneView extends ModelEditData implements Parcelable {
    @SerializedName("alpha2Code")
    private String countryCode;
    @SerializedName("callingCodes")
    private ArrayList<String> callingCodes;
    @SerializedName("flag")
    private String flagUrl;
    @SerializedName("name")
    private String name;

    /**
     * Every string starts empty and callingCodes starts as an empty, non-null list.
     */
    public ModelPhoneView() {
        this.flagUrl = "";
        this.countryCode = "";
        this.name = "";
        this.callingCodes = new ArrayList<>();
    }

    public static final Parcelable.Creator<ModelPhoneView> CREATOR
            = new Parcelable.Creator<ModelPhoneView>() {
        public ModelPhoneView createFromParcel(Parcel in) {
            return new ModelPhoneView(in);
        }

        public ModelPhoneView[] newArray(int size) {
            return new ModelPhoneView[size];
        }
    };

    /**
     * Only the first calling code survives a parcel round trip, so the list always comes back with
     * exactly one entry.
     */
    public ModelPhoneView(Parcel p){
        // Order of values encoded into parcel is important
        // here. If they are declared in a different order when writing the parcel, then
        // the values will not be retrieved in the correct order!

        String[] data = new String[4];

        // The array length must equal the written length of 4, otherwise readStringArray throws.
        p.readStringArray(data);
        this.name = data[0];
        this.countryCode = data[1];
        this.flagUrl = data[2];
        String callingCode = data[3];

        // callingCodes is always null at this point in this constructor, so a new list is always
        // created.
        if (this.callingCodes == null) {
            this.callingCodes = new ArrayList<>();
        }
        // The entry is added even when it is null, so getCallingCodes().isEmpty() is false after
        // unparceling.
        this.callingCodes.add(callingCode);

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Again order is important here. The order which
        // the parts are added to the Parcel is ultimately
        // the order in which they can be retrieved.
        String[] s = new String[4];
        s[0] = this.name;
        s[1] = this.countryCode;
        s[2] = this.flagUrl;
        // callingCodes must hold at least one entry. get(0) on an empty list throws
        // IndexOutOfBoundsException when the model is parcelled.
        s[3] = this.callingCodes.get(0);
        parcel.writeStringArray(s);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public ArrayList<String> getCallingCodes() {
        return callingCodes;
    }

    public void setCallingCodes(ArrayList<String> callingCodes) {
        this.callingCodes = callingCodes;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }
}
