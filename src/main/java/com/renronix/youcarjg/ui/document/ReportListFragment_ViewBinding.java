/*
 * Binds a ReportListFragment to its inflated layout. It finds the search box, three filter
 * TextViews, the list and the refresh layout, and assigns them to the fragment's fields. Clicks on
 * the three filters go to the fragment's onViewClicked. unbind clears those fields, detaches the
 * click listeners, then lets the base binding release its own.
 */
package com.renronix.youcarjg.ui.document;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReportListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportListFragment target;

  /**
   * Kept only so unbind can remove the click listener, as are the two fields below.
   */
  private View screenTypeView;

  private View screenTimeView;

  private View screenStatusView;

  public ReportListFragment_ViewBinding(final ReportListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view has another type, so
    // layout and fields must stay in step.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.screen_type, "field 'screenType' and method 'onViewClicked'");
    target.screenType = Utils.castView(view, R.id.screen_type, "field 'screenType'", TextView.class);
    screenTypeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all three filters share one handler,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_time, "field 'screenTime' and method 'onViewClicked'");
    target.screenTime = Utils.castView(view, R.id.screen_time, "field 'screenTime'", TextView.class);
    screenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_status, "field 'screenStatus' and method 'onViewClicked'");
    target.screenStatus = Utils.castView(view, R.id.screen_status, "field 'screenStatus'", TextView.class);
    screenStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.company_rv, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.company_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReportListFragment target = this.target;
    // The target field serves as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.screenType = null;
    target.screenTime = null;
    target.screenStatus = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    screenTypeView.setOnClickListener(null);
    screenTypeView = null;
    screenTimeView.setOnClickListener(null);
    screenTimeView = null;
    screenStatusView.setOnClickListener(null);
    screenStatusView = null;

    // Runs last so the base class releases what super(target, source) bound.
    super.unbind();
  }
}
