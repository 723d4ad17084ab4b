// Stand-in for MPAndroidChart: legend settings, kept but not drawn.
package com.github.mikephil.charting.components;

/**
 * Stores legend settings that nothing reads. Each enum has one constant here, whereas
 * MPAndroidChart's enums offer several.
 */
public class Legend {

    public enum LegendForm { LINE }
    public enum LegendOrientation { VERTICAL }
    public enum LegendVerticalAlignment { CENTER }
    public enum LegendHorizontalAlignment { RIGHT }

    private LegendForm mForm;
    private LegendOrientation mOrientation;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private float mXEntrySpace, mYEntrySpace, mTextSize, mFormSize, mFormLineWidth;
    private int mTextColor;

    public void setForm(LegendForm form) { mForm = form; }
    public void setOrientation(LegendOrientation orientation) { mOrientation = orientation; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { mVerticalAlignment = alignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { mHorizontalAlignment = alignment; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public void setYEntrySpace(float space) { mYEntrySpace = space; }
    public void setTextColor(int color) { mTextColor = color; }
    public void setTextSize(float size) { mTextSize = size; }
    public void setFormSize(float size) { mFormSize = size; }
    public void setFormLineWidth(float width) { mFormLineWidth = width; }
}
