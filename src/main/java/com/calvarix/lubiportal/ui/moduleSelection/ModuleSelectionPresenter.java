/*
 * Presenter contract for module selection, adding nothing beyond BasePresenter.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface ModuleSelectionPresenter extends BasePresenter {
}
