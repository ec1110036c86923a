package com.calvarix.lubiportal.data.model;

import java.io.Serializable;

/**
 * A postal address picked on the map screen and handed back in the "address" extra. The address
 * line is the street part; city, state, postal code and country are kept apart.
 */
public class ModelAddress implements Serializable {

    private String addressLine = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String country = "";

    public ModelAddress() {
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
