/*
 * Holds one Retrofit client for the market service host, built when the class loads through the
 * shared JSON builder with MsParamInterceptor added; all services returned by create share this
 * client.
 */
package com.midarel.market.retrofit;

import com.midarel.lib.net.retrofit.RetrofitServiceManager;

import retrofit2.Retrofit;

/**
 * 市场服务接口（带 jwt）
 */
public class MSRetrofitServiceManager {
    private static final MSRetrofitServiceManager instance = new MSRetrofitServiceManager();

    private Retrofit retrofit;

    private MSRetrofitServiceManager() {
        retrofit = RetrofitServiceManager.newJsonRetrofit(RetrofitServiceManager.MS_HOST, new MsParamInterceptor());
    }

    public static MSRetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
