// Stand-in for MPAndroidChart: pie data holding its single data set.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) { super(Collections.singletonList(dataSet)); }
    public PieDataSet getDataSet() { return getDataSets().get(0); }
}
