/*
 * Holds one Retrofit client for the e-sign host, built when the class loads through the shared
 * JSON builder with no interceptor, so it gets the same timeouts, empty-data filling and fastjson
 * parsing as the other clients.
 */
package com.midarel.market.retrofit;

import com.midarel.lib.net.retrofit.RetrofitServiceManager;

import retrofit2.Retrofit;

/**
 * e签宝 OCR 接口，App ID 与 token 由请求头带上
 */
public class ESignRetrofitServiceManager {
    public static final String APP_ID = "7438800000";

    private static final ESignRetrofitServiceManager instance = new ESignRetrofitServiceManager();

    private Retrofit retrofit;

    private ESignRetrofitServiceManager() {
        retrofit = RetrofitServiceManager.newJsonRetrofit(RetrofitServiceManager.ESIGN_HOST, null);
    }

    public static ESignRetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
