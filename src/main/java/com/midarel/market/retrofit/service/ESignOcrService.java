/*
 * Retrofit declarations for two OCR identity calls, one for an ID card and one for a business
 * license. Each posts a caller-built JSON RequestBody with app-id and token headers and returns an
 * Observable of ESignResponse wrapping the parsed result.
 */
package com.midarel.market.retrofit.service;

import com.midarel.market.model.ESignCompOcrInfo;
import com.midarel.market.model.ESignOcrInfo;
import com.midarel.market.retrofit.subject.ESignResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
 * drops any path segment the base URL carries.
 */
public interface ESignOcrService {

    //ocr身份证认证
    @Headers("Content-type:application/json")
    @POST("/v2/identity/auth/api/ocr/idcard")
    Observable<ESignResponse<ESignOcrInfo>> goOcrAuth(@Body RequestBody bodyParams,
                                                      @Header("X-Tsign-Open-App-Id") String x_Tsign_Open_App_Id,
                                                      @Header("X-Tsign-Open-Token") String x_Tsign_Open_Token);

    //ocr企业认证
    @Headers("Content-type:application/json")
    @POST("/v2/identity/auth/api/ocr/license")
    Observable<ESignResponse<ESignCompOcrInfo>> goOcrCompAuth(@Body RequestBody bodyParams,
                                                              @Header("X-Tsign-Open-App-Id") String x_Tsign_Open_App_Id,
                                                              @Header("X-Tsign-Open-Token") String x_Tsign_Open_Token);
}
