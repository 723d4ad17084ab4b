// Stand-in for MPAndroidChart: chart description; only its enabled flag is kept (not drawn).
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
}
