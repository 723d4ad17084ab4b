/*
 * Shows four charts (two ring pie charts and two grouped bar charts) for the category given at
 * creation and an optionally chosen company. initViews and onActivityResult ask the presenter for
 * chart data using a one-letter type code and the company id. loadCharts receives a ChartsModel,
 * copies its four groups into the list fields and redraws every chart. The list fields are shared
 * between loadCharts and the show methods, so they must be refilled before those methods run.
 * Tapping the name label opens the company chooser, and its result narrows the next request to
 * that company.
 */
package com.renronix.youcarjg.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment;
import com.renronix.youcarjg.model.ChartsModel;
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.presenter.HomePresenter;
import com.renronix.youcarjg.presenter.contract.HomeContract;
import com.renronix.youcarjg.ui.ChooseCompanyActivity;
import com.renronix.youcarjg.utils.BarChartManager;
import com.renronix.youcarjg.utils.PieChartManagger;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.chooseName_tv)
    TextView chooseNameTv;
    @BindView(R.id.pie_chat1)
    PieChart pieChat1;
    @BindView(R.id.bar_chat2)
    BarChart barChat2;
    @BindView(R.id.bar_chat3)
    BarChart barChat3;
    @BindView(R.id.pie_chat4)
    PieChart pieChat4;
    /**
     * Each of charts1 to charts4 holds the entries of one response group, at indexes 0 to 3 in the
     * same order.
     */
    private List<ChartsModel.DataModel> charts1 = new ArrayList<>();
    private List<ChartsModel.DataModel> charts2 = new ArrayList<>();
    private List<ChartsModel.DataModel> charts3 = new ArrayList<>();
    private List<ChartsModel.DataModel> charts4 = new ArrayList<>();
    /**
     * Axis steps for the two bar charts, taken from the nums of groups 1 and 2; only the last
     * value and the count are used.
     */
    private List<String> chartNums1 = new ArrayList<>();
    private List<String> chartNums2 = new ArrayList<>();
    private int type;
    /**
     * Company id sent with each request; it stays 0 until a company is chosen, so the first
     * request sends "0".
     */
    private int cid;

    /**
     * The category travels in the fragment arguments, so it is still there when the fragment is
     * recreated; initViews reads it back with a default of 0.
     */
    public static ChartFragment newInstance(int type) {
        ChartFragment chartFragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        chartFragment.setArguments(bundle);
        return chartFragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new HomePresenter();

    }

    @Override
    protected void initViews() {
        type = getArguments().getInt("type", 0);
        chooseNameTv.setText("全部");
        pieChat1.setNoDataText("暂无数据");
        barChat2.setNoDataText("暂无数据");
        barChat3.setNoDataText("暂无数据");
        pieChat4.setNoDataText("暂无数据");
        // Maps the category 0, 1 or 2 to "w", "p" or "k"; any other value sends an empty code.
        String tp = "";
        if (type == 0)
            tp = "w";
        else if (type == 1)
            tp = "p";
        else if (type == 2)
            tp = "k";
        mPresenter.getCharts(tp, cid + "");
    }

    private void showChart1() {
        // If every value is zero, the two fixed zero entries let the ring still draw its labels
        // instead of dividing by zero.
        int sum = 0;
        List<PieEntry> pieEntries = new ArrayList<PieEntry>();
        for (ChartsModel.DataModel chart : charts1) {
            sum += chart.getValue();
        }
        if (sum == 0) {
            pieEntries.add(new PieEntry(0, "已查阅", 0));
            pieEntries.add(new PieEntry(0, "未查阅", 0));
        } else {
            for (ChartsModel.DataModel chart : charts1) {
                float value = chart.getValue();
                // Float division because value is a float; for values 3 and 1 the sum is 4, giving
                // slices 0.75 and 0.25, with the raw value kept as the entry data.
                float ratio = value / sum;//占比
                pieEntries.add(new PieEntry(ratio, chart.getTitle(), value));
            }
        }
        // Two colours for the ring slices, matching the two placeholder entries.
        List<Integer> colourList = new ArrayList<>();
        int colour1 = Color.parseColor("#3FB1E3");
        colourList.add(colour1);
        int colour2 = Color.parseColor("#6BE6C1");
        colourList.add(colour2);
        PieChartManagger pieChartManagger = new PieChartManagger(pieChat1);
        pieChartManagger.showRingPieChart(pieEntries, colourList);
    }

    private void showChart2() {
        BarChartManager barChartManager = new BarChartManager(barChat2);

        List<Float> xValues = new ArrayList<>();//X值
        List<List<Float>> yValues = new ArrayList<>();//Y值
        List<String> stringValues = new ArrayList<>();//X轴标签
        List<String> nameList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        List<Float> yValues1 = new ArrayList<>();//Y值
        List<Float> yValues2 = new ArrayList<>();//Y值
        // Each group must hold at least two data items: index 0 feeds the first series and index 1
        // the second. For three groups the x values are 1, 2 and 3.
        for (int i = 0; i < charts2.size(); i++) {
            stringValues.add(charts2.get(i).getTitle());
            xValues.add(i + 1f);
            yValues1.add(charts2.get(i).getData().get(0).getValue());
            yValues2.add(charts2.get(i).getData().get(1).getValue());
        }
        yValues.add(yValues1);
        yValues.add(yValues2);
        //名称与颜色集合
        nameList.add("已完成");
        nameList.add("未完成");
        colorList.add(Color.parseColor("#3FB1E3"));
        colorList.add(Color.parseColor("#6BE6C1"));
        //显示柱状值，多条形状图
        barChartManager.showMoreBarChart(xValues, yValues, stringValues, nameList, colorList);
        //X轴的自定义
        barChartManager.setXAxis(charts2.size(), 0, charts2.size());
        //Y轴
        barChartManager.setYAxis(Float.valueOf(chartNums1 == null || chartNums1.size() == 0 ? "0" : chartNums1.get(chartNums1.size() - 1)), 0, chartNums1 == null ? 0 : chartNums1.size());

    }

    private void showChart3() {
        BarChartManager barChartManager = new BarChartManager(barChat3);
        List<Float> xValues = new ArrayList<>();//X值
        List<List<Float>> yValues = new ArrayList<>();//Y值
        List<String> stringValues = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        List<Float> yValues1 = new ArrayList<>();//Y值
        List<Float> yValues2 = new ArrayList<>();//Y值
        List<String> dataList = new ArrayList<>();//X轴标签

        // Same layout as showChart2, built from group 2 and its own axis steps.
        for (int i = 0; i < charts3.size(); i++) {
            dataList.add(charts3.get(i).getTitle());
            xValues.add(i + 1f);
            yValues1.add(charts3.get(i).getData().get(0).getValue());
            yValues2.add(charts3.get(i).getData().get(1).getValue());
        }
        yValues.add(yValues1);
        yValues.add(yValues2);
        //名称与颜色集合
        nameList.add("未达标");
        nameList.add("已达标");
        colorList.add(Color.parseColor("#3FB1E3"));
        colorList.add(Color.parseColor("#6BE6C1"));
        //显示柱状值，多条形状图
        barChartManager.showMoreBarChart(xValues, yValues, dataList, nameList, colorList);
        //X轴的自定义
        barChartManager.setXAxis(charts3.size(), 0, charts3.size());
        //Y轴
        barChartManager.setYAxis(Float.valueOf(chartNums2 == null || chartNums2.size() == 0 ? "0" : chartNums2.get(chartNums2.size() - 1)), 0, chartNums2 == null ? 0 : chartNums2.size());
    }

    /**
     * Same ring layout as showChart1, built from group 3.
     */
    private void showChart4() {
        int sum = 0;
        List<PieEntry> pieEntries = new ArrayList<PieEntry>();
        for (ChartsModel.DataModel chart : charts4) {
            sum += chart.getValue();
        }
        if (sum == 0) {
            pieEntries.add(new PieEntry(0, "已达标", 0));
            pieEntries.add(new PieEntry(0, "未达标", 0));
        } else {
            for (ChartsModel.DataModel chart : charts4) {
                float value = chart.getValue();
                float ratio = value / sum;//占比
                pieEntries.add(new PieEntry(ratio, chart.getTitle(), value));
            }

        }
        List<Integer> colourList = new ArrayList<>();
        int colour1 = Color.parseColor("#3FB1E3");
        colourList.add(colour1);
        int colour2 = Color.parseColor("#6BE6C1");
        colourList.add(colour2);
        PieChartManagger pieChartManagger = new PieChartManagger(pieChat4);
        pieChartManagger.showRingPieChart(pieEntries, colourList);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_chart;
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 112) {
            Gson gson = new Gson();
            CompanyModel.DataBean bean = gson.fromJson(data.getStringExtra("bean"), CompanyModel.DataBean.class);
            chooseNameTv.setText(bean.getName());
            // Storing the id here lets later requests keep this company.
            cid = bean.getId();
            String tp = "";
            if (type == 0)
                tp = "w";
            else if (type == 1)
                tp = "p";
            else if (type == 2)
                tp = "k";
            mPresenter.getCharts(tp, cid + "");
        }

    }

    @OnClick(R.id.chooseName_tv)
    public void onViewClicked() {
        // Request code 111 and the category are passed so the chooser knows which list to show;
        // the reply comes back through onActivityResult.
        startActivityForResult(new Intent(getActivity(), ChooseCompanyActivity.class).putExtra("type", type), 111);
    }


    @Override
    public void loadCharts(ChartsModel chartsModel) {
        // A 401 clears the stored login and carries no chart groups, so the charts are left as
        // they are.
        if(chartsModel.getCode()==401){
            cleanLoginInfo();
            return;
        }
        Log.e("TAG", "loadCharts: "+isLogin() );
        // Old entries are cleared first so that repeated loads replace the charts and lists
        // instead of adding to them.
        pieChat1.clear();
        barChat2.clear();
        barChat3.clear();
        pieChat4.clear();
        chartNums1.clear();
        chartNums2.clear();
        charts1.clear();
        charts2.clear();
        charts3.clear();
        charts4.clear();

        // The response must hold at least four groups in this order: group 0 for the first ring,
        // groups 1 and 2 for the bars and their axis steps, and group 3 for the second ring.
        charts1.addAll(chartsModel.getData().get(0).getData());
        charts2.addAll(chartsModel.getData().get(1).getData());
        charts3.addAll(chartsModel.getData().get(2).getData());
        charts4.addAll(chartsModel.getData().get(3).getData());
        for (String s : chartsModel.getData().get(1).getNums()) {
            chartNums1.add(s);
        }
        for (String s : chartsModel.getData().get(2).getNums()) {
            chartNums2.add(s);
        }
        // The lists above must be complete before drawing, because each show method reads them
        // directly.
        showChart1();
        showChart2();
        showChart3();
        showChart4();
    }
}
