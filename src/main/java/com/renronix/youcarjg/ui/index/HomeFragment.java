/*
 * Shows one ChartFragment per title in mTitles, three in all, in a NoScrollViewPager under a
 * segment tab bar. Tab and page are kept in sync in both directions. initViews also makes the
 * hosting activity's status bar transparent through ImmersionBar before building the tabs.
 */
package com.renronix.youcarjg.ui.index;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.adapter.ViewPagerAdapter;
import com.renronix.youcarjg.base.BaseFragment;
import com.renronix.youcarjg.ui.home.ChartFragment;
import com.renronix.youcarjg.weight.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_tablayout)
    SegmentTabLayout homeTablayout;
    @BindView(R.id.home_viewpage)
    NoScrollViewPager homeViewpage;

    private String[] mTitles = {"危货企业", "普货企业", "客运企业"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Applies to the whole activity window, not just this fragment, each time initViews runs.
        ImmersionBar.with(getActivity()).transparentStatusBar().init();
        initTabView();
    }

    @Override
    protected void createPresenter() {
    }

    private void initTabView() {
        homeTablayout.setIndicatorCornerRadius(5);
        homeTablayout.setTextsize(15);
        homeTablayout.setTextSelectColor(Color.parseColor("#F04244"));
        homeTablayout.setTextUnselectColor(Color.WHITE);
        homeTablayout.setIndicatorColor(Color.WHITE);
        homeTablayout.setTabData(mTitles);
        homeTablayout.setCurrentTab(0);

        // Creates one page per title and passes its index to newInstance, so adding a title adds a
        // chart page with the next index. For example, index 2 goes with the third title.
        for (int i = 0; i < mTitles.length; i++) {
            ChartFragment chartFragment = ChartFragment.newInstance(i);
            fragments.add(chartFragment);
        }

        homeViewpage.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),fragments));
        homeTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to page direction of the sync.
                homeViewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        homeViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page to tab direction, so any change of the current page also updates the
                // selected tab.
                homeTablayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onRetry() {

    }
}
