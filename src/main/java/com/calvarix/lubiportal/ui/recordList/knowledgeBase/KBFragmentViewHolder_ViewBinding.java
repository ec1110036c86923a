/*
 * Fills each view field of a KBFragmentViewHolder from a root view and later clears them. The
 * constructor does all lookups at once. unbind may run a single time, after which this binding
 * keeps no reference to the holder or its views.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class KBFragmentViewHolder_ViewBinding implements Unbinder {
  private KBFragmentViewHolder target;

  @UiThread
  public KBFragmentViewHolder_ViewBinding(KBFragmentViewHolder target, View source) {
    this.target = target;

    target.kbRecyclerView = Utils.findRequiredViewAsType(source, R.id.kb_record_list_rv, "field 'kbRecyclerView'", RecyclerView.class);
    target.kbSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.kb_list_swipe_refresh_layout, "field 'kbSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.kbNoDataView = Utils.findRequiredViewAsType(source, R.id.kb_no_record_found, "field 'kbNoDataView'", NoDataFoundView.class);
    target.kbAddNewFab = Utils.findRequiredViewAsType(source, R.id.kb_add_new_record_fab, "field 'kbAddNewFab'", FloatingActionButton.class);
    target.filterSpinner = Utils.findRequiredViewAsType(source, R.id.kb_filter_spinner, "field 'filterSpinner'", AppCompatSpinner.class);
    target.kbSearchEdt = Utils.findRequiredViewAsType(source, R.id.kb_search_tv, "field 'kbSearchEdt'", AppCompatEditText.class);
    target.kbSearchIv = Utils.findRequiredViewAsType(source, R.id.kb_search_iv, "field 'kbSearchIv'", ImageView.class);
    target.kbClearSearchIv = Utils.findRequiredViewAsType(source, R.id.kb_search_clear_iv, "field 'kbClearSearchIv'", ImageView.class);
    target.kbCategorySelectionView = Utils.findRequiredViewAsType(source, R.id.kb_cat_selection_view, "field 'kbCategorySelectionView'", LinearLayout.class);
    target.deflectionSearchIv = Utils.findRequiredViewAsType(source, R.id.kb_deflection_search_iv, "field 'deflectionSearchIv'", ImageView.class);
    target.keflectionClearIv = Utils.findRequiredViewAsType(source, R.id.kb_deflection_clear_iv, "field 'keflectionClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing this.target lets the method null both sides; a
    // second call finds null and throws instead of silently doing nothing.
    KBFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets go of the views, so the holder no longer keeps the layout alive
    // after unbinding; any later use of these fields meets a null reference.
    target.kbRecyclerView = null;
    target.kbSwipeRefreshLayout = null;
    target.kbNoDataView = null;
    target.kbAddNewFab = null;
    target.filterSpinner = null;
    target.kbSearchEdt = null;
    target.kbSearchIv = null;
    target.kbClearSearchIv = null;
    target.kbCategorySelectionView = null;
    target.deflectionSearchIv = null;
    target.keflectionClearIv = null;
  }
}
