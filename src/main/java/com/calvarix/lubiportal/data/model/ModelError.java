package com.calvarix.lubiportal.data.model;

/**
 * Title and message of a failed call, handed to MyCallback.onError.
 */
public class ModelError {

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
