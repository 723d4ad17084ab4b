/*
 * Fills and clears BaseActivity's two bound view fields. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given root view. unbind nulls both
 * fields. A binding can be unbound only once, because a second unbind throws
 * IllegalStateException.
 */
package com.renronix.youcarjg.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.weight.EmptyLayout;
import com.renronix.youcarjg.weight.MyTitleBar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookups: layouts without an empty layout or a title bar leave the fields null.
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.myTitleBar = Utils.findOptionalViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.mEmptyLayout = null;
    target.myTitleBar = null;
  }
}
