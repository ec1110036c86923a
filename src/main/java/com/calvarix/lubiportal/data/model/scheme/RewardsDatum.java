package com.calvarix.lubiportal.data.model.scheme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reward tier of a scheme: the reward's name, the purchase quantity that earns it and its
 * image URL.
 */
public class RewardsDatum {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("reward_image")
    @Expose
    private String rewardImage;

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRewardImage() {
        return rewardImage;
    }
}
