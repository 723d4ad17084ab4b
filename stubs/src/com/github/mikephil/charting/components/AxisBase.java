// Stand-in for MPAndroidChart: axis range, label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Holds an axis range and its label settings. The label count defaults to 0 here, so no labels are
 * drawn, unlike MPAndroidChart, whose default is 6.
 */
public abstract class AxisBase {

    private float mMin, mMax = 1f;
    private int mLabelCount;
    private boolean mCenterAxisLabels;
    private ValueFormatter mFormatter = new ValueFormatter();

    public void setAxisMinimum(float min) { mMin = min; }
    public float getAxisMinimum() { return mMin; }
    public void setAxisMaximum(float max) { mMax = max; }
    // 范围为 0 时按 1 算
    public float getRange() { return mMax > mMin ? mMax - mMin : 1f; }
    public void setLabelCount(int count) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }
    // 为 true 时标签画在两刻度中间
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public void setValueFormatter(ValueFormatter formatter) { mFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return mFormatter; }

    // 第 k 个标签的值：居中时取各段中点，否则均分并含两端
    public float getLabelValue(int k) {
        if (mCenterAxisLabels) return mMin + (k + 0.5f) * getRange() / mLabelCount;
        return mLabelCount < 2 ? mMin : mMin + k * getRange() / (mLabelCount - 1);
    }
}
