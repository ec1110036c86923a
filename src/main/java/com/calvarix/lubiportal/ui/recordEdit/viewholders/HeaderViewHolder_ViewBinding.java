/*
 * Connects a HeaderViewHolder to its layout. The constructor fetches the required title TextView
 * and indicator ImageView by id and assigns them. unbind releases both, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; set to null on unbind.
     */
    private HeaderViewHolder target;

    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        this.target = target;

        target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.tvHeaderText, "field 'tvHeaderText'", TextView.class);
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderText = null;
        target.ivIndicator = null;
    }
}
