/*
 * Binds a phone entry row: the PhoneView receives the whole ModelPhoneView through setUpData, its
 * text changes are written back into the model, and clicks go to the item click listener with the
 * row position.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.customViews.PhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;

public class PhoneViewHolder extends BaseViewHolder<ModelPhoneView> {

    @BindView(R.id.value_edt)
    PhoneView etValue;

    public PhoneViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(ModelPhoneView item, int pos) {

        // Set before setUpData, so text loaded from the model compares equal, ignoring case, and
        // is not written back.
        etValue.setOnTextChangeListener(s -> {

            if(s.equalsIgnoreCase(item.getValue()))
                return;
            item.setValue(s);
        });

        etValue.setUpData(item);

        etValue.setOnClickListener(view -> {
            if(mItemClickListener!=null){
                mItemClickListener.onClick(view,item,pos);
            }
        });
    }
}
