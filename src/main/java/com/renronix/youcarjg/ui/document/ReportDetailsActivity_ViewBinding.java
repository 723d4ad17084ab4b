/*
 * Binds the report screen's title, content and attachment list from a root view by id into the
 * activity's fields, and clears them again on unbind, which may run only once.
 */
package com.renronix.youcarjg.ui.document;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;

public class ReportDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDetailsActivity target;

  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.annexRv = Utils.findRequiredViewAsType(source, R.id.annexRv, "field 'annexRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.annexRv = null;

    super.unbind();
  }
}
