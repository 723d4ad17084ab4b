// Stand-in for MPAndroidChart: bar series with a shared bar width; groupBars puts them side by side.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth;

    public BarData(List<BarDataSet> dataSets) { super(dataSets); }
    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }

    // 第 j 组从 fromX + j * 组宽 开始，组内各系列依次排开；把各柱的 x 改为其中心
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float step = mBarWidth + barSpace, groupWidth = getDataSets().size() * step + groupSpace;
        for (int i = 0; i < getDataSets().size(); i++) {
            List<BarEntry> entries = getDataSets().get(i).getEntries();
            for (int j = 0; j < entries.size(); j++) {
                entries.get(j).setX(fromX + j * groupWidth + groupSpace / 2 + i * step + step / 2);
            }
        }
    }
}
