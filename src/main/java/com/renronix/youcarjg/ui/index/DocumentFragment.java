/*
 * Shows two child fragments in a NoScrollViewPager under a two-segment tab bar, keeping tab and
 * page in sync in both directions. A tab selection moves the pager and a page change moves the
 * tab. Index i in mTitles labels index i in fragments, so the two must stay the same length and
 * order.
 */
package com.renronix.youcarjg.ui.index;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.ViewPagerAdapter;
import com.renronix.youcarjg.base.BaseFragment;
import com.renronix.youcarjg.ui.document.OfficiaListFragment;
import com.renronix.youcarjg.ui.document.ReportListFragment;
import com.renronix.youcarjg.weight.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends BaseFragment {

    @BindView(R.id.docu_tablayout)
    SegmentTabLayout docuTablayout;
    @BindView(R.id.docu_viewpage)
    NoScrollViewPager docuViewpage;

    /**
     * Titles by tab position; position 0 is the OfficiaListFragment page and position 1 the
     * ReportListFragment page.
     */
    private String[] mTitles = {"政府下文", "材料上报"};
    private  List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_document;
    }

    @Override
    protected void initViews() {
        initTabView();
    }

    private void initTabView() {
        docuTablayout.setIndicatorCornerRadius(5);
        docuTablayout.setTextsize(15);
        docuTablayout.setTextSelectColor(Color.WHITE);
        docuTablayout.setTextUnselectColor(Color.parseColor("#F04244"));
        docuTablayout.setIndicatorColor(Color.parseColor("#F04244"));
        docuTablayout.setTabData(mTitles);
        // Tab 0 is selected before any listener is attached, matching the pager's first page.
        docuTablayout.setCurrentTab(0);



        // The newInstance arguments 0 and 1 equal the pages' positions in fragments.
        OfficiaListFragment officiaFragment = OfficiaListFragment.newInstance(0);
        ReportListFragment reportFragment = ReportListFragment.newInstance(1);
        fragments.add(officiaFragment);
        fragments.add(reportFragment);
        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        docuViewpage.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),fragments));

        docuTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to page direction of the sync.
                docuViewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        docuViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page to tab direction, so any change of the current page also updates the
                // highlighted tab.
                docuTablayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    public void onRetry() {

    }
}
