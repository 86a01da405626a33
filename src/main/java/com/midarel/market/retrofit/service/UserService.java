/*
 * Retrofit declarations for account calls: password login, sending an SMS code, SMS-code login,
 * and reading the newest Android app version, all returning AdminResponse.
 */
package com.midarel.market.retrofit.service;

import com.midarel.market.model.AppVersionInfo;
import com.midarel.market.model.UserInfo;
import com.midarel.market.retrofit.subject.AdminResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The login calls post form-encoded fields. goLogin sends its mobile argument under the field name
 * username, while the code-based calls send it as mobile.
 */
public interface UserService {
    //手机号密码登录
    @FormUrlEncoded
    @POST("/qfcapi/msmc/login")
    Observable<AdminResponse<UserInfo>> goLogin(@Field("username") String mobile,
                                      @Field("password") String password,
                                      @Field("clientId") String clientId,
                                      @Field("deviceOs") String deviceOs);

    //获取短信验证码
    @FormUrlEncoded
    @POST("/qfcapi/msmc/system/login/mobile/validcode")
    Observable<AdminResponse<String>> sendMobileCode(@Field("mobile") String mobile);

    //验证码登录
    @FormUrlEncoded
    @POST("/qfcapi/msmc/login/mobile")
    Observable<AdminResponse<UserInfo>> goLoginByMobileCode(@Field("mobile") String mobile,
                                                              @Field("smsCode") String smsCode,
                                                              @Field("clientId") String clientId,
                                                              @Field("deviceOs") String deviceOs);


    /**
     * The osType query is hard-coded, so this call only ever asks about the Android build.
     */
    @GET("/qfcapi/msmc/app/version/newVersion?osType=ANDROID")
    Observable<AdminResponse<AppVersionInfo>> getAppVersion();
}
