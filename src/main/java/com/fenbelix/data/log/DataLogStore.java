/*
 * Sends analytics log records to a separate log server without waiting for a result. init must run
 * before any post: it builds the static LogRequestBody whose Data holds the fields common to every
 * record, and setUserId later changes only the user. newInstance lazily creates the single store
 * with its own Retrofit client. Each postLogInfo call stamps the shared Data with time, event,
 * message and page, serializes it with Gson and enqueues the request.
 */
package com.fenbelix.data.log;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.data.converter.StringConverterFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DataLogStore {
    private final DataLogApi dataLogApi;
    private final Gson mGson;

    private static Retrofit sRetrofit;
    private static DataLogStore sInstance;
    private static LogRequestBody body;

    /**
     * Builds its own Retrofit instead of using Store's, so log traffic goes to Store.BASE_LOG_URI
     * and the string converter carries the raw JSON body.
     */
    private DataLogStore() {
        sRetrofit = new Retrofit.Builder()
                .baseUrl(Store.BASE_LOG_URI)
                .addConverterFactory(new StringConverterFactory())
                .build();

        dataLogApi = sRetrofit.create(DataLogApi.class);

        mGson = new Gson();
    }

    /*
     * 初始化log公共字段
     * */
    public static void init(long userId, int appType, String appVersion,
                            String deviceId, String imei, String clientCodeLS, String flavor) {
        body = new LogRequestBody();

        LogRequestBody.Data data = new LogRequestBody.Data();
        data.appType = appType;
        data.appVersion = appVersion;
        data.deviceId = deviceId;
        data.imei = imei;
        data.flavor = flavor;
        data.userId = userId;
        data.sourceId = 3;// android No.3
        data.channelID = LogCL.ChannelID.DEFAULT;
        data.clientCodeLS = clientCodeLS;

        body.data = data;
    }

    public static DataLogStore newInstance() {
        if (sInstance == null) {
            sInstance = new DataLogStore();
        }
        return sInstance;
    }

    // 设置用户userId
    public static void setUserId(long userId) {
        // Precondition: init must have run, since body is created only there; otherwise this
        // dereferences null.
        body.data.userId = userId;
    }

    // 提交log的服务
    public void postLogInfo(int eventId, String msg, String pageId) {
        // Formats in UTC with milliseconds and a numeric offset, so a time of 14:05:09.123 UTC has
        // the time part 14:05:09.123+0000.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        body.data.logTime = df.format(new Date(System.currentTimeMillis()));
        body.data.eventID = eventId;
        body.data.message = msg;
        body.data.pageId = pageId;

        String json = mGson.toJson(body);
        Call<ResponseBody> call = dataLogApi.postLogInfo(json);
        // enqueue runs the request off the calling thread; the response and any failure are
        // ignored by the empty callbacks.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
