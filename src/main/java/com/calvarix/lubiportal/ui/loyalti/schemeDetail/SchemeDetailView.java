/*
 * Lists what the scheme detail presenter and screen call on the view: set the title and pager,
 * react to the scanner and back actions, show the loaded details, and report the outcome of a
 * purchase request.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.ui.base.BaseView;

import java.util.ArrayList;

public interface SchemeDetailView extends BaseView {
    void setTitle(String name);

    void setPagerAdapter(ArrayList<String> images);

    void onScannerClick();

    void onBack();

    void onFetchSchemeDetails(SchemeDetail schemeDetail);

    void onRequestFailure(String message);

    void onRequestSuccess(String message);
}
