/*
 * Retrofit declaration for a single face-recognition request that sends callback URL, context id,
 * mode, ID number and name as query parameters and returns FaceInfo inside an AdminResponse.
 */
package com.midarel.market.retrofit.service;

import com.midarel.market.model.FaceInfo;
import com.midarel.market.retrofit.subject.AdminResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyTncOCRService {

    /**
     * 人脸识别
     */
    @GET("manager.json?businessCode=memberapi.realName.person.face")
    Observable<AdminResponse<FaceInfo>> goFaceAuth(@Query("callbackUrl")String callbackUrl,
                                                   @Query("contextId")String contextId,
                                                   @Query("faceauthMode")String faceauthMode,
                                                   @Query("idNo")String idNo,
                                                   @Query("name")String name);

}
