/* Stand-in for MPAndroidChart's Description (library not served here): the chart's description
   text and whether it is shown. */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;
    private String text = "Description Label";

    public Description() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
