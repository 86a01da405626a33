/*
 * Holds one Retrofit client for the upload host, built when the class loads, without an
 * interceptor.
 */
package com.midarel.market.retrofit;

import com.midarel.lib.net.retrofit.RetrofitServiceManager;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 图片上传接口，返回原始文本；请求在订阅线程上执行
 */
public class UploadRetrofitServiceManager {
    private static final UploadRetrofitServiceManager instance = new UploadRetrofitServiceManager();

    private Retrofit retrofit;

    private UploadRetrofitServiceManager() {
        // Uses newBuilder rather than newJsonRetrofit, so responses skip the empty-data filling
        // and fastjson; the scalars converter turns the body into a String or primitive.
        retrofit = RetrofitServiceManager.newBuilder(RetrofitServiceManager.UPLOAD_HOST, null)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    public static UploadRetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
