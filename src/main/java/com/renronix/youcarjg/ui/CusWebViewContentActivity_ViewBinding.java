/*
 * Looks up cus_webview_wv in the layout and assigns it to the activity's webView field, and clears
 * that field again on unbind. The one-argument constructor binds against the window's decor view.
 */
package com.renronix.youcarjg.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;

public class CusWebViewContentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CusWebViewContentActivity target;

  public CusWebViewContentActivity_ViewBinding(CusWebViewContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CusWebViewContentActivity_ViewBinding(CusWebViewContentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.cus_webview_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CusWebViewContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // repeating the work.
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
