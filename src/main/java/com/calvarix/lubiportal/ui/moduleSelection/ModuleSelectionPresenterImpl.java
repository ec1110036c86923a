/*
 * Presenter the selection screen installs, with all behaviour inherited from BasePresenterImpl.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import com.calvarix.lubiportal.ui.base.BasePresenterImpl;

public class ModuleSelectionPresenterImpl extends BasePresenterImpl implements ModuleSelectionPresenter {
}
