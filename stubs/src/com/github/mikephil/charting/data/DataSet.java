// Stand-in for MPAndroidChart: a labelled list of entries with colours and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Collections;
import java.util.List;

/**
 * Holds a series' entries, colours used in a cycle, and value text style. Colours are null until
 * set, so getColor fails, unlike MPAndroidChart, which starts with one default colour.
 */
public abstract class DataSet<E extends Entry> {

    private final List<E> mEntries;
    private final String mLabel;
    private List<Integer> mColors;
    private List<Integer> mValueColors = Collections.singletonList(Color.BLACK);
    private boolean mDrawValues = true;
    private float mValueTextSize = 10f;
    private Typeface mValueTypeface;

    public DataSet(List<E> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public List<E> getEntries() { return mEntries; }
    public String getLabel() { return mLabel; }
    public void setColors(List<Integer> colors) { mColors = colors; }
    public void setColor(int color) { mColors = Collections.singletonList(color); }
    // 颜色循环使用
    public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    // 字号(dp)
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextColor(int color) { mValueColors = Collections.singletonList(color); }
    public void setValueTextColors(List<Integer> colors) { mValueColors = colors; }
    public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }
    public void setValueTypeface(Typeface typeface) { mValueTypeface = typeface; }
}
