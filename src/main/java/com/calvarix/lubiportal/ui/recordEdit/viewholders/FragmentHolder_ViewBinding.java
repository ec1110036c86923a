package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class FragmentHolder_ViewBinding implements Unbinder {
    private FragmentHolder target;

    public FragmentHolder_ViewBinding(FragmentHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
