/*
 * Connects an EmailViewHolder to its layout. The constructor finds the required email container by
 * id and stores it in the holder. unbind clears that reference, and a second call throws
 * IllegalStateException.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class EmailViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    private EmailViewHolder target;

    public EmailViewHolder_ViewBinding(EmailViewHolder target, View source) {
        this.target = target;

        target.emailContainer = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'emailContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EmailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailContainer = null;
    }
}
