/*
 * Connects a BAEditViewHolder to its layout. The constructor looks up each bound id under the
 * source view and stores the typed widget in the matching holder field. unbind clears them all, so
 * the holder no longer keeps those views alive. The two calls form a one-time pair, because unbind
 * refuses a second call.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class BAEditViewHolder_ViewBinding implements Unbinder {
  /**
   * This stays non-null between construction and the first unbind, and unbind treats null here as
   * a sign that the bindings were already cleared.
   */
  private BAEditViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor leads here, with the holder as the target and the
   * inflated root as the source.
   */
  public BAEditViewHolder_ViewBinding(BAEditViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type. A layout missing any one of these widgets therefore stops binding at the first
    // such field, and the fields after it stay unset.
    target.baEditToolBar = Utils.findRequiredViewAsType(source, R.id.baEditToolBar, "field 'baEditToolBar'", Toolbar.class);
    target.baMultiImageViewRv = Utils.findRequiredViewAsType(source, R.id.baMultiImageViewRv, "field 'baMultiImageViewRv'", RecyclerView.class);
    target.ivAddBAImages = Utils.findRequiredViewAsType(source, R.id.ivAddBAImages, "field 'ivAddBAImages'", ImageView.class);
    target.etBAQuantityLayout = Utils.findRequiredViewAsType(source, R.id.etBAQuantityLayout, "field 'etBAQuantityLayout'", TextInputLayout.class);
    target.edtBAQuantity = Utils.findRequiredViewAsType(source, R.id.edtBAQuantity, "field 'edtBAQuantity'", EditText.class);
    target.etBAAmountLayout = Utils.findRequiredViewAsType(source, R.id.etBAAmountLayout, "field 'etBAAmountLayout'", TextInputLayout.class);
    target.edtBAAmount = Utils.findRequiredViewAsType(source, R.id.edtBAAmount, "field 'edtBAAmount'", EditText.class);
    target.etBASizeLayout = Utils.findRequiredViewAsType(source, R.id.etBASizeLayout, "field 'etBASizeLayout'", TextInputLayout.class);
    target.edtBASize = Utils.findRequiredViewAsType(source, R.id.edtBASize, "field 'edtBASize'", EditText.class);
    target.etBADescriptionLayout = Utils.findRequiredViewAsType(source, R.id.etBADescriptionLayout, "field 'etBADescriptionLayout'", TextInputLayout.class);
    target.edtBADescription = Utils.findRequiredViewAsType(source, R.id.edtBADescription, "field 'edtBADescription'", EditText.class);
    target.spinnerBAStatus = Utils.findRequiredViewAsType(source, R.id.spinnerBAStatus, "field 'spinnerBAStatus'", AppCompatSpinner.class);
    target.etBATypeLayout = Utils.findRequiredViewAsType(source, R.id.etBATypeLayout, "field 'etBATypeLayout'", TextInputLayout.class);
    target.edtBAType = Utils.findRequiredViewAsType(source, R.id.edtBAType, "field 'edtBAType'", EditText.class);
    target.spinnerBASubType = Utils.findRequiredViewAsType(source, R.id.spinnerBASubType, "field 'spinnerBASubType'", AppCompatSpinner.class);
    target.baAttachmentContainer = Utils.findRequiredViewAsType(source, R.id.baAttachmentContainer, "field 'baAttachmentContainer'", CardView.class);
    target.subTypeLayout = Utils.findRequiredViewAsType(source, R.id.subTypeLayout, "field 'subTypeLayout'", LinearLayout.class);
  }

  /**
   * Fields are nulled in the same order they were bound, so a field added to the holder needs a
   * line in both places.
   */
  @Override
  public void unbind() {
    BAEditViewHolder target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.baEditToolBar = null;
    target.baMultiImageViewRv = null;
    target.ivAddBAImages = null;
    target.etBAQuantityLayout = null;
    target.edtBAQuantity = null;
    target.etBAAmountLayout = null;
    target.edtBAAmount = null;
    target.etBASizeLayout = null;
    target.edtBASize = null;
    target.etBADescriptionLayout = null;
    target.edtBADescription = null;
    target.spinnerBAStatus = null;
    target.etBATypeLayout = null;
    target.edtBAType = null;
    target.spinnerBASubType = null;
    target.baAttachmentContainer = null;
    target.subTypeLayout = null;
  }
}
