/*
 * Fills each view field of BADetailActivityViewHolder from a source view and later clears them.
 * The constructor looks up every id under source and casts the match to the field's declared
 * widget type; unbind sets each field back to null, and may be called once. The fields are
 * package-private in the holder, so this class, in the same package, can assign them directly. The
 * description string passed with each lookup names the field in the error raised when an id is
 * missing or has a different type.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class BADetailActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, which marks the binding as cleared.
   */
  private BADetailActivityViewHolder target;

  /**
   * Every lookup is required: findRequiredViewAsType throws when source has no view with the id. A
   * layout missing any of these ids therefore fails here, not later on a null field.
   */
  public BADetailActivityViewHolder_ViewBinding(BADetailActivityViewHolder target, View source) {
    this.target = target;

    // Bound as the androidx Toolbar type, the type that setSupportActionBar in the activity
    // accepts.
    target.baDetailToolBar = Utils.findRequiredViewAsType(source, R.id.baDetailToolBar, "field 'baDetailToolBar'", Toolbar.class);
    target.baDetailAttachmentContainer = Utils.findRequiredViewAsType(source, R.id.baDetailAttachmentContainer, "field 'baDetailAttachmentContainer'", CardView.class);
    target.baDetailMultiImageViewRv = Utils.findRequiredViewAsType(source, R.id.baDetailMultiImageViewRv, "field 'baDetailMultiImageViewRv'", RecyclerView.class);
    target.etBAReqLayout = Utils.findRequiredViewAsType(source, R.id.etBAReqLayout, "field 'etBAReqLayout'", TextInputLayout.class);
    target.edtDetailBAReq = Utils.findRequiredViewAsType(source, R.id.edtDetailBAReq, "field 'edtDetailBAReq'", EditText.class);
    target.etBAActivityLayout = Utils.findRequiredViewAsType(source, R.id.etBAActivityLayout, "field 'etBAActivityLayout'", TextInputLayout.class);
    target.edtDetailBAActivity = Utils.findRequiredViewAsType(source, R.id.edtDetailBAActivity, "field 'edtDetailBAActivity'", EditText.class);
    target.etBAQuantityLayout = Utils.findRequiredViewAsType(source, R.id.etBAQuantityLayout, "field 'etBAQuantityLayout'", TextInputLayout.class);
    target.edtDetailBAQuantity = Utils.findRequiredViewAsType(source, R.id.edtDetailBAQuantity, "field 'edtDetailBAQuantity'", EditText.class);
    target.etBAAmountLayout = Utils.findRequiredViewAsType(source, R.id.etBAAmountLayout, "field 'etBAAmountLayout'", TextInputLayout.class);
    target.edtDetailBAAmount = Utils.findRequiredViewAsType(source, R.id.edtDetailBAAmount, "field 'edtDetailBAAmount'", EditText.class);
    target.edtDetailBASubType = Utils.findRequiredViewAsType(source, R.id.edtDetailBASubType, "field 'edtDetailBASubType'", EditText.class);
    target.etBASizeLayout = Utils.findRequiredViewAsType(source, R.id.etBASizeLayout, "field 'etBASizeLayout'", TextInputLayout.class);
    target.edtDetailBASize = Utils.findRequiredViewAsType(source, R.id.edtDetailBASize, "field 'edtDetailBASize'", EditText.class);
    target.etBADescriptionLayout = Utils.findRequiredViewAsType(source, R.id.etBADescriptionLayout, "field 'etBADescriptionLayout'", TextInputLayout.class);
    target.edtDetailBADescription = Utils.findRequiredViewAsType(source, R.id.edtDetailBADescription, "field 'edtDetailBADescription'", EditText.class);
    target.etBATypeLayout = Utils.findRequiredViewAsType(source, R.id.etBATypeLayout, "field 'etBATypeLayout'", TextInputLayout.class);
    target.edtDetailBAType = Utils.findRequiredViewAsType(source, R.id.edtDetailBAType, "field 'edtDetailBAType'", EditText.class);
    target.edtDetailBAStatus = Utils.findRequiredViewAsType(source, R.id.edtDetailBAStatus, "field 'edtDetailBAStatus'", EditText.class);
    target.etBADateLayout = Utils.findRequiredViewAsType(source, R.id.etBADateLayout, "field 'etBADateLayout'", TextInputLayout.class);
    target.edtDetailBADate = Utils.findRequiredViewAsType(source, R.id.edtDetailBADate, "field 'edtDetailBADate'", EditText.class);
    // Unlike the TextInputLayout wrappers above, this id is cast to LinearLayout, so the layout
    // must declare it as one.
    target.etDealerShareAmountLayout = Utils.findRequiredViewAsType(source, R.id.etDealerShareAmountLayout, "field 'etDealerShareAmountLayout'", LinearLayout.class);
    target.edtDealerAmountSharePer = Utils.findRequiredViewAsType(source, R.id.edtDealerAmountSharePer, "field 'edtDealerAmountSharePer'", EditText.class);
    target.edtDealerAmountShare = Utils.findRequiredViewAsType(source, R.id.edtDealerAmountShare, "field 'edtDealerAmountShare'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below still reaches
    // the holder.
    BADetailActivityViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive the layout without keeping its views.
    target.baDetailToolBar = null;
    target.baDetailAttachmentContainer = null;
    target.baDetailMultiImageViewRv = null;
    target.etBAReqLayout = null;
    target.edtDetailBAReq = null;
    target.etBAActivityLayout = null;
    target.edtDetailBAActivity = null;
    target.etBAQuantityLayout = null;
    target.edtDetailBAQuantity = null;
    target.etBAAmountLayout = null;
    target.edtDetailBAAmount = null;
    target.edtDetailBASubType = null;
    target.etBASizeLayout = null;
    target.edtDetailBASize = null;
    target.etBADescriptionLayout = null;
    target.edtDetailBADescription = null;
    target.etBATypeLayout = null;
    target.edtDetailBAType = null;
    target.edtDetailBAStatus = null;
    target.etBADateLayout = null;
    target.edtDetailBADate = null;
    target.etDealerShareAmountLayout = null;
    target.edtDealerAmountSharePer = null;
    target.edtDealerAmountShare = null;
  }
}
