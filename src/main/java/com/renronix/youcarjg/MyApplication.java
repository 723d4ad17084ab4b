/*
 * Application subclass that sets up toasts, push and pull-to-refresh defaults, and stores the
 * logged-in user. User fields go into the private "user_info" preferences under "user.*" keys, and
 * the token goes to SharedPreferencesUtils. Login state depends only on the stored uid:
 * saveUserInfo writes it, cleanLoginInfo removes it and isLogin checks it. The static instance is
 * set in onCreate, so getInstance and getContext return null until the framework has created the
 * application.
 */
package com.renronix.youcarjg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.renronix.youcarjg.constant.SpKey;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.utils.SharedPreferencesUtils;
import com.renronix.youcarjg.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化工具与推送，保存登录用户（user.* 属性）
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private SharedPreferences userPreferences;

    static {
        //下拉刷新、上拉加载的默认样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // Runs once when the class loads, before any SmartRefreshLayout is inflated, so refresh
        // layouts that set no header or footer of their own get the classic ones.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below; until onCreate runs, the static accessors return
        // null.
        instance = this;
        // getProperty and the save and clean methods all read this field, so none of them may run
        // before onCreate.
        userPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        ToastUtils.init(this);
        JPushInterface.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public String getProperty(String key) {
        return userPreferences.getString(key, null);
    }

    public void saveUserInfo(LoginBean.DataBean user) {
        // apply writes to memory at once and to disk in the background, so getProperty sees the
        // new values immediately. The uid is stored as text, and getLoginUid parses it back.
        userPreferences.edit()
                .putString("user.uid", String.valueOf(user.getUid()))
                .putString("user.username", user.getUsername())
                .putString("user.avatar", user.getAvatar())
                .putString("user.realname_status", user.getRealname_status())
                .apply();
        // The token is kept in a separate store under SpKey.TOKEN, and the RetrofitManager
        // interceptor reads it there for every request.
        SharedPreferencesUtils.getInstance().addShared(SpKey.TOKEN, user.getToken());
    }

    public int getLoginUid() {
        String uid = getProperty("user.uid");
        // With no stored uid this returns 0, and isLogin treats 0 as logged out.
        return uid == null ? 0 : Integer.parseInt(uid);
    }

    public boolean isLogin() {
        return getLoginUid() != 0;
    }

    /**
     * 清除登录信息，保留用户名供下次登录填充
     */
    public void cleanLoginInfo() {
        // Removing user.uid is what makes isLogin return false afterwards.
        userPreferences.edit()
                .remove("user.uid")
                .remove("user.avatar")
                .remove("user.realname_status")
                .apply();
        SharedPreferencesUtils.getInstance().clearShared(SpKey.TOKEN);
    }

    public void Logout() {
        cleanLoginInfo();
        // Logout does everything cleanLoginInfo does and also drops the stored "alias" value.
        SharedPreferencesUtils.getInstance().clearShared("alias");
    }
}
