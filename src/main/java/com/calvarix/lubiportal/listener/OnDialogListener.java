package com.calvarix.lubiportal.listener;

/**
 * Answer of a callback alert dialog: true for the positive button, false for the negative one.
 */
public interface OnDialogListener {

    void OnPositiveClick(boolean isPositive);
}
