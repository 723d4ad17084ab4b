/*
 * Builds one Retrofit instance against AppConfig's server URL, with Gson conversion, RxJava2 call
 * adapters and fixed timeouts, and hands out service proxies through create. An interceptor reads
 * the saved token again on each request, so login and logout take effect without rebuilding the
 * client. setGetInstance replaces the shared instance; otherwise getInstance builds one lazily.
 */
package com.renronix.youcarjg.http;

import com.renronix.youcarjg.AppConfig;
import com.renronix.youcarjg.constant.SpKey;
import com.renronix.youcarjg.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，每个请求在 header 中带上保存的 token
 */
public class RetrofitManager {

    /**
     * The shared instance, filled lazily by getInstance or set directly by setGetInstance.
     */
    private static RetrofitManager getInstance;
    private Retrofit mRetrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = SharedPreferencesUtils.getInstance().getShared(SpKey.TOKEN);
                    // A stored "-1" is sent as an empty token header. header replaces any token
                    // header the request already had.
                    builder.header("token", "-1".equals(token) ? "" : token);
                    return chain.proceed(builder.build());
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void setGetInstance(RetrofitManager instance) {
        getInstance = instance;
    }

    /**
     * synchronized ensures that concurrent first calls build only one instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (getInstance == null) {
            getInstance = new RetrofitManager();
        }
        return getInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
