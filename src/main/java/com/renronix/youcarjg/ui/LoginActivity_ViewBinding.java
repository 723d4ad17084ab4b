/*
 * Assigns the login layout's three EditTexts, captcha ImageView and login Button to
 * LoginActivity's fields. Clicks on the image and the button go to onViewClicked through
 * DebouncingOnClickListener, which ignores rapid repeat taps. The two clickable views are kept in
 * fields so unbind can detach their listeners, and unbind throws if it is called twice.
 */
package com.renronix.youcarjg.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View loginIvCodeView;

  private View loginBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
    // The raw View is fetched first because it is needed both for the cast into the field and for
    // attaching the click listener.
    view = Utils.findRequiredView(source, R.id.login_iv_code, "field 'loginIvCode' and method 'onViewClicked'");
    target.loginIvCode = Utils.castView(view, R.id.login_iv_code, "field 'loginIvCode'", ImageView.class);
    loginIvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhone = null;
    target.loginEtPwd = null;
    target.loginEtCode = null;
    target.loginIvCode = null;
    target.loginBtn = null;

    // Detaching the listeners stops a late click from calling onViewClicked on an activity whose
    // view fields are now null.
    loginIvCodeView.setOnClickListener(null);
    loginIvCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    super.unbind();
  }
}
