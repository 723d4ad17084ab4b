/*
 * Wraps one MPAndroidChart BarChart: the constructor sets fixed display options, showMoreBarChart
 * builds grouped bar data, and setXAxis and setYAxis fix axis ranges and redraw.
 */
package com.renronix.youcarjg.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {

    public BarChart barChart;

    public BarChartManager(BarChart mBarChart) {
        barChart = mBarChart;
        barChart.getDescription().setEnabled(false);  //不显示描述
        barChart.getXAxis().setCenterAxisLabels(true);  //X轴标签居中于每组
    }

    /**
     * 展示分组柱状图：yValues、names、colors 按下标对应，每项一条；labels 为X轴标签
     */
    public void showMoreBarChart(List<Float> xValues, List<List<Float>> yValues, final List<String> labels, List<String> names, List<Integer> colors) {
        // Each yValues row becomes one data set with one entry per xValues item, so every row
        // needs at least xValues.size() values, and names and colors need at least yValues.size()
        // items.
        List<BarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            List<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < xValues.size(); j++) {
                entries.add(new BarEntry(xValues.get(j), yValues.get(i).get(j)));
            }
            BarDataSet barDataSet = new BarDataSet(entries, names.get(i));
            barDataSet.setColor(colors.get(i));
            dataSets.add(barDataSet);
        }
        BarData barData = new BarData(dataSets);
        //组宽 = (柱宽 + 柱间距) * 条数 + 组间距 = 1，第 j 组占 [j, j + 1]
        float groupSpace = 0.3f, barSpace = 0.05f;
        // With 2 sets, (1 - 0.3) / 2 - 0.05 = 0.3 bar width, and (0.3 + 0.05) * 2 + 0.3 = 1.0 per
        // group.
        barData.setBarWidth((1 - groupSpace) / dataSets.size() - barSpace);
        // groupBars rewrites each entry's x so the groups start at 0 and sit side by side, so
        // xValues set only the entry count, not the bar positions.
        barData.groupBars(0, groupSpace, barSpace);
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncation maps any x inside group j, such as 1.5, to labels index 1; positions
                // outside the labels list get an empty string.
                int index = (int) value;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        barChart.setData(barData);
    }

    public void setXAxis(float max, float min, int labelCount) {
        setAxis(barChart.getXAxis(), max, min, labelCount);
    }

    public void setYAxis(float max, float min, int labelCount) {
        setAxis(barChart.getAxisLeft(), max, min, labelCount);
    }

    /**
     * 设置轴范围和标签个数
     */
    private void setAxis(AxisBase axis, float max, float min, int labelCount) {
        axis.setAxisMaximum(max);
        axis.setAxisMinimum(min);
        axis.setLabelCount(labelCount);
        barChart.invalidate();
    }
}
