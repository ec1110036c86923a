/*
 * Binds a boolean field to a checkbox whose label is rendered from HTML and whose tag holds the
 * field name. Checking or unchecking rewrites the field's value through AppUtils.changeBoolean and
 * reports it with the current adapter position.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.AppUtils;

public class LineItemCheckBoxViewHolder extends BaseViewHolder<ModelEditData> {

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    public LineItemCheckBoxViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(ModelEditData field) {
        checkBox.setText(AppUtils.toHtml(field.getFieldLabel()));
        checkBox.setTag(field.getFieldName());
        // This listener is attached before setChecked. If the recycled box's state differs from
        // the stored value, that call fires the listener, which rewrites and reports the value
        // during binding.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            field.setValue(AppUtils.changeBoolean(String.valueOf(isChecked)));
            if (onItemValueChangeListener != null)
                onItemValueChangeListener.onChange(field.getValue(), getAdapterPosition());
        });
        checkBox.setChecked(AppUtils.isTrue(field.getValue()));
    }
}
