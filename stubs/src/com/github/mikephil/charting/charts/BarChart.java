// Stand-in for MPAndroidChart: bar chart view; keeps its BarData, draws bars as rects with axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each data set's bars as rectangles from the baseline up, then x labels under the plot and
 * left-axis labels beside it, placing everything through the axis ranges. There is no right axis
 * here.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    /**
     * Axis ranges here come only from setAxisMinimum and setAxisMaximum, 0 to 1 when unset, unlike
     * MPAndroidChart, which derives unset ranges from the data.
     */
    private final YAxis mAxisLeft = new YAxis();

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = contentRect();
        c.set(c.left + dp(36), c.top + dp(8), c.right, c.bottom - dp(20)); // 留出标签位置
        float half = mData.getBarWidth() / 2;
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            for (BarEntry e : set.getEntries()) {
                canvas.drawRect(px(c, e.getX() - half), py(c, e.getY()), px(c, e.getX() + half), c.bottom, mPaint);
            }
        }
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < mXAxis.getLabelCount(); k++) {
            float v = mXAxis.getLabelValue(k);
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v), px(c, v), c.bottom + dp(14), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k < mAxisLeft.getLabelCount(); k++) {
            float v = mAxisLeft.getLabelValue(k);
            canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v), c.left - dp(4), py(c, v), mPaint);
        }
    }

    private float px(RectF c, float x) { return c.left + (x - mXAxis.getAxisMinimum()) / mXAxis.getRange() * c.width(); }
    private float py(RectF c, float y) { return c.bottom - (y - mAxisLeft.getAxisMinimum()) / mAxisLeft.getRange() * c.height(); }
}
