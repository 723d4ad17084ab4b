/*
 * Declares the callbacks LoginPresenter calls on the login view: one for the captcha reply and one
 * for the login result.
 */
package com.renronix.youcarjg.presenter.contract;

import com.renronix.youcarjg.base.BaseView;
import com.renronix.youcarjg.model.LoginBean;
import com.google.gson.JsonObject;

public interface LoginContract {
    interface View extends BaseView {
        void loadLogCode(JsonObject jsonObject);

        void loadLogin(LoginBean loginBean);
    }
}
