// Stand-in for MPAndroidChart: pie chart view; keeps its PieData, draws slices as coloured arcs with value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws the slices as wedges starting at the rotation angle, each sweeping its share of the value
 * total times 360 degrees. It places value labels 1.2 radii out and can cover the centre with a
 * white hole.
 */
public class PieChart extends Chart<PieData> {

    /**
     * The hole is off with radius 0, and rotation starts at 0 degrees by default here, unlike
     * MPAndroidChart, which draws a 50 percent hole and starts at 270.
     */
    private boolean mDrawHole, mUsePercentValues;
    private float mHoleRadius, mRotationAngle;
    // 仅样式，保存不画
    private boolean mDrawCenterText, mRotationEnabled, mDrawEntryLabels;
    private float mCircleRadius, mCenterTextSize, mCenterTextRadius, mEntryLabelTextSize, mFriction;
    private float[] mCenterTextOffset;
    private int mCircleColor, mCircleAlpha, mCenterTextColor, mEntryLabelColor;
    private CharSequence mCenterText;
    private Typeface mCenterTextTypeface, mEntryLabelTypeface;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    // 中心孔半径，占饼半径的百分比
    public void setHoleRadius(float percent) { mHoleRadius = percent; }
    public void setTransparentCircleRadius(float percent) { mCircleRadius = percent; }
    public void setTransparentCircleColor(int color) { mCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { mCircleAlpha = alpha; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setCenterText(CharSequence text) { mCenterText = text; }
    public void setCenterTextColor(int color) { mCenterTextColor = color; }
    public void setCenterTextSizePixels(float size) { mCenterTextSize = size; }
    public void setCenterTextRadiusPercent(float percent) { mCenterTextRadius = percent; }
    public void setCenterTextTypeface(Typeface typeface) { mCenterTextTypeface = typeface; }
    public void setCenterTextOffset(float x, float y) { mCenterTextOffset = new float[]{x, y}; }
    // 起始角度(度)
    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }
    // 为 true 时标签用占比的百分数
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }
    public void setEntryLabelTextSize(float size) { mEntryLabelTextSize = size; }
    public void setEntryLabelTypeface(Typeface typeface) { mEntryLabelTypeface = typeface; }
    public void setDragDecelerationFrictionCoef(float coef) { mFriction = coef; }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) total += e.getValue();
        RectF area = contentRect();
        float r = Math.min(area.width(), area.height()) * 0.375f, cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float share = total > 0 ? e.getValue() / total : 0, sweep = share * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled()) { // 数值标签画在扇块外侧
                // Labels always go outside the slice with no value lines, whatever position the
                // data set holds.
                double mid = Math.toRadians(angle + sweep / 2);
                mPaint.setColor(set.getValueTextColor(i));
                canvas.drawText(mData.getValueFormatter().getPieLabel(mUsePercentValues ? share * 100f : e.getValue(), e),
                        cx + (float) Math.cos(mid) * r * 1.2f, cy + (float) Math.sin(mid) * r * 1.2f, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
    }
}
