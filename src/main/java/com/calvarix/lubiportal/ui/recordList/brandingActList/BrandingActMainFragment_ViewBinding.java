/*
 * Connects the fragment to its layout. It sets the root FrameLayout field and routes clicks on the
 * add button to onClickAddNewButton through a debouncing listener, which drops repeat clicks that
 * arrive close together. unbind clears the field, removes the click listener and refuses a second
 * call.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BrandingActMainFragment_ViewBinding implements Unbinder {
    private BrandingActMainFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View addNewBrandingActFabView;

    public BrandingActMainFragment_ViewBinding(final BrandingActMainFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.branding_act_list_root_view, "field 'rootView'", FrameLayout.class);

        addNewBrandingActFabView = Utils.findRequiredView(source, R.id.addNewBrandingActFab, "method 'onClickAddNewButton'");
        addNewBrandingActFabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddNewButton(v);
            }
        });
    }

    /**
     * Throws IllegalStateException if bindings were already cleared. Otherwise it nulls rootView
     * and removes the add button's listener.
     */
    @Override
    public void unbind() {
        BrandingActMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;

        addNewBrandingActFabView.setOnClickListener(null);
        addNewBrandingActFabView = null;

    }

}
