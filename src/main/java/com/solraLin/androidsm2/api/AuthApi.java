/*
 * Retrofit builds the implementation of these two endpoints, and each call returns an RxJava
 * Observable of a BaseData wrapper: one fetches a timestamp for an app id, the other posts user
 * identity details with a timestamp and a signature.
 */
package com.solraLin.androidsm2.api;

import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthApi {
    /**
     * Sends appId as a URL query parameter on a POST with no body; the path resolves against the
     * base URL the Retrofit instance was built with.
     */
    @POST(Urls.getAuthTimestamp)
    Observable<BaseData<AppTimestamp>> getTimestamp(@Query("appId") String appId);

    /**
     * FormUrlEncoded turns each Field into an application/x-www-form-urlencoded body entry, and
     * Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST(Urls.identityAuth)
    Observable<BaseData<IdentityAuth>> identityAuth(@Field("timestamp") String timestamp,
                                                    @Field("appId") String appId,
                                                    @Field("businessUserID") String businessUserID,
                                                    @Field("name") String name,
                                                    @Field("pno") String pno,
                                                    @Field("authLevel") String authLevel,
                                                    @Field("pic") String pic,
                                                    @Field("signature") String signature);
}
