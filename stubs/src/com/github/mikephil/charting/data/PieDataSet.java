// Stand-in for MPAndroidChart: pie entries plus slice and value-line style (kept, not drawn).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stores value-line and slice settings that drawing never reads. ValuePosition lacks
 * MPAndroidChart's INSIDE_SLICE.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { OUTSIDE_SLICE }

    private float mLinePart1Length, mLinePart2Length, mLinePart1Offset, mSliceSpace, mSelectionShift;
    private int mValueLineColor;
    private boolean mSliceColorAsLineColor;
    private ValuePosition mYValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }
    public void setValueLinePart1Length(float length) { mLinePart1Length = length; }
    public void setValueLinePart2Length(float length) { mLinePart2Length = length; }
    public void setValueLinePart1OffsetPercentage(float percent) { mLinePart1Offset = percent; }
    public void setValueLineColor(int color) { mValueLineColor = color; }
    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }
    public void setUsingSliceColorAsValueLineColor(boolean enabled) { mSliceColorAsLineColor = enabled; }
    public void setSliceSpace(float space) { mSliceSpace = space; }
    public void setSelectionShift(float shift) { mSelectionShift = shift; }
}
