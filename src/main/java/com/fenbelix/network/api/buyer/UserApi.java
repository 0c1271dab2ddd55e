/*
 * Retrofit endpoints for the buyer's profile screen data and for SMS code login.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both post a string body and emit the raw reply.
 */
public interface UserApi {
    /**
     * 买家我的界面数据
     */
    @POST(ApiPath.USER_MINE)
    Observable<String> userMine(@Body String payload);

    /**
     * 手机登录
     */
    @POST(ApiPath.USER_SMS_CODE_LOGIN)
    Observable<String> userSmsCodeLogin(@Body String payload);
}
