/*
 * Login screen that collects a username, password and image captcha answer and hands them to
 * LoginPresenter. A captcha is requested on start, on tapping the image, and after a failed login.
 * loadLogCode stores the captcha's key in code_key and decodes its base64 image, and login sends
 * that key with the typed answer so the two can be paired. On success the user data is saved
 * through MyApplication and MainActivity replaces this screen.
 */
package com.renronix.youcarjg.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.model.ImgCodeModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.presenter.LoginPresenter;
import com.renronix.youcarjg.presenter.contract.LoginContract;
import com.renronix.youcarjg.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {


    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_pwd)
    EditText loginEtPwd;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.login_iv_code)
    ImageView loginIvCode;
    @BindView(R.id.login_btn)
    Button loginBtn;
    /**
     * Key of the captcha image currently shown. It stays 0 until the first loadLogCode arrives and
     * is replaced on every refresh.
     */
    private long code_key;
    @Override
    protected void createPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mPresenter.getLogCode("login");
        loginEtPhone.setText(getUname());
    }

    private void login() {
        String uname = loginEtPhone.getText().toString();
        String upwd = loginEtPwd.getText().toString();
        String ucode = loginEtCode.getText().toString();
        // The checks run in order and stop at the first empty field, so only one toast is shown.
        // Input made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(uname)) {
            ToastUtils.showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(upwd)) {
            ToastUtils.showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(ucode)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("username", uname);
        params.put("password", upwd);
        params.put("captcha", ucode);
        // This is the key from the most recent captcha response, so the typed answer is sent with
        // the image the user actually saw.
        params.put("captcha_key", code_key);

        mPresenter.doLoginByPwd(params);
    }

    @OnClick({R.id.login_iv_code, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_iv_code: //验证码
                mPresenter.getLogCode("login");
                break;
            case R.id.login_btn: //登录
                login();
                break;
        }
    }

    @Override
    public void loadLogCode(JsonObject jsonObject) {
        Gson gson=new Gson();
        ImgCodeModel imgCodeModel=gson.fromJson(jsonObject,ImgCodeModel.class);
        code_key=imgCodeModel.getData().getCaptcha_key();
        loginIvCode.setImageBitmap(stringToBitmap(imgCodeModel.getData().getCaptcha()));
    }

    @Override
    public void loadLogin(LoginBean loginBean) {
        if (loginBean.getCode() == 1) {
            MyApplication.getInstance().saveUserInfo(loginBean.getData());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // A fresh captcha is fetched after a failure, which means the answer still typed in
            // loginEtCode no longer belongs to the image shown.
            ToastUtils.showToast(loginBean.getMsg());
            mPresenter.getLogCode("login");
        }

    }

    /**
     * 把base64转换为bitmap
     * 先把base64转换为Byte[]
     * 再根据Byte[]转为Bitmap
     */
    public  Bitmap stringToBitmap(String str) {
        Bitmap map = null;
        try {
            // Expects a data URI such as "data:image/png;base64,AAAA" and decodes only the part
            // after the first comma. With no comma, index 1 throws, the exception is caught, and
            // null is returned, which clears the ImageView.
            String imgBytes = str.split(",")[1];
            byte[] data = Base64.decode(imgBytes, Base64.DEFAULT);
            map = BitmapFactory.decodeByteArray(data, 0, data.length);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
