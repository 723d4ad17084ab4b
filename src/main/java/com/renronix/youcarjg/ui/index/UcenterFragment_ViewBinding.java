/*
 * Wires UcenterFragment's views. Each annotated field is looked up by id in the fragment's view
 * and cast to its declared type. Six of those views also get a click listener that forwards to
 * onViewClicked. Those six are kept in their own fields, so unbind can detach the listeners after
 * it has nulled the fragment's fields, and then the base binding unbinds. unbind may run only once
 * per constructed binding.
 */
package com.renronix.youcarjg.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.renronix.youcarjg.weight.MLImageView;

public class UcenterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UcenterFragment target;

  /**
   * These hold the clickable views apart from target's fields, because unbind nulls target's
   * fields first and still has to remove the listeners afterwards.
   */
  private View boundMineName;
  private View boundLlAbout;
  private View boundLlSecurity;
  private View boundLlPrivacy;
  private View boundLlVersion;
  private View boundMineLogout;

  public UcenterFragment_ViewBinding(final UcenterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mineIcon = Utils.findRequiredViewAsType(source, R.id.mine_icon, "field 'mineIcon'", MLImageView.class);
    View view;
    // For a view with both a field and a click handler, the lookup and the cast are split, so the
    // same uncast view can also receive the listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mineName' and method 'onViewClicked'");
    target.mineName = Utils.castView(view, R.id.mine_name, "field 'mineName'", TextView.class);
    boundMineName = view;
    // DebouncingOnClickListener collapses taps that arrive together into one, so one burst of taps
    // does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // cardRl and versionTv have no click handler, so they are only looked up and cast.
    target.cardRl = Utils.findRequiredViewAsType(source, R.id.card_rl, "field 'cardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    boundLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security, "field 'llSecurity' and method 'onViewClicked'");
    target.llSecurity = Utils.castView(view, R.id.ll_security, "field 'llSecurity'", LinearLayout.class);
    boundLlSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    boundLlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    boundLlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_logout, "field 'mineLogout' and method 'onViewClicked'");
    target.mineLogout = Utils.castView(view, R.id.mine_logout, "field 'mineLogout'", Button.class);
    boundMineLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UcenterFragment target = this.target;
    // The same guard as in the other bindings; target is nulled at once, so a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineIcon = null;
    target.mineName = null;
    target.cardRl = null;
    target.llAbout = null;
    target.llSecurity = null;
    target.llPrivacy = null;
    target.versionTv = null;
    target.llVersion = null;
    target.mineLogout = null;

    // Each listener is removed through its kept reference, so a click arriving after unbind does
    // not call into a fragment whose view fields are now null.
    boundMineName.setOnClickListener(null);
    boundMineName = null;
    boundLlAbout.setOnClickListener(null);
    boundLlAbout = null;
    boundLlSecurity.setOnClickListener(null);
    boundLlSecurity = null;
    boundLlPrivacy.setOnClickListener(null);
    boundLlPrivacy = null;
    boundLlVersion.setOnClickListener(null);
    boundLlVersion = null;
    boundMineLogout.setOnClickListener(null);
    boundMineLogout = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
