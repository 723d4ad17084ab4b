/*
 * Runs the login screen's two network calls, captcha fetch and password login, through MyLoader
 * and hands each result, or each error mapped by ExceptionHandle, back to the LoginContract.View
 * held in mView. Both methods read mView when they start and again when results arrive, so a view
 * must be attached before either is called.
 */
package com.renronix.youcarjg.presenter;

import com.renronix.youcarjg.base.BasePresenter;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.presenter.contract.LoginContract;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 登录：图形验证码与密码登录
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /**
     * Fetches the captcha for the given type without showing a loading indicator, and passes the
     * raw JsonObject on unparsed.
     */
    public void getLogCode(String type) {
        new MyLoader().getCode(type)
                .compose(mView.<JsonObject>bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        mView.loadLogCode(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Loading is shown on subscribe and hidden in doFinally, which runs after success, error or
     * disposal alike, so each path clears the indicator.
     */
    public void doLoginByPwd(Map<String, Object> params) {
        new MyLoader().loginByPwd(params)
                .compose(mView.<LoginBean>bindLifecycle())
                .doOnSubscribe(disposable -> mView.showLoading())
                .doFinally(() -> mView.hideLoading())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        mView.loadLogin(loginBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
