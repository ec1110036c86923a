/*
 * Holds the sign-up form's values between the screen and the request. No field has a default, so
 * any value that is never set stays null. Each getter returns whatever was last set, with no
 * checks or trimming.
 */
package com.calvarix.lubiportal.data.model;

/**
 * The sign-up form's values, turned into the Leads name/value list by
 * BaseUtils.getNameValuePairOfSignupData.
 */
public class ModelSignUp {

    /**
     * Unlike ModelNameValue, these fields do not start as empty strings.
     */
    private String fName;
    private String lName;
    private String email;
    private String title;
    private String district;
    private String phoneNumber;
    private String dealerCode;
    private String primaryStreet;
    private String city;
    private String state;
    private String country;

    /**
     * The getter is spelled getfName with a lower-case f, while the last-name pair is getLName and
     * setLName; callers must use these exact names.
     */
    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The phone number is kept as text, so leading zeros and symbols such as + stay as typed.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    /**
     * The street, city, state and country are kept apart, like the parts of ModelAddress.
     */
    public String getPrimaryStreet() {
        return primaryStreet;
    }

    public void setPrimaryStreet(String primaryStreet) {
        this.primaryStreet = primaryStreet;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
