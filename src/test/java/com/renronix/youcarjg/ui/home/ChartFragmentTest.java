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
import com.renronix.youcarjg.http.MyLoader;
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

    private static ChartsModel direct(String type, String cid) throws Exception {
        ChartsModel[] m = new ChartsModel[1];
        new MyLoader().getCharts(type, cid).subscribe(r -> m[0] = r);
        waitFor(() -> m[0] != null);
        return m[0];
    }

    private static ChartFragment page(MainActivity main, int i) throws Exception {
        ChartFragment f = (ChartFragment) ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.home_viewpage)).getAdapter()).getItem(i);
        waitFor(() -> f.pieChat4 != null && f.pieChat4.getData() != null);
        return f;
    }

    private static ChartFragment host(int type) {
        ChartFragment f = ChartFragment.newInstance(type);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    // 每块的 名称：数值(百分比%)
    private static List<String> labels(PieChart c) {
        List<String> out = new ArrayList<>();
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
        for (int k = 0; k < c.getXAxis().getLabelCount(); k++) s.append(c.getXAxis().getValueFormatter().getFormattedValue(c.getXAxis().getLabelValue(k))).append(',');
        return s.append(c.getAxisLeft().getRange()).append('/').append(c.getAxisLeft().getLabelCount()).toString();
    }

    private static String bars(ChartsModel.DataBean g, String n1, String n2) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            s.append(i == 0 ? n1 : n2).append('=');
            for (ChartsModel.DataModel d : g.getData()) s.append(d.getData().get(i).getValue()).append(',');
        }
        for (ChartsModel.DataModel d : g.getData()) s.append(d.getTitle()).append(',');
        return s.append(Float.parseFloat(g.getNums().get(g.getNums().size() - 1))).append('/').append(g.getNums().size()).toString();
    }

    private static void assertPie(PieChart c, List<ChartsModel.DataModel> data) {
        float sum = 0;
        for (ChartsModel.DataModel d : data) sum += d.getValue();
        List<PieEntry> e = c.getData().getDataSet().getEntries();
        assertEquals(data.size(), e.size());
        for (int i = 0; i < e.size(); i++) {
            assertEquals(data.get(i).getTitle(), e.get(i).getLabel());
            assertEquals(data.get(i).getValue() / sum, e.get(i).getValue(), 1e-6);
            assertEquals(data.get(i).getValue(), (Float) e.get(i).getData(), 0);
        }
    }

    private static void assertCharts(ChartFragment f, ChartsModel m) {
        assertPie(f.pieChat1, m.getData().get(0).getData());
        assertEquals(bars(m.getData().get(1), "已完成", "未完成"), bars(f.barChat2));
        assertEquals(bars(m.getData().get(2), "未达标", "已达标"), bars(f.barChat3));
        assertPie(f.pieChat4, m.getData().get(3).getData());
    }

    @Test
    public void segmentsSwitchCategoryPages() throws Exception {
        signIn("admin", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SegmentTabLayout tabs = main.findViewById(R.id.home_tablayout);
        ViewPager pager = main.findViewById(R.id.home_viewpage);
        assertEquals("危货企业普货企业客运企业", "" + tabs.getTitleView(0).getText() + tabs.getTitleView(1).getText() + tabs.getTitleView(2).getText());
        ChartFragment w = page(main, 0);
        assertEquals("全部", w.chooseNameTv.getText().toString());
        assertCharts(w, direct("w", "0"));
        ((View) tabs.getTitleView(2).getParent().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        ChartFragment k = page(main, 2);
        assertCharts(k, direct("k", "0"));
        assertNotEquals(labels(w.pieChat1), labels(k.pieChat1));
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }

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
        assertEquals(0, ask[0].getIntExtra("type", -1));
        b.onBackPressed();
        ShadowActivity back = shadowOf(b);
        shadowOf(main).receiveResult(ask[0], back.getResultCode(), back.getResultIntent());
        assertEquals("全部", f.chooseNameTv.getText().toString());
        assertSame(before, f.pieChat1.getData());

        waitFor(() -> true); // 让标签的防连点复位
        ChooseCompanyActivity a = choose(f, ask);
        ShadowActivity c = shadowOf(a);
        RecyclerView rv = a.findViewById(R.id.choose_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        ((SearchView) a.findViewById(R.id.choose_search)).setQuery("恒泰", true);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(112, c.getResultCode());
        CompanyModel.DataBean bean = new Gson().fromJson(c.getResultIntent().getStringExtra("bean"), CompanyModel.DataBean.class);
        assertEquals(2, bean.getId());
        shadowOf(main).receiveResult(ask[0], c.getResultCode(), c.getResultIntent());
        assertEquals("恒泰危险品物流", f.chooseNameTv.getText().toString());
        waitFor(() -> f.pieChat1.getData() != null && f.pieChat1.getData() != before);
        assertCharts(f, direct("w", "2"));
    }

    @Test
    public void code401ClearsTheLogin() throws Exception {
        MyApplication.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":1,\"username\":\"admin\",\"token\":\"old\"}", LoginBean.DataBean.class));
        ChartFragment f = host(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals("1007-数据为空，显示失败", ShadowToast.getTextOfLatestToast());
        assertNull(f.pieChat1.getData());
    }

    // 占比与总数为 0 时的两块空饼；两组柱由各组 data 的第 0、1 项构成
    @Test
    public void slicesAreSharesAndBarsFollowGroups() throws Exception {
        signIn("admin", "123456");
        ChartFragment f = host(0);
        waitFor(() -> f.pieChat1.getData() != null);
        f.loadCharts(new Gson().fromJson("{code:1,data:[{data:[{title:A,value:3},{title:B,value:1}]},"
                + "{data:[{title:'1月',data:[{value:2},{value:5}]},{title:'2月',data:[{value:4},{value:0}]}],nums:['0','3','6']},"
                + "{data:[],nums:[]},{data:[{title:C,value:0},{title:D,value:0}]}]}", ChartsModel.class));
        assertEquals("[A：3(75%), B：1(25%)]", labels(f.pieChat1).toString());
        assertEquals("[已达标：0(0%), 未达标：0(0%)]", labels(f.pieChat4).toString());
        assertEquals("已完成=2.0,4.0,未完成=5.0,0.0,1月,2月,6.0/3", bars(f.barChat2));
    }
}
