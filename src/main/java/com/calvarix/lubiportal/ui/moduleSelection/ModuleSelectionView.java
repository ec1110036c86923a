/*
 * View contract the selection activity implements, adding nothing beyond BaseView.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface ModuleSelectionView extends BaseView {
}
