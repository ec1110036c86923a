/*
 * Connects a FileViewHolder to its layout. The constructor looks up the required value_edt view as
 * a CustomEditText and assigns it to etValue. unbind nulls that field, and a second call throws
 * IllegalStateException.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;

public class FileViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the binding as already released.
     */
    private FileViewHolder target;

    public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
        this.target = target;

        target.etValue = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'etValue'", CustomEditText.class);
    }

    @Override
    public void unbind() {
        FileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etValue = null;
    }
}
