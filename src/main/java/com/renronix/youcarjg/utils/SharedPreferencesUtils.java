/*
 * Lazily created singleton over the private "User" preferences file, storing string values by key.
 * Every write goes through one shared Editor and is applied at once, so the change is visible in
 * memory immediately and reaches disk in the background.
 */
package com.renronix.youcarjg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renronix.youcarjg.MyApplication;

/**
 * 本地参数存储
 */
public class SharedPreferencesUtils {

    private static SharedPreferences.Editor editor;
    private static SharedPreferences mSharedPreferences;
    //保存数据的文件名
    public static String SHARED_PREFS_NAME = "User";
    private static SharedPreferencesUtils instance;


    private SharedPreferencesUtils(Context context) {
        //设置sharedPreferences存储位置
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the singleton keeps no
            // activity alive.
            instance = new SharedPreferencesUtils(MyApplication.getContext().getApplicationContext());
        }
        return instance;
    }

    /**
     * 添加shared
     *
     * @param key
     * @param value
     */
    public void addShared(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取shared
     *
     * @param key
     * @return
     */
    public String getShared(String key) {
        // A missing key returns "-1", so callers test for "-1" rather than null.
        return mSharedPreferences.getString(key, "-1");
    }

    /**
     * 清空所有shared
     */
    public void clearAll() {
        editor.clear();
        editor.apply();
    }

    /**
     * 清除用户信息
     */
    public void clearUserShared() {
        // Only the uid and token keys are removed; all other stored values remain.
        editor.remove("uid");
        editor.remove("token");
        editor.apply();
    }

    /**
     * 清空某一shared
     */
    public void clearShared(String key) {
        editor.remove(key);
        editor.apply();
    }

}
