// Stand-in for MPAndroidChart: the data sets of a chart and their value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> mDataSets;
    private ValueFormatter mFormatter = new ValueFormatter();

    public ChartData(List<T> dataSets) { mDataSets = dataSets; }
    public List<T> getDataSets() { return mDataSets; }
    public void setValueFormatter(ValueFormatter formatter) { mFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return mFormatter; }
}
