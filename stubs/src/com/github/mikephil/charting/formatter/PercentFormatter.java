// Stand-in for MPAndroidChart: the percent formatter that the pie charts extend; they set mFormat themselves.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    protected DecimalFormat mFormat;
}
