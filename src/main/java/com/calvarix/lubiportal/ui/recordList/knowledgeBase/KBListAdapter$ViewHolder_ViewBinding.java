/*
 * Does the same lookup-and-clear work for a KBListAdapter row holder. It binds the row container,
 * the title and date texts, the expand icon, the description panel and the WebView that shows the
 * description.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class KBListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KBListAdapter.ViewHolder target;

  @UiThread
  public KBListAdapter$ViewHolder_ViewBinding(KBListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so construction throws if the row layout lacks any of these ids or
    // gives one a different view class.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.kb_record_list_item_container, "field 'mainLayout'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.kb_name_tv, "field 'tvHeader'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.kb_date_cat_tv, "field 'tvValue'", TextView.class);
    target.kbExpandeIv = Utils.findRequiredViewAsType(source, R.id.kb_expand_iv, "field 'kbExpandeIv'", ImageView.class);
    target.kbDescView = Utils.findRequiredViewAsType(source, R.id.kb_desc_view, "field 'kbDescView'", LinearLayout.class);
    // The field kbDescTv is looked up as a WebView, matching its declaration in
    // KBListAdapter.ViewHolder, so the layout view with this id must be a WebView.
    target.kbDescTv = Utils.findRequiredViewAsType(source, R.id.kv_desc_tv, "field 'kbDescTv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds; later calls throw because target was already set to null.
    KBListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tvHeader = null;
    target.tvValue = null;
    target.kbExpandeIv = null;
    target.kbDescView = null;
    target.kbDescTv = null;
  }
}
