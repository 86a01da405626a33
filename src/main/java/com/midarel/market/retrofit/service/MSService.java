/*
 * Retrofit declarations for obtaining a JWT, either through a form-encoded OAuth2 token request or
 * through a manager.json business-code query.
 */
package com.midarel.market.retrofit.service;

import com.midarel.market.model.JwtInfo;
import com.midarel.market.retrofit.subject.AdminResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MSService {
    /**
     * The response is parsed straight into JwtInfo with no AdminResponse wrapper, unlike
     * getMarketJwt below.
     */
    @FormUrlEncoded
    @POST("oauth2/oauth/token")
    Observable<JwtInfo> getJwtToken(@Field("grant_type") String grant_type,
                                   @Field("scope") String scope,
                                   @Field("client_id") String client_id,
                                   @Field("client_secret") String client_secret,
                                   @Field("ssoSign") String ssoSign);


    @GET("manager.json?businessCode=openapi.member.get-market-jwt")
    Observable<AdminResponse<JwtInfo>> getMarketJwt();
}
