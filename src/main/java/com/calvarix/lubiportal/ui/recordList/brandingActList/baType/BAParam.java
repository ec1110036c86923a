/*
 * Carries one branding type and its quantity for a bulk submit. BATypeListFragment builds one for
 * each option with a positive quantity, and BATypePresenterImpl copies both fields into the
 * request JSON.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BAParam {
    @SerializedName("branding_type")
    @Expose
    private String brandingType;
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getBrandingType() {
        return brandingType;
    }

    public void setBrandingType(String brandingType) {
        this.brandingType = brandingType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
