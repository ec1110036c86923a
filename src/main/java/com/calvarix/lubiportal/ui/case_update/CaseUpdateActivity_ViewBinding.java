/*
 * Connects CaseUpdateActivity's annotated fields to views found by id under a source view. Clicks
 * on the send and attachment views are routed to sendUpdate and selectAttachment through
 * debouncing listeners. A required lookup throws with a message naming the field or method when
 * the id is absent or the view has the wrong type. unbind reverses all of this and can run only
 * once.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class CaseUpdateActivity_ViewBinding implements Unbinder {
  private CaseUpdateActivity target;

  /**
   * Send view, kept so unbind can detach its click listener.
   */
  private View view7f09024f;

  /**
   * Attachment view, kept for the same reason. The activity has no field for it, so it is held
   * only here.
   */
  private View view7f090239;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public CaseUpdateActivity_ViewBinding(CaseUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaseUpdateActivity_ViewBinding(final CaseUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvCaseUpdates = Utils.findRequiredViewAsType(source, R.id.rvCaseUpdates, "field 'rvCaseUpdates'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", AppCompatEditText.class);
    // The send view is found once, then cast into its field and given the click listener.
    view = Utils.findRequiredView(source, R.id.ivSendUpdate, "field 'ivSendUpdate' and method 'sendUpdate'");
    target.ivSendUpdate = Utils.castView(view, R.id.ivSendUpdate, "field 'ivSendUpdate'", ImageView.class);
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendUpdate();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.cbInternalUpdate = Utils.findRequiredViewAsType(source, R.id.cbInternalUpdate, "field 'cbInternalUpdate'", CheckBox.class);
    target.tvCaseName = Utils.findRequiredViewAsType(source, R.id.tvCaseName, "field 'tvCaseName'", TextView.class);
    target.swExpand = Utils.findRequiredViewAsType(source, R.id.swExpand, "field 'swExpand'", SwitchCompat.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", NoDataFoundView.class);
    target.attachmentView = Utils.findRequiredViewAsType(source, R.id.attachmentRootVew, "field 'attachmentView'", LinearLayout.class);
    // The attachment view is bound only for its click. The clicked view is passed on so the popup
    // menu can anchor to it.
    view = Utils.findRequiredView(source, R.id.ivCommentAttachment, "method 'selectAttachment'");
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAttachment(v);
      }
    });
  }

  /**
   * Nulls every bound field and detaches both click listeners. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    CaseUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvCaseUpdates = null;
    target.etComment = null;
    target.ivSendUpdate = null;
    target.mRefreshLayout = null;
    target.cbInternalUpdate = null;
    target.tvCaseName = null;
    target.swExpand = null;
    target.noDataView = null;
    target.attachmentView = null;

    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
  }
}
