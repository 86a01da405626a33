/*
 * Signs outgoing OkHttp requests with an MD5 validCode computed over the request's parameters, the
 * session's ssoSign and deviceId, and any Builder params. A POST with a form body gets the extra
 * fields and validCode in a rebuilt form body. Any other POST body is parsed as JSON and its
 * top-level keys are signed only, while the extra fields and validCode go into the URL query
 * string along with an X-Requested-With header. Non-POST requests get the extra fields and
 * validCode as query parameters. Every branch replaces the User-Agent with one carrying an app
 * marker.
 */
package com.midarel.market.retrofit.member;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.util.CommonUtils;
import com.midarel.util.common.StringUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * @Title: 公用参数
 */
public class MyTncParamInterceptor implements Interceptor {
    /**
     * Fixed extra parameters from the Builder, sent and signed with every request.
     */
    private Map<String, String> mParamsMap = new HashMap<>();


    public MyTncParamInterceptor() {

    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        String method = oldRequest.method();
        String newValidCode;

        // Holds every name/value the signature must cover; a later put with the same name
        // overwrites the earlier value.
        HashMap<String, String> allParamMap = new HashMap<>();

        if ("POST".equals(method)) {
            if (oldRequest.body() instanceof FormBody) {
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) oldRequest.body();
                // Copies each original field into the new body in order and into the signing map.
                for (int i = 0; i < oldFormBody.size(); i++) {
                    newFormBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                    allParamMap.put(oldFormBody.name(i), oldFormBody.value(i));
                }
                // ssoSign is added only when the session has a non-blank value, so requests made
                // without one are signed without it.
                if (StringUtil.isNotBlank(LoginManager.getInstance().getSsoSign())) {
                    allParamMap.put("ssoSign", LoginManager.getInstance().getSsoSign());
                    newFormBodyBuilder.add("ssoSign", LoginManager.getInstance().getSsoSign());
                }

                if (CommonUtils.isNotBlank(LoginManager.getInstance().getDeviceId())) {
                    allParamMap.put("deviceId", LoginManager.getInstance().getDeviceId());
                    newFormBodyBuilder.add("deviceId", LoginManager.getInstance().getDeviceId());
                }


                if (mParamsMap.size() > 0) {
                    Iterator<Map.Entry<String, String>> it = mParamsMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        newFormBodyBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
                // Builder params are merged after the session fields, so a Builder param with the
                // same name replaces the session value in the signature while both appear in the
                // body.
                allParamMap.putAll(mParamsMap);

                // validCode is computed last and is not itself part of the signed set.
                newValidCode = getValidCode(allParamMap);
                newFormBodyBuilder.add("validCode", newValidCode);

                newRequestBuilder.post(newFormBodyBuilder.build());


                // removeHeader before addHeader leaves exactly one User-Agent value.
                Request newRequest = newRequestBuilder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).build();

                return chain.proceed(newRequest);
            } else {

                // For a non-form POST the body is left as it is; the extra fields and validCode
                // travel in the URL query string instead.
                HttpUrl oldUrl = oldRequest.url();
                HttpUrl.Builder newBuilder = oldUrl.newBuilder();

                HttpUrl oldHttpUrl = oldRequest.url();
                Set<String> nameSet = oldHttpUrl.queryParameterNames();

                if (mParamsMap.size() > 0) {
                    Iterator<Map.Entry<String, String>> it = mParamsMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        newBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                // Signing map order: Builder params, then session fields, then URL query
                // parameters, then JSON body keys, each overwriting an earlier value with the same
                // name.
                allParamMap.putAll(mParamsMap);
                if (StringUtil.isNotBlank(LoginManager.getInstance().getSsoSign())) {
                    allParamMap.put("ssoSign", LoginManager.getInstance().getSsoSign());
                    newBuilder.addQueryParameter("ssoSign", LoginManager.getInstance().getSsoSign());
                }
                if (CommonUtils.isNotBlank(LoginManager.getInstance().getDeviceId())) {
                    allParamMap.put("deviceId", LoginManager.getInstance().getDeviceId());
                    newBuilder.addQueryParameter("deviceId", LoginManager.getInstance().getDeviceId());
                }
                for (String key :
                        nameSet) {
                    // queryParameter returns the first value for a repeated name, so only that
                    // value is signed.
                    allParamMap.put(key, oldHttpUrl.queryParameter(key));
                }


                // The body is copied into a Buffer and read as UTF-8 text only to collect its keys
                // for signing; the body object itself stays on the request.
                Buffer buffer = new Buffer();
                oldRequest.body().writeTo(buffer);
                String oldParamsJson = buffer.readUtf8();

                // parseObject returns null for an empty body, in which case no body keys are added
                // to the signature.
                JSONObject oldJsonObject = JSON.parseObject(oldParamsJson);

                if (oldJsonObject != null) {
                    // Only top-level keys are signed; getString turns a nested object or array
                    // into its JSON text, e.g. {"a":{"b":1}} signs a with the value {"b":1}.
                    for (String key : oldJsonObject.keySet()) {
                        allParamMap.put(key, oldJsonObject.getString(key));
                    }
                }

                // The signature covers URL, session, Builder and body values, but validCode itself
                // goes only into the URL.
                newValidCode = getValidCode(allParamMap);
                newBuilder.addQueryParameter("validCode", newValidCode);

                // X-Requested-With is added only on this JSON POST branch.
                newRequestBuilder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                        .addHeader("X-Requested-With", "XMLHttpRequest");

                // Only the URL is replaced; the builder still carries the original POST body.
                newRequestBuilder.url(newBuilder.build());
                Request newRequest = newRequestBuilder.build();
                return chain.proceed(newRequest);
            }
        } else {

            HttpUrl oldUrl = oldRequest.url();
            HttpUrl.Builder newBuilder = oldUrl.newBuilder();

            HttpUrl oldHttpUrl = oldRequest.url();
            Set<String> nameSet = oldHttpUrl.queryParameterNames();

            // Builder params are appended as query parameters after any existing ones.
            if (mParamsMap.size() > 0) {
                Iterator<Map.Entry<String, String>> it = mParamsMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    newBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            allParamMap.putAll(mParamsMap);
            if (StringUtil.isNotBlank(LoginManager.getInstance().getSsoSign())) {
                allParamMap.put("ssoSign", LoginManager.getInstance().getSsoSign());
                newBuilder.addQueryParameter("ssoSign", LoginManager.getInstance().getSsoSign());
            }
            if (CommonUtils.isNotBlank(LoginManager.getInstance().getDeviceId())) {
                allParamMap.put("deviceId", LoginManager.getInstance().getDeviceId());
                newBuilder.addQueryParameter("deviceId", LoginManager.getInstance().getDeviceId());
            }
            for (String key :
                    nameSet) {
                // queryParameter returns the first value for a repeated name, so only that value
                // is signed.
                allParamMap.put(key, oldHttpUrl.queryParameter(key));
            }
            newValidCode = getValidCode(allParamMap);
            newBuilder.addQueryParameter("validCode", newValidCode);

            newRequestBuilder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());
            // Keeps the original verb and body; only the URL with the added parameters changes.
            newRequestBuilder.method(oldRequest.method(), oldRequest.body()).url(newBuilder.build());
            Request newRequest = newRequestBuilder.build();


            return chain.proceed(newRequest);
        }
    }


    /**
     * 获取校验码
     */
    public String getValidCode(Map<String, String> httpMethodParams) {
        if (httpMethodParams == null)
            return "";
        StringBuffer sb = new StringBuffer();
        String[] params = {};
        String[] paramsArray = httpMethodParams.keySet().toArray(
                params);
        // Sorting keys by natural String order makes the digest independent of map order, e.g.
        // {b=2, a=1} concatenates to a1b2 before the fixed suffix.
        Arrays.sort(paramsArray);
        for (String key : paramsArray) {
            sb.append(key).append(httpMethodParams.get(key));
        }

        // A fixed string is appended after all pairs and the whole string is hashed with
        // CommonUtils.getMD5 to give the validCode.
        sb.append("API_SECRET_KEY_PLACEHOLDER");
        String validCode = CommonUtils.getMD5(sb.toString());
        return validCode;
    }

    /**
     * Appends the app marker to http.agent once, stores it back in the system property, and
     * escapes control and non-ASCII chars so OkHttp accepts the header value.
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
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Collects fixed parameters on one interceptor; build returns that same instance, so params
     * added later still affect it.
     */
    public static class Builder {
        MyTncParamInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new MyTncParamInterceptor();
        }


        public Builder addParams(String key, String value) {
            mHttpCommonInterceptor.mParamsMap.put(key, value);
            return this;
        }


        public MyTncParamInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }


}
