/*
 * Callbacks the main presenter uses to update the screen: the title, the profile image, and
 * selection mode on and off.
 */
package com.calvarix.lubiportal.ui.main;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseView;

public interface MainView extends BaseView {
    void updateTitle(Modules modules);
    void setupImage();
    void disableSelectionMode();
    void enableSelectionMode();
}
