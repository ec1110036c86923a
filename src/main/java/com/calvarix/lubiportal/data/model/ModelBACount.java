/*
 * Holds a contact's counts per status, mapped by Gson from JSON. Each count is a boxed Integer, so
 * a key missing from the JSON leaves null rather than 0, and callers must check before unboxing.
 * Besides setters there are with-methods that assign and return this for chaining.
 */
package com.calvarix.lubiportal.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ModelBACount {
    @SerializedName("contact_id")
    @Expose
    private String contactId;

    @SerializedName("pending")
    @Expose
    private Integer pending;

    /**
     * Filled from the JSON key "approved_by_ho", not "approved".
     */
    @SerializedName("approved_by_ho")
    @Expose
    private Integer approved;

    @SerializedName("in_review")
    @Expose
    private Integer inReview;

    @SerializedName("completed")
    @Expose
    private Integer completed;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Mutates this object and returns it, so chained calls all change one instance.
     */
    public ModelBACount withContactId(String contactId) {
        this.contactId = contactId;
        return this;
    }

    public Integer getPending() {
        return pending;
    }

    public void setPending(Integer pending) {
        this.pending = pending;
    }

    public ModelBACount withPending(Integer pending) {
        this.pending = pending;
        return this;
    }

    public Integer getApproved() {
        return approved;
    }

    public void setApproved(Integer approved) {
        this.approved = approved;
    }

    public ModelBACount withApproved(Integer approved) {
        this.approved = approved;
        return this;
    }

    public Integer getInReview() {
        return inReview;
    }

    public void setInReview(Integer inReview) {
        this.inReview = inReview;
    }

    public ModelBACount withInReview(Integer inReview) {
        this.inReview = inReview;
        return this;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public ModelBACount withCompleted(Integer completed) {
        this.completed = completed;
        return this;
    }

    /**
     * Builds the text with commons-lang ToStringBuilder, listing each field by name; null counts
     * print as null.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("contactId", contactId)
                .append("pending", pending)
                .append("approved", approved)
                .append("inReview", inReview)
                .append("completed", completed)
                .toString();
    }
}
