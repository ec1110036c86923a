/*
 * Shows a section header of an expandable list and turns its arrow to match the group's state.
 * expand rotates the arrow 180 degrees, collapse rotates it back to 0, and both tint it black.
 * Views are bound in the constructor.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditHeader;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class HeaderViewHolder extends GroupViewHolder {

    @BindView(R.id.tvHeaderText)
    TextView tvHeaderText;

    @BindView(R.id.ivIndicator)
    ImageView ivIndicator;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only expands: nothing here collapses a header that is not open by default, so it keeps
     * whatever state its group already has.
     */
    public void bindView(ModelEditHeader editHeader) {
        tvHeaderText.setText(editHeader.getTitle());
        if (editHeader.isOpenByDefault()) expand();
    }

    @Override
    public void expand() {
        super.expand();
        ivIndicator.setRotation(180);
        ivIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.black)));
    }

    @Override
    public void collapse() {
        super.collapse();
        ivIndicator.setRotation(0);
        ivIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.black)));
    }
}
