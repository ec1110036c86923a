/*
 * Maps one line item of a record's JSON to Java fields through Gson: each field's @SerializedName
 * gives the exact, case-sensitive JSON key, and the getters and setters only read and write those
 * fields. Every value, counts and amounts included, is held as a String, so any parsing, rounding
 * or arithmetic is left to callers. Most money amounts come in pairs, one under the plain key and
 * one under the same key with a _usdollar suffix, and nothing here ties the two together.
 * Implementing Serializable lets instances pass through Java serialization, for example inside a
 * ProductBundle's list.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {

    /**
     * A key missing from the JSON leaves its field null, so every getter in this class may return
     * null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("part_number")
    @Expose
    private String partNumber;
    @SerializedName("item_description")
    @Expose
    private String itemDescription;
    /**
     * The quantity is kept as text exactly as received; a caller that multiplies it must parse it
     * first and handle null or text that is not a number.
     */
    @SerializedName("product_qty")
    @Expose
    private String productQty;
    /**
     * The local value and its _usdollar twin are separate fields filled from separate keys, so
     * setting one never updates the other.
     */
    @SerializedName("product_cost_price")
    @Expose
    private String productCostPrice;
    @SerializedName("product_cost_price_usdollar")
    @Expose
    private String productCostPriceUsdollar;
    @SerializedName("product_list_price")
    @Expose
    private String productListPrice;
    @SerializedName("product_list_price_usdollar")
    @Expose
    private String productListPriceUsdollar;
    /**
     * product_discount, product_discount_amount and discount are three separate keys stored
     * independently; none is derived from another here.
     */
    @SerializedName("product_discount")
    @Expose
    private String productDiscount;
    @SerializedName("product_discount_usdollar")
    @Expose
    private String productDiscountUsdollar;
    @SerializedName("product_discount_amount")
    @Expose
    private String productDiscountAmount;
    @SerializedName("product_discount_amount_usdollar")
    @Expose
    private String productDiscountAmountUsdollar;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("product_unit_price")
    @Expose
    private String productUnitPrice;
    @SerializedName("product_unit_price_usdollar")
    @Expose
    private String productUnitPriceUsdollar;
    @SerializedName("vat_amt")
    @Expose
    private String vatAmt;
    @SerializedName("vat_amt_usdollar")
    @Expose
    private String vatAmtUsdollar;
    /**
     * The total is stored as received, not computed from quantity, unit price, discount and VAT,
     * so changing those through setters leaves it unchanged.
     */
    @SerializedName("product_total_price")
    @Expose
    private String productTotalPrice;
    @SerializedName("product_total_price_usdollar")
    @Expose
    private String productTotalPriceUsdollar;
    @SerializedName("vat")
    @Expose
    private String vat;
    /**
     * Read from parent_type as given; nothing in this class checks or uses its value.
     */
    @SerializedName("parent_type")
    @Expose
    private String parentType;

    public String getName() {
        return name;
    }

    /**
     * Setters replace the value without validation; null and empty strings are stored as given.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getProductCostPrice() {
        return productCostPrice;
    }

    public void setProductCostPrice(String productCostPrice) {
        this.productCostPrice = productCostPrice;
    }

    public String getProductCostPriceUsdollar() {
        return productCostPriceUsdollar;
    }

    public void setProductCostPriceUsdollar(String productCostPriceUsdollar) {
        this.productCostPriceUsdollar = productCostPriceUsdollar;
    }

    public String getProductListPrice() {
        return productListPrice;
    }

    public void setProductListPrice(String productListPrice) {
        this.productListPrice = productListPrice;
    }

    public String getProductListPriceUsdollar() {
        return productListPriceUsdollar;
    }

    public void setProductListPriceUsdollar(String productListPriceUsdollar) {
        this.productListPriceUsdollar = productListPriceUsdollar;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getProductDiscountUsdollar() {
        return productDiscountUsdollar;
    }

    public void setProductDiscountUsdollar(String productDiscountUsdollar) {
        this.productDiscountUsdollar = productDiscountUsdollar;
    }

    public String getProductDiscountAmount() {
        return productDiscountAmount;
    }

    public void setProductDiscountAmount(String productDiscountAmount) {
        this.productDiscountAmount = productDiscountAmount;
    }

    public String getProductDiscountAmountUsdollar() {
        return productDiscountAmountUsdollar;
    }

    public void setProductDiscountAmountUsdollar(String productDiscountAmountUsdollar) {
        this.productDiscountAmountUsdollar = productDiscountAmountUsdollar;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(String productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public String getProductUnitPriceUsdollar() {
        return productUnitPriceUsdollar;
    }

    public void setProductUnitPriceUsdollar(String productUnitPriceUsdollar) {
        this.productUnitPriceUsdollar = productUnitPriceUsdollar;
    }

    public String getVatAmt() {
        return vatAmt;
    }

    public void setVatAmt(String vatAmt) {
        this.vatAmt = vatAmt;
    }

    public String getVatAmtUsdollar() {
        return vatAmtUsdollar;
    }

    public void setVatAmtUsdollar(String vatAmtUsdollar) {
        this.vatAmtUsdollar = vatAmtUsdollar;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    public String getProductTotalPriceUsdollar() {
        return productTotalPriceUsdollar;
    }

    public void setProductTotalPriceUsdollar(String productTotalPriceUsdollar) {
        this.productTotalPriceUsdollar = productTotalPriceUsdollar;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

}
