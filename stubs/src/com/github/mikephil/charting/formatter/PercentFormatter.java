/* Stand-in for MPAndroidChart's PercentFormatter (library not served here): a value formatter that
   the app hands to PieData. */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
