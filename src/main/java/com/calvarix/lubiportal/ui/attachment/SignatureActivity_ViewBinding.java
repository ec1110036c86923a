/*
 * Binds the signature activity's pad and its clear and save buttons from a view tree into the
 * activity's fields, and routes taps on the buttons to the activity's clear and save handlers. The
 * constructor looks up each view by id and fails if a required one is absent. It keeps the two
 * button views so that unbind can remove their listeners. unbind then clears every field and
 * listener once, and a second call throws.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.calvarix.lubiportal.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    private View view7f0900ae;
    private View view7f0900b2;

    public SignatureActivity_ViewBinding(SignatureActivity target) {
        // Searches the whole window, so the layout must already be set; BaseActivity calls
        // setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        View view;
        target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
        // One lookup feeds both the field cast and the click listener, and the description names
        // both so a failure message points at either use.
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClearClick'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
        view7f0900ae = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread next runs, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        view7f0900b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        // A null target marks bindings already cleared, which makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignaturePad = null;
        target.btnClear = null;
        target.btnSave = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding it after unbind.
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;
    }
}
