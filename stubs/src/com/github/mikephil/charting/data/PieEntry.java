/* Stand-in for MPAndroidChart's PieEntry (library not served here): one slice's value and label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }
}
