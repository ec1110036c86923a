/* Stand-in for MPAndroidChart's PieDataSet (library not served here): the slices of a pie and the
   colours they are drawn in, taken in turn. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private boolean drawIcons = true;
    private float sliceSpace;
    private float selectionShift;
    private int[] colors = {0xFF8CEAFF};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    public void setSliceSpace(float spaceDp) {
        this.sliceSpace = spaceDp;
    }

    public void setSelectionShift(float shiftDp) {
        this.selectionShift = shiftDp;
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    /** The slices, in drawing order (used by the stand-in PieChart). */
    public List<PieEntry> getEntries() {
        return entries;
    }

    /** The slice colours, used in turn (used by the stand-in PieChart). */
    public int[] getColors() {
        return colors;
    }
}
