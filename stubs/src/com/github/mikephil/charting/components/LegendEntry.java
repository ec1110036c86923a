/* Stand-in for MPAndroidChart's LegendEntry (library not served here): one legend label and its
   colour swatch. */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }
}
