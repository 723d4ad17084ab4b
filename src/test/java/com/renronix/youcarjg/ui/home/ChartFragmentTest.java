/*
 * Runs Robolectric checks of the home charts against the stub server's seed data. A signed-in
 * MainActivity hosts one ChartFragment per category tab, or a single fragment is hosted on its own
 * through host(). The helpers labels() and bars() flatten each chart into text. charts() joins the
 * four charts into one string, which is compared with the W, K and W2 constants. The tests cover
 * paging between tabs and the company picker's result. They also cover a 401 reply and feeding a
 * hand-built ChartsModel straight into loadCharts.
 */
package com.renronix.youcarjg.ui.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.renronix.youcarjg.AppTestBase;
import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.ViewPagerAdapter;
import com.renronix.youcarjg.model.ChartsModel;
import com.renronix.youcarjg.model.CompanyModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.ui.ChooseCompanyActivity;
import com.renronix.youcarjg.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChartFragmentTest extends AppTestBase {

    /**
     * Takes the fragment for page i from the pager's adapter rather than from the fragment
     * manager. It then waits until the fourth pie has data, since charts() reads that chart last
     * and a page fresh from the adapter may not have loaded yet.
     */
    private static ChartFragment page(MainActivity main, int i) throws Exception {
        ChartFragment f = (ChartFragment) ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.home_viewpage)).getAdapter()).getItem(i);
        waitFor(() -> f.pieChat4 != null && f.pieChat4.getData() != null);
        return f;
    }

    /**
     * commitNow adds the fragment synchronously, so its chart views exist when this returns; the
     * data still arrives later, so callers wait on it.
     */
    private static ChartFragment host(int type) {
        ChartFragment f = ChartFragment.newInstance(type);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    // 每块的 名称：数值(百分比%)
    private static List<String> labels(PieChart c) {
        List<String> out = new ArrayList<>();
        // Each label comes from the pie data's own formatter, fed the entry and its value scaled
        // by 100. For entries 3 and 1, the last test expects "A：3(75%)" and "B：1(25%)".
        for (PieEntry e : c.getData().getDataSet().getEntries()) out.add(c.getData().getValueFormatter().getPieLabel(e.getValue() * 100, e));
        return out;
    }

    // 各系列名和柱高、X 轴标签、Y 轴最大值/刻度数
    private static String bars(BarChart c) {
        StringBuilder s = new StringBuilder();
        for (BarDataSet set : c.getData().getDataSets()) {
            s.append(set.getLabel()).append('=');
            for (BarEntry e : set.getEntries()) s.append(e.getY()).append(',');
        }
        // Walks every label slot the X axis holds and formats each one, so the month or category
        // names end up in the string.
        for (int k = 0; k < c.getXAxis().getLabelCount(); k++) s.append(c.getXAxis().getValueFormatter().getFormattedValue(c.getXAxis().getLabelValue(k))).append(',');
        // Ends with the left axis range and its label count. For nums ['0','3','6'] this gives
        // "6.0/3".
        return s.append(c.getAxisLeft().getRange()).append('/').append(c.getAxisLeft().getLabelCount()).toString();
    }

    // 四图连成一串，对照由 stubs/server/seed.json 数出的值
    private static String charts(ChartFragment f) {
        // Order matters: pie 1, the monthly bars, the per-standard bars, then pie 4, matching the
        // layout of the expected constants.
        return labels(f.pieChat1) + bars(f.barChat2) + bars(f.barChat3) + labels(f.pieChat4);
    }

    // 危货（企业 1-3）、客运（7、8）全部企业与危货企业 2 的值：已发布公文里各企业已/未查阅的次数，
    // 每月任务 1/0 的个数，各标准 0/1 的个数与其合计（Y 轴步长 1，刻度 0-5）
    private static final String MONTHS = "1月,2月,3月,4月,5.0/6", CHECKS = "车辆,人员,制度,应急,5.0/6",
            W = "[已查阅：12(60%), 未查阅：8(40%)]已完成=5.0,5.0,4.0,4.0,未完成=1.0,2.0,3.0,1.0," + MONTHS
                    + "未达标=1.0,1.0,1.0,3.0,已达标=4.0,3.0,3.0,1.0," + CHECKS + "[已达标：11(64.71%), 未达标：6(35.29%)]",
            K = "[已查阅：8(61.54%), 未查阅：5(38.46%)]已完成=3.0,3.0,3.0,1.0,未完成=1.0,1.0,1.0,3.0," + MONTHS
                    + "未达标=1.0,1.0,2.0,1.0,已达标=4.0,2.0,1.0,1.0," + CHECKS + "[已达标：8(61.54%), 未达标：5(38.46%)]",
            W2 = "[已查阅：3(50%), 未查阅：3(50%)]已完成=2.0,0.0,3.0,1.0,未完成=0.0,2.0,0.0,1.0," + MONTHS
                    + "未达标=1.0,1.0,0.0,2.0,已达标=1.0,0.0,1.0,0.0," + CHECKS + "[已达标：2(33.33%), 未达标：4(66.67%)]";

    @Test
    public void segmentsSwitchCategoryPages() throws Exception {
        signIn("admin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SegmentTabLayout tabs = main.findViewById(R.id.home_tablayout);
        ViewPager pager = main.findViewById(R.id.home_viewpage);
        // The three segment titles are read in tab order, so a reordering of categories fails
        // here.
        assertEquals("危货企业普货企业客运企业", "" + tabs.getTitleView(0).getText() + tabs.getTitleView(1).getText() + tabs.getTitleView(2).getText());
        ChartFragment w = page(main, 0);
        assertEquals("全部", w.chooseNameTv.getText().toString());
        // Page 0 opens with the "全部" (all companies) label and the totals for every
        // hazardous-goods company.
        assertEquals(W, charts(w));
        ((View) tabs.getTitleView(2).getParent().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        ChartFragment k = page(main, 2);
        assertEquals(K, charts(k));
        // Checks the reverse link: moving the pager moves the selected segment.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        // A touch-down is not consumed by the pager, so a swipe cannot start there; pages change
        // through the tabs or setCurrentItem.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }

    /**
     * The started intent is handed back through the one-element array, because the method already
     * returns the picker activity and the test later needs the intent to deliver a result.
     */
    private static ChooseCompanyActivity choose(ChartFragment f, Intent[] ask) {
        f.chooseNameTv.performClick();
        ask[0] = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChooseCompanyActivity.class, ask[0]).setup().get();
    }

    @Test
    public void chosenCompanyReloadsCharts() throws Exception {
        signIn("admin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChartFragment f = page(main, 0);
        PieData before = f.pieChat1.getData();
        Intent[] ask = new Intent[1];
        ChooseCompanyActivity b = choose(f, ask);
        // The picker is asked for the same category as the page, type 0 for page 0.
        assertEquals(0, ask[0].getIntExtra("type", -1));
        // Leaving the picker with back still sends a result. The label stays "全部", and assertSame
        // proves the pie kept its old data object, so nothing was reloaded.
        b.onBackPressed();
        ShadowActivity back = shadowOf(b);
        shadowOf(main).receiveResult(ask[0], back.getResultCode(), back.getResultIntent());
        assertEquals("全部", f.chooseNameTv.getText().toString());
        assertSame(before, f.pieChat1.getData());

        waitFor(() -> true); // 让标签的防连点复位
        ChooseCompanyActivity a = choose(f, ask);
        ShadowActivity c = shadowOf(a);
        RecyclerView rv = a.findViewById(R.id.choose_rv);
        // Type 0 offers three companies before the search narrows the list.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        ((SearchView) a.findViewById(R.id.choose_search)).setQuery("恒泰", true);
        // Waits both for the filtered count and for a bound view holder, since clicking needs a
        // laid-out row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(112, c.getResultCode());
        // The chosen company comes back as a JSON string extra, parsed here to check it is company
        // 2.
        CompanyModel.DataBean bean = new Gson().fromJson(c.getResultIntent().getStringExtra("bean"), CompanyModel.DataBean.class);
        assertEquals(2, bean.getId());
        shadowOf(main).receiveResult(ask[0], c.getResultCode(), c.getResultIntent());
        assertEquals("恒泰危险品物流", f.chooseNameTv.getText().toString());
        // Compares against the earlier data object to tell the reload apart from the first load.
        waitFor(() -> f.pieChat1.getData() != null && f.pieChat1.getData() != before);
        assertEquals(W2, charts(f));
    }

    @Test
    public void code401ClearsTheLogin() throws Exception {
        // Stores a login whose token the stub server rejects, so the fragment's first chart
        // request gets 401.
        MyApplication.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":1,\"username\":\"admin\",\"token\":\"old\"}", LoginBean.DataBean.class));
        ChartFragment f = host(1);
        // The 401 reply clears the saved login, and the charts are left without data.
        waitFor(() -> !MyApplication.getInstance().isLogin());
        assertNull(ShadowToast.getTextOfLatestToast()); // 401 不带图表组：不再读它们
        assertNull(f.pieChat1.getData());
    }

    // 占比与总数为 0 时的两块空饼；两组柱由各组 data 的第 0、1 项构成
    @Test
    public void slicesAreSharesAndBarsFollowGroups() throws Exception {
        signIn("admin", "123456");
        ChartFragment f = host(0);
        // Waits out the fragment's own first load, so it cannot overwrite the hand-fed model that
        // follows.
        waitFor(() -> f.pieChat1.getData() != null);
        // Gson's string parsing accepts the unquoted keys. The third group is empty, and the
        // fourth has two zero values.
        f.loadCharts(new Gson().fromJson("{code:1,data:[{data:[{title:A,value:3},{title:B,value:1}]},"
                + "{data:[{title:'1月',data:[{value:2},{value:5}]},{title:'2月',data:[{value:4},{value:0}]}],nums:['0','3','6']},"
                + "{data:[],nums:[]},{data:[{title:C,value:0},{title:D,value:0}]}]}", ChartsModel.class));
        assertEquals("[A：3(75%), B：1(25%)]", labels(f.pieChat1).toString());
        assertEquals("[已达标：0(0%), 未达标：0(0%)]", labels(f.pieChat4).toString());
        // Each month's first item feeds 已完成 and its second feeds 未完成. 1月 {2,5} and 2月 {4,0} give
        // 2,4 and 5,0.
        assertEquals("已完成=2.0,4.0,未完成=5.0,0.0,1月,2月,6.0/3", bars(f.barChat2));
    }
}
