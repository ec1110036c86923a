/*
 * Defines the callback that hands parsed global search results back to the search screen.
 */
package com.calvarix.lubiportal.ui.search;

import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.ui.base.BaseView;

import java.util.ArrayList;

public interface SearchView extends BaseView {
    void onGlobalSearchResponse(ArrayList<ModelSearchModules> searchModules);
}
