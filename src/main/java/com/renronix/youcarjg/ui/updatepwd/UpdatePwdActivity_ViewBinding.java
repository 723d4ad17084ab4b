/*
 * Binds the password screen's three input fields and its submit button by id, forwarding submit
 * clicks to onViewClicked. On unbind it nulls those fields and detaches the click listener before
 * the base binding unbinds.
 */
package com.renronix.youcarjg.ui.updatepwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;

public class UpdatePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePwdActivity target;

  private View boundSubmitBtn;

  /**
   * This form searches from the activity window's decor view, so any view in the window's content
   * can be found.
   */
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.oldEt = Utils.findRequiredViewAsType(source, R.id.old_et, "field 'oldEt'", EditText.class);
    target.newEt = Utils.findRequiredViewAsType(source, R.id.new_et, "field 'newEt'", EditText.class);
    target.sureEt = Utils.findRequiredViewAsType(source, R.id.sure_et, "field 'sureEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    boundSubmitBtn = view;
    // onViewClicked takes no argument, so the clicked view is dropped. The debouncing collapses
    // taps that arrive together, so one burst of taps does not start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // target is cleared at once, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldEt = null;
    target.newEt = null;
    target.sureEt = null;
    target.submitBtn = null;

    // The listener is removed through the kept reference, because target.submitBtn has just been
    // nulled.
    boundSubmitBtn.setOnClickListener(null);
    boundSubmitBtn = null;

    super.unbind();
  }
}
