package com.lz.lswseller.http;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 网络请求操作类
 * <p>
 * {@link #post(String, Object, Callback)}
 * {@link #postFile(String, String, String, String, File, Callback)}
 * </p>
 */
public final class NetHelper {
    private static final String TAG = NetHelper.class.getSimpleName();
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Every request here uses this one client, so they all share its connection pool and threads.
     */
    private static OkHttpClient sOkHttpClient = new OkHttpClient();
    private static Gson gson = new Gson();

    /**
     * POST JSON
     *
     * @param url      请求 URL
     * @param datas    数据
     * @param callback 结果回调函数
     */
    public static Response post(String url, String datas, Callback callback) {
       // datas must already be JSON text, because buildRequestBody parses it and nests it under
       // data.
       return  post(url,datas, null, callback);
    }

    /**
     * POST JSON
     *
     * @param url      请求 URL
     * @param datas    数据
     * @param callback 结果回调函数
     */
    public static Response post(String url, Object datas, Callback callback) {
        // Gson turns a null object into the text null, so the request then carries data as JSON
        // null instead of leaving the field out.
        String params = gson.toJson(datas);
        return post(url, params,null, callback);
    }

    public static Response post(String url, Object datas, String token, Callback callback) {
        String params = gson.toJson(datas);
        return post(url, params,token, callback);
    }

    /**
     * 同步 POST JSON，请求头中的 token 取自 {@link LsApp#token}
     *
     * @param url      请求 URL
     * @param dataBody JSON 数据
     * @param callback 出错回调函数
     * @return 响应，出错时为 null
     */
    public static Response post(String url, String dataBody, String token, Callback callback) {
        LogUtils.d(TAG, url);
        Request.Builder builder = new Request.Builder().url(url);
        builder.addHeader("token", LsApp.token == null ?  "" : LsApp.token);
        try {
            String json =buildRequestBody(dataBody);
            Request request = builder.post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
            // execute blocks the calling thread until the response arrives, so this must not run
            // on the Android main thread. The caller owns the returned response and its body.
            return sOkHttpClient.newCall(request).execute();
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
            callback.onError(e);
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            callback.onError(e);
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e);
        }
            return null;
    }

    /**
     * 上传单个文件，多文件处理可调用 {@link #postFile(String, String, String, String, File[], Callback)}
     *
     * @param url      请求 URL
     * @param name     表单字段名
     * @param filename 表单字段值
     * @param content  文件字段名
     * @param file     文件对象
     * @param callback 结果回调函数
     */
    public static Response postFile(String url, String name, String filename, String content, File file, Callback callback) {
        return postFile(url, name, filename, content, new File[]{file}, callback);
    }

    /**
     * 上传多文件
     *
     * @param url      请求 URL
     * @param name     表单字段名
     * @param filename 表单字段值
     * @param content  文件字段名
     * @param files    文件对象数组
     * @param callback 结果回调函数
     */
    public static Response postFile(String url, String name, String filename, String content, File[] files, Callback callback) {

        Request.Builder builder = new Request.Builder().url(url);
        // Like post, so that the reply echoes the session token that NetCallback stores again.
        builder.addHeader("token", LsApp.token == null ?  "" : LsApp.token);
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // This text field is added before the loop reuses filename, so it carries the caller's
        // value. Each file part is named after the file itself.
        multipart.addFormDataPart(name, filename);
        for (File file : files) {
             filename = file.getName();
            multipart.addFormDataPart(content, filename, RequestBody.create(MEDIA_TYPE_STREAM, file));
        }
        final RequestBody requestBody = multipart.build();
        Request request = builder.post(requestBody).build();

        Response response = null;
        try {
            response = sOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            callback.onError(e);
        }
        return response;
    }

    private static String guessMimeType(String fileName) {

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    static String buildRequestBody(String datas) throws JSONException {
        LogUtils.d(TAG, "[data]:" + datas);

        // Fixed app and device metadata goes at the top level and the caller's payload under data,
        // so the server reads both from one object.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appVersion", 184);
        jsonObject.addProperty("appType", 1);
        jsonObject.addProperty("platform", "Android");// 手机平台Android
        jsonObject.addProperty("platformVersion", Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");// 系统版本
        jsonObject.addProperty("deviceModel", Build.MANUFACTURER + "-" + Build.MODEL);// 设备型号
        jsonObject.addProperty("deviceId", DeviceInfoHelper.id());// 设置deviceId
        // Null or empty datas leaves the data field out entirely.
        if (!TextUtils.isEmpty(datas)) {
            JsonElement jsonElement = new JsonParser().parse(datas);
            jsonObject.add("data", jsonElement);
        }

        String requestParams = jsonObject.toString();
        LogUtils.d(TAG, "[requestParams]:" + requestParams);
        return requestParams;
    }

    /**
     * post and postFile call only onError, and only for exceptions they catch. onResponse is left
     * to whoever takes the returned response.
     */
    public interface Callback {
        void onResponse(Response response);

        void onError(Exception e);
    }
}
