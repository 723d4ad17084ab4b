/*
 * Binds the activity's view fields for ButterKnife. The constructor looks up each view by id in
 * the given root and casts it to the field's type. unbind sets those fields back to null and then
 * lets the base binding clear its own.
 */
package com.renronix.youcarjg.ui.document;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;

public class OfficiaDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OfficiaDetailsActivity target;

  public OfficiaDetailsActivity_ViewBinding(OfficiaDetailsActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OfficiaDetailsActivity_ViewBinding(OfficiaDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time when the layout lacks the id, instead of leaving
    // the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.annexRv = Utils.findRequiredViewAsType(source, R.id.annexRv, "field 'annexRv'", RecyclerView.class);
    target.officia = Utils.findRequiredViewAsType(source, R.id.officia, "field 'officia'", TextView.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficiaDetailsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.content = null;
    target.company = null;
    target.annexRv = null;
    target.officia = null;
    target.admin = null;
    target.status = null;

    super.unbind();
  }
}
