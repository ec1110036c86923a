/*
 * Assigns the six view fields of a product list row holder from the inflated row by id, and nulls
 * them again on unbind. ProductListAdapter's row holder triggers this from its constructor through
 * ButterKnife.bind on the list_item_view row, so every id used here has to be present in that
 * layout as the matching widget class. If one is missing, holder creation fails at once rather
 * than when a field is first touched.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; it is reset to null there.
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.record_list_item_container, "field 'mainLayout'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_list_item_menu, "field 'ivMenu'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.compatCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_list_item_selection, "field 'compatCheckBox'", AppCompatCheckBox.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so binding data to it would fail until it is
    // bound again.
    target.mainLayout = null;
    target.tvHeader = null;
    target.ivMenu = null;
    target.tvValue = null;
    target.compatCheckBox = null;
    target.tvStatus = null;
  }
}
