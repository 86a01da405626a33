/*
 * Builds every Retrofit client in the app from one place. Each host constant is passed to
 * newBuilder, which applies the timeouts, an optional interceptor and the RxJava 2 call adapter;
 * newJsonRetrofit then adds the converters for JSON services. The instance itself holds the client
 * for the app host with ParamInterceptor. Each client's base URL is fixed when it is built, so
 * changing market.server later does not affect clients already made.
 */
package com.midarel.lib.net.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.midarel.market.retrofit.app.ParamInterceptor;
import com.midarel.market.retrofit.subject.AdminResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * App 接口（带参数签名）的 Retrofit 管理类，也是所有接口地址的唯一出处。
 */
public class RetrofitServiceManager {
    private static final int DEFAULT_TIME_OUT = 15;      // 连接超时 s
    private static final int DEFAULT_READ_TIME_OUT = 30; // 读写超时 s

    /**
     * 生产环境地址
     */
    public static final String APP_HOST = "https://api.portal-one.example/";
    public static final String MEMBER_HOST = "https://member.portal-one.example/";
    public static final String MS_HOST = "https://ms.example/";
    public static final String ESIGN_HOST = "https://openapi.esign.example/";
    public static final String UPLOAD_HOST = "https://img.portal-one.example/";

    /**
     * 成功但没有 data 的响应补上该类型的空值（String 为 ""，其余为空对象）：RxJava 2 的 map 不能传出 null，
     * 调用方把空值当作“无数据”。
     */
    private static final Converter.Factory EMPTY_DATA_FACTORY = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Gets the converter that comes after this factory, the fastjson one in
            // newJsonRetrofit, so this factory only post-processes its result.
            final Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            // Only a parameterized AdminResponse or subclass is wrapped; any other return type
            // goes straight to the next converter.
            if (!(type instanceof ParameterizedType) || !AdminResponse.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                return next;
            }
            // The type argument, e.g. String for AdminResponse<String>, decides which empty value
            // is filled in.
            final Class<?> dataClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    AdminResponse<Object> response = (AdminResponse<Object>) next.convert(body);
                    // A null response, or one whose data is already set, is returned unchanged.
                    if (response != null && response.getData() == null) {
                        try {
                            // newInstance needs an accessible no-argument constructor; for a class
                            // without one, the reflection error is rethrown as IOException, which
                            // fails the call.
                            response.setData(dataClass == String.class ? "" : dataClass.newInstance());
                        } catch (ReflectiveOperationException e) {
                            throw new IOException(e);
                        }
                    }
                    return response;
                }
            };
        }
    };

    private static final RetrofitServiceManager instance = new RetrofitServiceManager();

    private Retrofit retrofit;

    private RetrofitServiceManager() {
        retrofit = newJsonRetrofit(APP_HOST, new ParamInterceptor());
    }

    public static RetrofitServiceManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 接口地址：设置了 Java 系统属性 market.server（如 http://127.0.0.1:8080）时所有接口都指向它，否则为生产地址 host
     */
    public static String getBaseUrl(String host) {
        String server = System.getProperty("market.server");
        if (server == null) {
            return host;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 带超时与 RxJava2 适配（在订阅线程上同步执行）的 Retrofit.Builder，interceptor 可为 null
     */
    public static Retrofit.Builder newBuilder(String host, Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(host))
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * JSON 接口：fastjson 解析
     */
    public static Retrofit newJsonRetrofit(String host, Interceptor interceptor) {
        // EMPTY_DATA_FACTORY is added before fastjson, so Retrofit asks it first; it then
        // delegates to fastjson and fills in missing data.
        return newBuilder(host, interceptor)
                .addConverterFactory(EMPTY_DATA_FACTORY)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
    }
}
