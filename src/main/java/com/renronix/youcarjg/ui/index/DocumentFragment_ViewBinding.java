/*
 * Assigns DocumentFragment's tab bar and pager fields from the layout by id and type, failing when
 * a view is missing. On unbind it nulls them; a second unbind throws IllegalStateException.
 */
package com.renronix.youcarjg.ui.index;

import android.view.View;

import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment_ViewBinding;
import com.renronix.youcarjg.weight.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;

public class DocumentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DocumentFragment target;

  public DocumentFragment_ViewBinding(DocumentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.docuTablayout = Utils.findRequiredViewAsType(source, R.id.docu_tablayout, "field 'docuTablayout'", SegmentTabLayout.class);
    target.docuViewpage = Utils.findRequiredViewAsType(source, R.id.docu_viewpage, "field 'docuViewpage'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docuTablayout = null;
    target.docuViewpage = null;

    // The base class unbinds after this class's fields are cleared.
    super.unbind();
  }
}
