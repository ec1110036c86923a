/*
 * Maps a group of line items from JSON with Gson: bundle-level total, discount, subtotal and tax
 * amounts as Strings, most beside a _usdollar twin, plus the Product entries nested under the
 * "Product" key. Getters and setters only read and write the fields. No figure is computed from
 * the products, so the bundle's amounts and the sum of its items can differ without this class
 * noticing. Serializable lets a bundle and its products pass through Java serialization together,
 * since Product is Serializable too.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductBundle implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * total_amt and total_amount are distinct keys held in separate fields; neither is filled from
     * the other.
     */
    @SerializedName("total_amt")
    @Expose
    private String totalAmt;
    @SerializedName("total_amt_usdollar")
    @Expose
    private String totalAmtUsdollar;
    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("discount_amount_usdollar")
    @Expose
    private String discountAmountUsdollar;
    @SerializedName("subtotal_amount")
    @Expose
    private String subtotalAmount;
    @SerializedName("subtotal_amount_usdollar")
    @Expose
    private String subtotalAmountUsdollar;
    @SerializedName("tax_amount")
    @Expose
    private String taxAmount;
    @SerializedName("tax_amount_usdollar")
    @Expose
    private String taxAmountUsdollar;
    @SerializedName("subtotal_tax_amount")
    @Expose
    private String subtotalTaxAmount;
    @SerializedName("subtotal_tax_amount_usdollar")
    @Expose
    private String subtotalTaxAmountUsdollar;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("total_amount_usdollar")
    @Expose
    private String totalAmountUsdollar;
    @SerializedName("parent_type")
    @Expose
    private String parentType;
    /**
     * number is kept as text, so any leading zeros or letters in it survive unchanged.
     */
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * The key is "Product" with a capital P, so a lowercase "product" key in the JSON is ignored.
     * When the key is absent the field stays null rather than empty, so callers must null-check
     * before iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("Product")
    @Expose
    private List<Product> product = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getTotalAmtUsdollar() {
        return totalAmtUsdollar;
    }

    public void setTotalAmtUsdollar(String totalAmtUsdollar) {
        this.totalAmtUsdollar = totalAmtUsdollar;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountAmountUsdollar() {
        return discountAmountUsdollar;
    }

    public void setDiscountAmountUsdollar(String discountAmountUsdollar) {
        this.discountAmountUsdollar = discountAmountUsdollar;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public String getSubtotalAmountUsdollar() {
        return subtotalAmountUsdollar;
    }

    public void setSubtotalAmountUsdollar(String subtotalAmountUsdollar) {
        this.subtotalAmountUsdollar = subtotalAmountUsdollar;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxAmountUsdollar() {
        return taxAmountUsdollar;
    }

    public void setTaxAmountUsdollar(String taxAmountUsdollar) {
        this.taxAmountUsdollar = taxAmountUsdollar;
    }

    public String getSubtotalTaxAmount() {
        return subtotalTaxAmount;
    }

    public void setSubtotalTaxAmount(String subtotalTaxAmount) {
        this.subtotalTaxAmount = subtotalTaxAmount;
    }

    public String getSubtotalTaxAmountUsdollar() {
        return subtotalTaxAmountUsdollar;
    }

    public void setSubtotalTaxAmountUsdollar(String subtotalTaxAmountUsdollar) {
        this.subtotalTaxAmountUsdollar = subtotalTaxAmountUsdollar;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmountUsdollar() {
        return totalAmountUsdollar;
    }

    public void setTotalAmountUsdollar(String totalAmountUsdollar) {
        this.totalAmountUsdollar = totalAmountUsdollar;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this bundle.
     */
    public List<Product> getProduct() {
        return product;
    }

    /**
     * Stores the given reference; later changes to the caller's list show up here, and null is
     * accepted.
     */
    public void setProduct(List<Product> product) {
        this.product = product;
    }

}
