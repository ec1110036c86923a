/*
 * Gson data model for a live-stock response. Its four fields are filled from the JSON keys
 * live_stock, flag, msg and product_details, and are read and written through plain getters and
 * setters.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelLiveStock {


    @SerializedName("live_stock")
    @Expose
    private LiveStock liveStock;
    /**
     * The flag is a Boolean wrapper rather than a boolean, so a response without a flag key leaves
     * it null instead of false. Callers must null-check it before unboxing.
     */
    @SerializedName("flag")
    @Expose
    private Boolean flag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("product_details")
    @Expose
    private ProductDetails productDetails;

    public LiveStock getLiveStock() {
        return liveStock;
    }

    public void setLiveStock(LiveStock liveStock) {
        this.liveStock = liveStock;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

}
