/*
 * Connects a LineItemCheckBoxViewHolder to its layout. The constructor finds the required checkbox
 * by id and stores it in checkBox, and unbind clears it. A repeat unbind throws
 * IllegalStateException.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class LineItemCheckBoxViewHolder_ViewBinding implements Unbinder {
    private LineItemCheckBoxViewHolder target;

    public LineItemCheckBoxViewHolder_ViewBinding(LineItemCheckBoxViewHolder target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LineItemCheckBoxViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
    }
}
