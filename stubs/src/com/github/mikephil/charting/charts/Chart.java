// Stand-in for MPAndroidChart: base chart view; keeps its data, draws "no data" text when empty.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Keeps the data and a content rectangle inset by the extra offsets in dp. onDraw hands off to
 * drawData when data is set, and otherwise centres the no-data text.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty by default in this stub, unlike MPAndroidChart, which shows a default message.
     */
    private String mNoDataText = "";
    private int mNoDataTextColor = Color.BLACK;
    private float[] mOffsets = new float[4];
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setData(T data) { mData = data; invalidate(); }
    public T getData() { return mData; }
    public void clear() { mData = null; invalidate(); }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mNoDataTextColor = color; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    // 内容区距四边的偏移(dp)
    public void setExtraOffsets(float l, float t, float r, float b) { mOffsets = new float[]{l, t, r, b}; }
    // 不做动画，直接重绘
    public void animateXY(int durationX, int durationY) { invalidate(); }
    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    protected RectF contentRect() {
        return new RectF(dp(mOffsets[0]), dp(mOffsets[1]), getWidth() - dp(mOffsets[2]), getHeight() - dp(mOffsets[3]));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null) {
            drawData(canvas);
            return;
        }
        mPaint.setColor(mNoDataTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(12));
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
    }

    protected abstract void drawData(Canvas canvas);
}
