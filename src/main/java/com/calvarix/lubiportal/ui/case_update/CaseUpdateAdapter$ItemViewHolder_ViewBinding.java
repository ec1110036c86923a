/*
 * Connects a case update row holder to its layout. The constructor looks up nine views in the row
 * by id and stores them in the holder's fields, and unbind later clears them. ButterKnife.bind in
 * the holder's constructor creates it, so every field is set before bindView reads any of them.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CaseUpdateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CaseUpdateAdapter.ItemViewHolder target;

  public CaseUpdateAdapter$ItemViewHolder_ViewBinding(CaseUpdateAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the inflated row, or the view has another
    // type, Utils throws an exception that names the field in the quoted text, instead of leaving
    // the field null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivExpandCollapse = Utils.findRequiredViewAsType(source, R.id.ivExpandCollapse, "field 'ivExpandCollapse'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.caseUpdateTv = Utils.findRequiredViewAsType(source, R.id.case_update_tv, "field 'caseUpdateTv'", WebView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.attachmentContainer = Utils.findRequiredViewAsType(source, R.id.attachment_container, "field 'attachmentContainer'", LinearLayout.class);
    target.ivAttachments = Utils.findRequiredViewAsType(source, R.id.ivAttachments, "field 'ivAttachments'", ImageView.class);
    target.caseCommentView = Utils.findRequiredViewAsType(source, R.id.case_update_cmt_view, "field 'caseCommentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail fast with IllegalStateException rather than
    // nulling the fields again.
    CaseUpdateAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivExpandCollapse = null;
    target.tvDate = null;
    target.tvComment = null;
    target.caseUpdateTv = null;
    target.mainContainer = null;
    target.attachmentContainer = null;
    target.ivAttachments = null;
    target.caseCommentView = null;
  }
}
