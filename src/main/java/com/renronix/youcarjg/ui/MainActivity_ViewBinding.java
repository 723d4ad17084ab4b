/*
 * Looks up the four bottom tab TextViews by id, stores them in MainActivity's fields, and routes
 * their clicks to bottomOnClick. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.renronix.youcarjg.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;
  private View mainTvView;
  private View companyTvView;
  private View documentTvView;
  private View ucenterTvView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's decor view as the root searched for the tab ids.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with an exception that includes the quoted
    // description, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.main_tv1, "field 'mainTv' and method 'bottomOnClick'");
    target.mainTv = Utils.castView(view, R.id.main_tv1, "field 'mainTv'", TextView.class);
    mainTvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so tab
    // switching is not triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv2, "field 'companyTv' and method 'bottomOnClick'");
    target.companyTv = Utils.castView(view, R.id.main_tv2, "field 'companyTv'", TextView.class);
    companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv3, "field 'documentTv' and method 'bottomOnClick'");
    target.documentTv = Utils.castView(view, R.id.main_tv3, "field 'documentTv'", TextView.class);
    documentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv4, "field 'ucenterTv' and method 'bottomOnClick'");
    target.ucenterTv = Utils.castView(view, R.id.main_tv4, "field 'ucenterTv'", TextView.class);
    ucenterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTv = null;
    target.companyTv = null;
    target.documentTv = null;
    target.ucenterTv = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    mainTvView.setOnClickListener(null);
    mainTvView = null;
    companyTvView.setOnClickListener(null);
    companyTvView = null;
    documentTvView.setOnClickListener(null);
    documentTvView = null;
    ucenterTvView.setOnClickListener(null);
    ucenterTvView = null;
  }
}
