package com.calvarix.lubiportal.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of forgotPassword: {"result": "...", "message": "..."}. success is not read from the
 * JSON; the presenter sets it from result.
 */
public class ModelStatus {

    @SerializedName("result")
    private String result;
    @SerializedName("message")
    private String message;
    private transient boolean success;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
