// Stand-in for MPAndroidChart: one series of bars with its name and colour.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }
}
