/* Stand-in for MPAndroidChart's Entry (library not served here): the base type of chart entries,
   passed to OnChartValueSelectedListener. */
package com.github.mikephil.charting.data;

public class Entry {
}
