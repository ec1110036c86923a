/* Stand-in for jaredrummler colorpicker's ColorPickerDialog (library not served here): a plain
 * framework DialogFragment with red, green and blue sliders, a preview swatch and the hex code.
 * The select button reports the colour to the listener; any dismissal reports onDialogDismissed. */
package com.jaredrummler.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Builds the picker in code: a preview swatch, a hex label and three 0 to 255 sliders, seeded from
 * the builder's colour or, after recreation, from the saved colour. Each slider change rebuilds
 * selectedColor and refreshes the swatch and hex. Select reports the colour with the dialog id;
 * every dismissal, including the one after Select, calls onDialogDismissed.
 */
public class ColorPickerDialog extends DialogFragment {

    private static final String ARG_ID = "id";
    private static final String ARG_COLOR = "color";
    private static final String STATE_COLOR = "selected_color";

    private ColorPickerDialogListener colorPickerDialogListener;
    private int selectedColor;
    private int dialogId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener colorPickerDialogListener) {
        this.colorPickerDialogListener = colorPickerDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        dialogId = args.getInt(ARG_ID);
        selectedColor = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_COLOR) : args.getInt(ARG_COLOR, Color.BLACK);

        Context context = getActivity();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);

        final View preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        final TextView hex = new TextView(context);
        hex.setTextColor(Color.BLACK);
        hex.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(hex);

        final SeekBar red = addChannel(context, content, "Red", Color.red(selectedColor));
        final SeekBar green = addChannel(context, content, "Green", Color.green(selectedColor));
        final SeekBar blue = addChannel(context, content, "Blue", Color.blue(selectedColor));

        final Runnable update = () -> {
            // The picked colour is always fully opaque, even when the starting colour had an alpha
            // below 0xFF.
            selectedColor = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
            preview.setBackgroundColor(selectedColor);
            hex.setText(String.format("#%06X", 0xFFFFFF & selectedColor));
        };
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(onChange);
        green.setOnSeekBarChangeListener(onChange);
        blue.setOnSeekBarChangeListener(onChange);
        update.run();

        return new AlertDialog.Builder(context)
                .setTitle("Select color")
                .setView(content)
                .setPositiveButton("Select", (dialog, which) -> {
                    if (colorPickerDialogListener != null) {
                        colorPickerDialogListener.onColorSelected(dialogId, selectedColor);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }

    private SeekBar addChannel(Context context, LinearLayout parent, String label, int value) {
        TextView title = new TextView(context);
        title.setText(label);
        title.setTextColor(Color.DKGRAY);
        parent.addView(title);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(255);
        seekBar.setProgress(value);
        parent.addView(seekBar);
        return seekBar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_COLOR, selectedColor);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (colorPickerDialogListener != null) {
            colorPickerDialogListener.onDialogDismissed(dialogId);
        }
    }

    /**
     * Collects the dialog's settings; create() makes the dialog.
     */
    public static final class Builder {
        private int color = Color.BLACK;

        Builder() {
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public ColorPickerDialog create() {
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            // Every dialog gets id 0, because this Builder has no setDialogId, unlike the
            // library's Builder.
            args.putInt(ARG_ID, 0);
            args.putInt(ARG_COLOR, color);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
