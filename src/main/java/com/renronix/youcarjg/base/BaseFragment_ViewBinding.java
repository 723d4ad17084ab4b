/*
 * Sets and clears BaseFragment's mEmptyLayout field. The constructor looks up empty_layout in the
 * given view and leaves the field null when that view is absent, and unbind clears the field
 * again.
 */
package com.renronix.youcarjg.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.weight.EmptyLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
  }
}
