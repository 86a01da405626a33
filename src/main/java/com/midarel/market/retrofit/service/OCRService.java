/*
 * Retrofit declarations for the real-name authentication flow on the manager.json gateway:
 * fetching a token, checking status, reading details, and saving personal or company data. Each
 * call is selected by a fixed businessCode query and wrapped in AdminResponse.
 */
package com.midarel.market.retrofit.service;

import com.midarel.market.model.OcrDetailInfo;
import com.midarel.market.model.OnlyFlowStatusInfo;
import com.midarel.market.retrofit.subject.AdminResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The two save calls are GET requests that add each entry of the caller's map as a query parameter
 * after businessCode, so the map keys become parameter names exactly as given.
 */
public interface OCRService {

    /**
     * 获取认证Token
     */
    @GET("manager.json?businessCode=openapi.member.realNameAuth.token")
    Observable<AdminResponse<String>> getAuthToken();

    /**
     * 查询认证状态
     */
    @GET("manager.json?businessCode=openapi.member.realNameAuth.check")
    Observable<AdminResponse<OnlyFlowStatusInfo>> checkAuthStatus();

    /**
     * 查询认证详情
     */
    @GET("manager.json?businessCode=openapi.member.realNameAuth.detail")
    Observable<AdminResponse<OcrDetailInfo>> getAuthDetail();

    /**
     * 个人认证
     */
    @GET("manager.json?businessCode=openapi.member.realNameAuth.personalSave")
    Observable<AdminResponse<OcrDetailInfo>> savePersonalAuth(@QueryMap HashMap<String, String> paramsMap);

    /**
     * 企业认证
     */
    @GET("manager.json?businessCode=openapi.member.realNameAuth.companySave")
    Observable<AdminResponse<OcrDetailInfo>> saveCompanyAuth(@QueryMap HashMap<String, String> paramsMap);

}
