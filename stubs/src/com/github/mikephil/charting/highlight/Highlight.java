/* Stand-in for MPAndroidChart's Highlight (library not served here): the marker of a selected
   value, passed to OnChartValueSelectedListener. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
