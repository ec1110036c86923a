/* Stand-in for MPAndroidChart's Legend (library not served here): whether the legend is shown and
   the custom entries set for it. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend {

    private boolean enabled = true;
    private List<LegendEntry> customEntries = new ArrayList<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustom(List<LegendEntry> entries) {
        this.customEntries = entries;
    }
}
