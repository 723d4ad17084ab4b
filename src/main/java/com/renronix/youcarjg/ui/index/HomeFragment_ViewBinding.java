/*
 * Looks up the home tab strip and the pager in the fragment's view and stores them in the
 * fragment's fields. On unbind it clears those fields before the base binding unbinds.
 */
package com.renronix.youcarjg.ui.index;

import android.view.View;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.renronix.youcarjg.weight.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.homeTablayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'homeTablayout'", SegmentTabLayout.class);
    target.homeViewpage = Utils.findRequiredViewAsType(source, R.id.home_viewpage, "field 'homeViewpage'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled just below, so a second unbind fails here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTablayout = null;
    target.homeViewpage = null;

    super.unbind();
  }
}
