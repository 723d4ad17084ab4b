// Stand-in for MPAndroidChart: a pie slice value with its label and attached data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public float getValue() { return getY(); }
    public String getLabel() { return mLabel; }
}
