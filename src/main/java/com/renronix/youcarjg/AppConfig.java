/*
 * Holds app-wide settings: the server base URL, taken from a system property with a fixed
 * fallback, and the default download folder on external storage.
 */
package com.renronix.youcarjg;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 服务器地址；运行和测试时由系统属性 youcarjg.server 指向本机的服务
     */
    public static final String SERVER_PROPERTY = "youcarjg.server";
    private static final String DEFAULT_SERVER = "https://www.server-host.example/";

    //默认下载目录
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/youcarjg/download";

    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }
}
