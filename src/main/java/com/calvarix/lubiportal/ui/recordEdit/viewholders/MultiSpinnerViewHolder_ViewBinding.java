/*
 * Connects a MultiSpinnerViewHolder to its layout. The constructor finds the required
 * multi_select_spinner and label_tv views by id, checks their types and assigns them to the
 * holder. unbind nulls both fields, and calling it a second time throws IllegalStateException.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.customViews.MultiSpinner;

public class MultiSpinnerViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind so that a repeat call can be detected.
     */
    private MultiSpinnerViewHolder target;

    public MultiSpinnerViewHolder_ViewBinding(MultiSpinnerViewHolder target, View source) {
        this.target = target;

        target.multiSpinner = Utils.findRequiredViewAsType(source, R.id.multi_select_spinner, "field 'multiSpinner'", MultiSpinner.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        MultiSpinnerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiSpinner = null;
        target.label = null;
    }
}
