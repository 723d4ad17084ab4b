/*
 * Connects CompanyFragment's view fields and its onViewClicked handler to views in the inflated
 * layout, and undoes the connection on unbind. The constructor looks up each view by id, failing
 * when a view is missing or has the wrong type. It gives the three filter views debouncing click
 * listeners and keeps those views so unbind can detach the listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.renronix.youcarjg.ui.index;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CompanyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; null marks the binding as already cleared.
   */
  private CompanyFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View screenTypeView;

  private View screenTimeView;

  private View screenStatusView;

  public CompanyFragment_ViewBinding(final CompanyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    // Looked up as a plain View first because the same view serves as both the screenType field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.screen_type, "field 'screenType' and method 'onViewClicked'");
    target.screenType = Utils.castView(view, R.id.screen_type, "field 'screenType'", TextView.class);
    screenTypeView = view;
    // Each debounced click is forwarded to onViewClicked, whose switch tells the three views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_time, "field 'screenTime' and method 'onViewClicked'");
    target.screenTime = Utils.castView(view, R.id.screen_time, "field 'screenTime'", TextView.class);
    screenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_status, "field 'screenStatus' and method 'onViewClicked'");
    target.screenStatus = Utils.castView(view, R.id.screen_status, "field 'screenStatus'", TextView.class);
    screenStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.company_rv, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.company_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompanyFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.screenType = null;
    target.screenTime = null;
    target.screenStatus = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    screenTypeView.setOnClickListener(null);
    screenTypeView = null;
    screenTimeView.setOnClickListener(null);
    screenTimeView = null;
    screenStatusView.setOnClickListener(null);
    screenStatusView = null;

    // The base class unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
