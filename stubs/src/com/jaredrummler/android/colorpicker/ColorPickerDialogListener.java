/* Stand-in for jaredrummler colorpicker's ColorPickerDialogListener (library not served here):
 * receives the colour chosen in a ColorPickerDialog. */
package com.jaredrummler.android.colorpicker;

public interface ColorPickerDialogListener {

    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
