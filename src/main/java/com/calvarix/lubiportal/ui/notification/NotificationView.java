/*
 * The view contract the presenter drives: it adds access to the screen's view holder and an error
 * dialog to the base view.
 */
package com.calvarix.lubiportal.ui.notification;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface NotificationView extends BaseView {
    NotificationViewHolder getViewHolder();

    void showError(String errorMessage);


}
