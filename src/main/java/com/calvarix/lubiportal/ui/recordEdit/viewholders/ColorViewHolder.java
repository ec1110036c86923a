/*
 * Binds a colour field, shown as read-only hex text beside a swatch. Tapping the text opens a
 * colour picker seeded with the current colour. A picked colour is written to the model as
 * #rrggbb, shown in the text and painted on the swatch.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.AppUtils;

public class ColorViewHolder extends BaseViewHolder<ModelEditData> {


    @BindView(R.id.value_edt)
    CustomEditText etValue;

    @BindView(R.id.ivColor)
    ImageView ivColor;


    public ColorViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(final ModelEditData editData) {
        // The text is never typed into; it changes only through the picker below.
        etValue.setEditable(false);
        etValue.setHint(editData.getFieldLabel());
        etValue.setInputType(editData.getInputType());
        etValue.setOnTextChangeListener(editData::setValue);
        etValue.setText(editData.getValue());
        etValue.setError(editData.getError());

        // An empty value shows a grey swatch; a non-empty value must be a string that
        // Color.parseColor accepts.
        int color = Color.parseColor("#555555");
        if (!TextUtils.isEmpty(editData.getValue()))
            color = Color.parseColor(editData.getValue());
        ivColor.setBackgroundColor(color);

        // The view's context must be an Activity, because the dialog is shown through that
        // activity's fragment manager.
        etValue.setOnClickListener(view -> showColorDialog((Activity) view.getContext(), editData));
    }

    private void showColorDialog(Activity context, ModelEditData modelEditData) {
        AppUtils.hideKeyBoard(context);
        int selectedColor = Color.parseColor("#555555");
        if (!TextUtils.isEmpty(modelEditData.getValue()))
            selectedColor = Color.parseColor(modelEditData.getValue());

        ivColor.setBackgroundColor(selectedColor);
        ColorPickerDialog. Builder builder  = ColorPickerDialog.newBuilder();
        builder.setColor(selectedColor);
        ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                int iRed = Color.red(color);
                int iBlue = Color.blue(color);
                int iGreen = Color.green(color);
                // Alpha is dropped and each channel becomes two lowercase hex digits; for example,
                // red 255, green 128 and blue 0 give #ff8000.
                String hexColor = String.format("#%02x%02x%02x", iRed, iGreen, iBlue);
                modelEditData.setValue(hexColor);
                etValue.setText(hexColor);
                ivColor.setBackgroundColor(Color.parseColor(hexColor));
                Log.d("R-Color", hexColor);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        // The dialog is shown on the platform fragment manager under the tag TextColor; dismissing
        // it without a pick leaves the value unchanged.
        dialog.show(context.getFragmentManager(), "TextColor");
    }
}
