/*
 * View contract for the settings screen; adds nothing beyond BaseView.
 */
package com.calvarix.lubiportal.ui.settings;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface SettingsView extends BaseView {
}
