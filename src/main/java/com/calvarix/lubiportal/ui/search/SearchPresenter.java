/*
 * Declares the global search presenter contract, which takes the chosen modules and the query
 * text.
 */
package com.calvarix.lubiportal.ui.search;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;

import java.util.ArrayList;

public interface SearchPresenter<V extends SearchView>extends BasePresenter<V> {

    void performGlobalSearch(ArrayList<Modules> selectedModulesAl, String searchString);
}
