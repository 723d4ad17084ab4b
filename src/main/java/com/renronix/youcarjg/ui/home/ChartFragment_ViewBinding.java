/*
 * Binds ChartFragment's views from an inflated layout and routes taps on the name label to
 * onViewClicked. The constructor fills the fragment's fields and keeps the label view so that
 * unbind can detach its listener. unbind then clears everything and can run only once.
 */
package com.renronix.youcarjg.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class ChartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChartFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View chooseNameView;

  public ChartFragment_ViewBinding(final ChartFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.chooseName_tv, "field 'chooseNameTv' and method 'onViewClicked'");
    target.chooseNameTv = Utils.castView(view, R.id.chooseName_tv, "field 'chooseNameTv'", TextView.class);
    chooseNameView = view;
    // The debouncing listener forwards taps to the fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.pieChat1 = Utils.findRequiredViewAsType(source, R.id.pie_chat1, "field 'pieChat1'", PieChart.class);
    target.barChat2 = Utils.findRequiredViewAsType(source, R.id.bar_chat2, "field 'barChat2'", BarChart.class);
    target.barChat3 = Utils.findRequiredViewAsType(source, R.id.bar_chat3, "field 'barChat3'", BarChart.class);
    target.pieChat4 = Utils.findRequiredViewAsType(source, R.id.pie_chat4, "field 'pieChat4'", PieChart.class);
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops them from holding onto the destroyed view tree.
    target.chooseNameTv = null;
    target.pieChat1 = null;
    target.barChat2 = null;
    target.barChat3 = null;
    target.pieChat4 = null;

    chooseNameView.setOnClickListener(null);
    chooseNameView = null;

    super.unbind();
  }
}
