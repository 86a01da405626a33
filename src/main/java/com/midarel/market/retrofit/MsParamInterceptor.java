/*
 * Adds a bearer token and an app-specific User-Agent to each outgoing OkHttp request while
 * MsMarketManager holds a token, and passes the request through unchanged otherwise. The
 * User-Agent is taken from the http.agent system property with an app marker appended and control
 * or non-ASCII characters escaped.
 */
package com.midarel.market.retrofit;

import com.midarel.market.manager.MsMarketManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MsParamInterceptor implements Interceptor {
    private Map<String, String> mParamsMap = new HashMap<>();

    public MsParamInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // Without a token the request keeps its original headers, including the default
        // User-Agent.
        if (MsMarketManager.getInstance().getJwToken() != null) {
            Request.Builder newRequestBuilder = oldRequest.newBuilder();
            // removeHeader before addHeader leaves exactly one User-Agent value rather than adding
            // a second.
            newRequestBuilder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());
            newRequestBuilder.addHeader("Authorization", "Bearer " + MsMarketManager.getInstance().getJwToken().getAccess_token());
            Request newRequest = newRequestBuilder.build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(oldRequest);
        }
    }

    /**
     * The marker is appended once and written back to http.agent, so later calls find it already
     * present and return the same string.
     */
    private static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            if (!userAgent.contains("tncApp/Managerandroid_v1.0.2")) {
                System.setProperty("http.agent", userAgent = userAgent + " tncApp/Managerandroid_v1.0.2");
            }
        } else {
            userAgent = "tncApp/Managerandroid_v1.0.2";
        }

        // Escape non-printable characters so the header value stays valid
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // OkHttp rejects header values containing control or non-ASCII characters, so each
            // such char becomes a literal backslash-u escape, e.g. 'é' (0xE9) becomes u00e9 after
            // the backslash.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Creates one interceptor up front; build returns that same instance each time it is called.
     */
    public static class Builder {
        MsParamInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new MsParamInterceptor();
        }


        public Builder addParams(String key, String value) {
            mHttpCommonInterceptor.mParamsMap.put(key, value);
            return this;
        }


        public MsParamInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }


}
