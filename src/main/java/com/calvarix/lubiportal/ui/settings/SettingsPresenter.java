/*
 * Presenter contract for the settings screen; adds nothing beyond BasePresenter.
 */
package com.calvarix.lubiportal.ui.settings;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SettingsPresenter<V extends SettingsView> extends BasePresenter<V> {
}
