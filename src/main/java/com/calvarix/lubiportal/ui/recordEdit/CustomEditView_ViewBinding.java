/*
 * Binds the views of a CustomEditView to its fields, wires the add-image click, and releases all
 * of it on unbind. The two-argument constructor looks up each view under the given source root,
 * and the one-argument form uses the CustomEditView itself as that root. The binding keeps the
 * target and the clicked view so that unbind can null every bound field and detach the listener.
 * Unbind may run only once per binding.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;

public class CustomEditView_ViewBinding implements Unbinder {
  private CustomEditView target;

  private View addMultiImageView;

  /**
   * Passes the target as both owner and search root, since the views it needs sit inside the
   * CustomEditView itself.
   */
  public CustomEditView_ViewBinding(CustomEditView target) {
    this(target, target);
  }

  public CustomEditView_ViewBinding(final CustomEditView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, so a layout that lacks any of these ids cannot be bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_edit_view, "field 'recyclerView'", RecyclerView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'currencySpinner'", CustomSpinner.class);
    target.multiAttachmentPanel = Utils.findRequiredViewAsType(source, R.id.multi_image_panel_layout, "field 'multiAttachmentPanel'", CardView.class);
    View view;
    // The add-image view is looked up once and used for both the field and the click handler.
    // Keeping it in addMultiImageView lets unbind remove the listener later.
    view = Utils.findRequiredView(source, R.id.multi_image_iv_add, "field 'addMultiImageIv' and method 'onClickAddImage'");
    target.addMultiImageIv = Utils.castView(view, R.id.multi_image_iv_add, "field 'addMultiImageIv'", ImageView.class);
    addMultiImageView = view;
    // The debouncing listener ignores taps that come in quick succession, so a burst of taps calls
    // onClickAddImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage();
      }
    });
    target.multiImageRv = Utils.findRequiredViewAsType(source, R.id.multi_image_rv, "field 'multiImageRv'", RecyclerView.class);
    target.extraPanelLayout = Utils.findRequiredViewAsType(source, R.id.extra_panel_layout, "field 'extraPanelLayout'", CardView.class);
    target.extraPanelTitle = Utils.findRequiredViewAsType(source, R.id.extra_panel_title, "field 'extraPanelTitle'", TextView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.blackView = Utils.findRequiredView(source, R.id.black_view, "field 'blackView'");
    target.extraPanelTitleLayout = Utils.findRequiredViewAsType(source, R.id.extra_panel_title_layout, "field 'extraPanelTitleLayout'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    CustomEditView target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of running again on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.currencySpinner = null;
    target.multiAttachmentPanel = null;
    target.addMultiImageIv = null;
    target.multiImageRv = null;
    target.extraPanelLayout = null;
    target.extraPanelTitle = null;
    target.ivIndicator = null;
    target.blackView = null;
    target.extraPanelTitleLayout = null;
    target.noDataView = null;

    // Removing the listener keeps the anonymous class, which captures the target, from holding it
    // after unbinding.
    addMultiImageView.setOnClickListener(null);
    addMultiImageView = null;
  }
}
