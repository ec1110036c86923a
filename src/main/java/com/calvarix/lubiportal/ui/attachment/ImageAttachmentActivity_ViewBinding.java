/*
 * Wires ImageAttachmentActivity's preview and two buttons to the views with the matching ids, and
 * routes taps on the buttons to OnClickOpenCamera and OnSaveImage. The clicked views are kept in
 * their own fields so that unbind can detach the listeners after clearing the activity's
 * references.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ImageAttachmentActivity_ViewBinding implements Unbinder {
  private ImageAttachmentActivity target;

  private View btnClearView;

  private View btnSaveView;

  public ImageAttachmentActivity_ViewBinding(ImageAttachmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageAttachmentActivity_ViewBinding(final ImageAttachmentActivity target, View source) {
    this.target = target;

    View view;
    target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mImagePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_camera, "field 'btnClear' and method 'OnClickOpenCamera'");
    target.btnClear = Utils.castView(view, R.id.btn_open_camera, "field 'btnClear'", Button.class);
    btnClearView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click delivered in quick
    // succession, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOpenCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_image, "field 'btnSave' and method 'OnSaveImage'");
    target.btnSave = Utils.castView(view, R.id.btn_save_image, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSaveImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageAttachmentActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePreview = null;
    target.btnClear = null;
    target.btnSave = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
