/*
 * Holds one branding activity as Gson fills it from JSON. Each field is bound by its
 * @SerializedName key, so only the keys must match the server; the Java names may differ. There
 * are no setters, so values come only from deserialization. A key missing from the answer leaves
 * its field null. Amounts, quantity, share and date all arrive as strings, so callers must parse
 * them before any arithmetic.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A branding activity with its photo notes, as answered by get_brandingActivity_DetailData and
 * brandingActivity. Serializable so the detail screen can hand it to the edit screen.
 */
public class BADetailModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("branding_type")
    @Expose
    private String brandingType;

    /**
     * The JSON key is sub_type, not branding_sub_type. Renaming the Java field is harmless, but
     * changing the annotation breaks the mapping.
     */
    @SerializedName("sub_type")
    @Expose
    private String brandingSubType;

    @SerializedName("branding_status")
    @Expose
    private String brandingStatus;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("size")
    @Expose
    private String size;

    /**
     * Amount, dealer share, dealer amount and company amount keep the server's text as it is, so
     * an empty or non-numeric value is not rejected here.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("dealer_share")
    @Expose
    private String dealerShare;

    @SerializedName("dealer_share_amt")
    @Expose
    private String dealerAmount;

    @SerializedName("company_amount")
    @Expose
    private String companyAmount;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("unique_number")
    @Expose
    private String uniqueNumber;

    @SerializedName("requisition_number")
    @Expose
    private String requisitionNumber;

    @SerializedName("date_entered")
    @Expose
    private String dateEntered;

    /**
     * Elements are NotesData, which is also Serializable, so the whole model can be written when
     * it is handed to the edit screen. The list is null, not empty, when notes_data is absent.
     */
    @SerializedName("notes_data")
    @Expose
    private List<NotesData> notesData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrandingType() {
        return brandingType;
    }

    public String getBrandingSubType() {
        return brandingSubType;
    }

    public String getBrandingStatus() {
        return brandingStatus;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getAmount() {
        return amount;
    }

    public String getDealerShare() {
        return dealerShare;
    }

    public String getDealerAmount() {
        return dealerAmount;
    }

    public String getCompanyAmount() {
        return companyAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public String getRequisitionNumber() {
        return requisitionNumber;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public List<NotesData> getNotesData() {
        return notesData;
    }
}
