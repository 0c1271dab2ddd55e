/*
 * Retrofit endpoints the chat feature uses to report a login failure, fetch user info and fetch
 * demand conversation data.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * All three paths come from the buyer ApiPath table.
 */
public interface IMApi {
    /**
     * IM-通知服务器登录失败
     */
    @POST(ApiPath.IM_FAIL)
    Observable<String> getFail(@Body String payload);

    /**
     * IM-通知服务器获取用户数据
     */
    @POST(ApiPath.USER_AVATAR)
    Observable<String> getUserAvatar(@Body String payload);

    /**
     * IM-需求会话的需求信息
     */
    @POST(ApiPath.IM_CONVERSATION)
    Observable<String> getDemandConversation(@Body String payload);
}
