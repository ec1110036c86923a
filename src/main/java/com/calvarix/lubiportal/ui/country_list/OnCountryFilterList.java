/*
 * Receives the adapter's filtered list after each filter pass, before rows refresh.
 */
package com.calvarix.lubiportal.ui.country_list;

import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;

import java.util.ArrayList;

public interface OnCountryFilterList {
    void onFilter(ArrayList<ModelPhoneView> list);
}
