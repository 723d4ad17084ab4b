/*
 * Wraps one MPAndroidChart PieChart: the constructor styles it once, then showSolidPieChart or
 * showRingPieChart builds a data set from the caller's entries and colours and hands it to the
 * chart. Both display methods draw values outside the slices with leader lines, next to a vertical
 * legend on the right. The ring variant also changes chart-level settings (hole on, radius 70,
 * offsets 10). Those stay on the chart, so a later solid call on the same instance still draws the
 * hole.
 */
package com.renronix.youcarjg.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class PieChartManagger {

    public PieChart pieChart;

    public PieChartManagger(PieChart mPieChart) {
        pieChart = mPieChart;
        initPieChart();
    }

    /**
     * 初始化饼状图
     */
    private void initPieChart() {
        //常规设置
        pieChart.setDrawHoleEnabled(false);
        // Hole and transparent circle settings only show once showRingPieChart turns the hole on;
        // while the hole is off they have no visible effect.
        pieChart.setHoleRadius(40);  //半径
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(Color.BLACK); //没数据的时候显示的内容颜色
        pieChart.setTransparentCircleRadius(30); // 半透明圈
        pieChart.setTransparentCircleColor(Color.WHITE); //半透明圈的颜色
        pieChart.setTransparentCircleAlpha(125); // 半透明圈的透明度
        //设置中间文件
        pieChart.setDrawCenterText(false);
        // Center text stays hidden while setDrawCenterText is false; these values apply only if it
        // is turned on.
        pieChart.setCenterText("民族");
        pieChart.setCenterTextColor(Color.parseColor("#a1a1a1"));
        pieChart.setCenterTextSizePixels(36);
        pieChart.setCenterTextRadiusPercent(1f);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setCenterTextOffset(0, 0);
        //设置动画
        pieChart.animateXY(1000, 1000);
        //饼状图是否可以旋转
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);

        // With percent values on, each slice value handed to the formatter is already its share of
        // the total, e.g. entries 1 and 3 arrive as 25 and 75.
        pieChart.setUsePercentValues(true);  //是否用百分比
        pieChart.getDescription().setEnabled(false);  //设置描述

        pieChart.setDrawEntryLabels(false);   //设置是否绘制饼块文字
        pieChart.setEntryLabelColor(Color.RED);  //设置饼块文字颜色
        pieChart.setEntryLabelTextSize(14f);  //设置饼块文字大小
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);   //设置饼块文字字体
        // Offsets are left, top, right, bottom; the wide right margin leaves room for the vertical
        // legend aligned to the right.
        pieChart.setExtraOffsets(20.f, 8.f, 75.f, 8.f);  //饼状图距离上下左右的偏移量
        pieChart.setBackgroundColor(Color.TRANSPARENT);

        pieChart.setDragDecelerationFrictionCoef(0.75f);  //设置阻尼系数,范围在[0,1]之间,越小饼状图转动越困难

        //获取图注
        Legend l = pieChart.getLegend();
        l.	setForm(Legend.LegendForm.LINE);
        l.	setOrientation(Legend.LegendOrientation.VERTICAL);
        l.	setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.	setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.	setXEntrySpace(7f);
        l.	setYEntrySpace(10f);
        l.	setTextColor(Color.parseColor("#333333"));
        l.	setTextSize(12f);
        l.	setFormSize(20);
        l.	setFormLineWidth(10f);

    }


    /**
     * 展示饼状图表
     * @param pieEntries  数据
     * @param colours 饼状图颜色
     */
    public void showSolidPieChart(List<PieEntry> pieEntries, List<Integer> colours) {
        //设置数据
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        // Colours are applied to slices in entry order and cycle when there are fewer colours than
        // entries.
        dataSet.setColors(colours);
        //下面是设置饼状图的属性
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(11f);
        dataSet.setValueTextColor(Color.RED);
        dataSet.setValueTypeface(Typeface.DEFAULT);// 设置饼块Y轴文本的字体
        //设置饼块与线
        dataSet.setValueLinePart1Length(0.4F);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));
        // Values sit outside each slice, joined to it by a two-part leader line whose parts are
        // each 0.4 long, with the start offset 80 percent into the slice.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Leader lines keep the fixed grey set above instead of taking each slice's colour.
        dataSet.setUsingSliceColorAsValueLineColor(false);
        //3.对PieDataSet进行一系列的设置

        dataSet.setSliceSpace(0f);  //设置个饼状图之间的距离
        dataSet.setSelectionShift(5f);  //饼状图被选中时变化的距离

        PieData mPieData = new PieData(dataSet);
        mPieData.setValueFormatter(new PercentFormatter());//以百分比显示数值
        pieChart.setData(mPieData);
    }


    /**
     * 展示环形饼状图表
     * @param pieEntries
     * @param colours
     */
    public void showRingPieChart(List<PieEntry> pieEntries, final List<Integer> colours) {
        // A hole radius of 70 percent of the pie radius leaves a ring 30 percent wide.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(70f);
        pieChart.setExtraOffsets(10, 10, 10, 10);
        PieDataSet dataSet= new PieDataSet(pieEntries, "");
        dataSet.setColors(colours);
        //下面是设置饼状图的属性
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12f);
        // The same colour list tints the value text, so each label matches its slice.
        dataSet.setValueTextColors(colours);//设置饼块文字颜色
        dataSet.setValueTypeface(Typeface.DEFAULT);// 设置饼块Y轴文本的字体
        //设置饼块与线
        dataSet.setValueLinePart1Length(0.4F);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1")); //饼块与其引申线之间的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Slice colour overrides the grey line colour set above, so each leader line matches its
        // slice.
        dataSet.setUsingSliceColorAsValueLineColor(true);
        //3.对PieDataSet进行一系列的设置

        dataSet.setSliceSpace(0f);  //设置个饼状图之间的距离
        dataSet.setSelectionShift(5f);  //饼状图被选中时变化的距离

        PieData mPieData = new PieData(dataSet);
        mPieData.setValueFormatter(new PercentFormatter(){
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                // Labels read name, colon, raw entry data, then the rounded percentage; each
                // entry's data must be a Number, since DecimalFormat cannot format other objects.
                mFormat = new DecimalFormat("#,###.##");
                // Example: label "A", data 1200 and value 33.3333 give Math.round(3333.33) = 3333,
                // divided by 100 is 33.33, so the text is "A：1,200(33.33%)".
                return  pieEntry.getLabel() + "：" +  mFormat.format(pieEntry.getData())+"("+mFormat.format(Math.round(value*100)/100f)+"%)";
            }
        });//标签显示为 名称：数值(百分比%)
        pieChart.setData(mPieData);
     }
}
