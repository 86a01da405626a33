/*
 * Holds one Retrofit client for the member host, built when the class loads through the shared
 * JSON builder with MyTncParamInterceptor applied to each request; create returns service proxies
 * bound to it.
 */
package com.midarel.market.retrofit.member;

import com.midarel.lib.net.retrofit.RetrofitServiceManager;

import retrofit2.Retrofit;

/**
 * 会员中心接口（带参数签名）
 */
public class MyTncRetrofitServiceManager {
    private static final MyTncRetrofitServiceManager instance = new MyTncRetrofitServiceManager();

    private Retrofit retrofit;

    private MyTncRetrofitServiceManager() {
        retrofit = RetrofitServiceManager.newJsonRetrofit(RetrofitServiceManager.MEMBER_HOST, new MyTncParamInterceptor());
    }

    public static MyTncRetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
