package com.calvarix.lubiportal.data.model.scheme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of biz_get_scheme_data: the loyalty scheme under the "scheme" key.
 */
public class SchemeDetail {

    @SerializedName("scheme")
    @Expose
    private Scheme scheme;

    public Scheme getScheme() {
        return scheme;
    }
}
