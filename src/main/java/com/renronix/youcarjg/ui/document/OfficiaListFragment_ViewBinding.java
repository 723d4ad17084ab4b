/*
 * Binds the fragment's search box, three filter labels, list and refresh layout from the given
 * root view by id, and routes clicks on the three labels to one onViewClicked handler. The
 * constructor fills the target's fields. unbind must come after it and may run only once: it
 * clears those fields and detaches the click listeners before the base class clears its own.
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

public class OfficiaListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OfficiaListFragment target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after the fields are nulled.
   */
  private View screenTypeView;

  private View screenTimeView;

  private View screenStatusView;

  public OfficiaListFragment_ViewBinding(final OfficiaListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at once with an exception naming the field if the id is missing
    // from the layout or the view has another type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.screen_type, "field 'screenType' and method 'onViewClicked'");
    target.screenType = Utils.castView(view, R.id.screen_type, "field 'screenType'", TextView.class);
    screenTypeView = view;
    // All three labels share one handler, which tells them apart by view id; the debouncing
    // listener drops clicks that follow too closely on one another.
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
    OfficiaListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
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

    super.unbind();
  }
}
