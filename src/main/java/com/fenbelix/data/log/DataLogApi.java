/*
 * Retrofit interface that posts one already-serialized log JSON string, as is, as the request body
 * to venilog/log/one.
 */
package com.fenbelix.data.log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface DataLogApi {
    @POST("venilog/log/one")
    Call<ResponseBody> postLogInfo(
            @Body
                    String logJson
    );
}
