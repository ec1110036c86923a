/*
 * Serializable email-address record whose fields map to JSON keys through Gson's SerializedName;
 * the flags are stored as strings and default to "0".
 */
package com.calvarix.lubiportal.ui.recordEdit.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelEmail implements Serializable {

    @SerializedName("primary_address")
    private String primaryAddress;
    @SerializedName("reply_to_address")
    private String replyToAddress;
    @SerializedName("deleted")
    private String deleted;
    @SerializedName("opt_out")
    private String optOut;
    @SerializedName("invalid_email")
    private String invalidEmail;
    @SerializedName("id")
    private String id;
    @SerializedName("email_address")
    private String emailAddress;

    /**
     * Gson calls this constructor when it exists, so keys missing from the JSON keep these
     * defaults. primaryAddress is the only field left null, and by default Gson skips null fields
     * when it serializes.
     */
    public ModelEmail() {
        this.emailAddress = "";
        this.id = "";
        this.replyToAddress = "0";
        this.deleted = "0";
        this.optOut = "0";
        this.invalidEmail = "0";
    }

    /**
     * Matches the no-argument defaults, except that primaryAddress is also "0" and the address
     * comes from the caller.
     */
    public ModelEmail(String emailAddress) {
        this.emailAddress = emailAddress;
        this.id = "";
        this.primaryAddress = "0";
        this.replyToAddress = "0";
        this.deleted = "0";
        this.optOut = "0";
        this.invalidEmail = "0";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getInvalidEmail() {
        return invalidEmail;
    }

    public void setInvalidEmail(String invalidEmail) {
        this.invalidEmail = invalidEmail;
    }

    public String getOptOut() {
        return optOut;
    }

    public void setOptOut(String optOut) {
        this.optOut = optOut;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(String replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public void setPrimaryAddress(String primaryAddress) {
        this.primaryAddress = primaryAddress;
    }
}
