/*
 * Static helpers that send POST requests through OkHttpUtil. Paths are resolved against the base
 * host, and the current token goes in a header.
 */
package com.lz.lswseller.http;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.common.Urls;
import com.squareup.okhttp.HttpUrl;

import java.io.File;

import org.json.JSONException;

/**
 * 请求入口：相对路径按 {@link Urls#BASE_HOST_URI} 解析，请求头带 token ({@link LsApp#token})，
 * 结果在主线程交给 {@link JsonCallback}。
 */
@Deprecated
public final class Http {

    private Http() {
    }

    /**
     * POST JSON。请求体与 {@link NetHelper} 相同：应用与设备字段在外层，json 放在 data 下
     * (json 为 null 时没有 data)。
     */
    public static void post(String path, String json, JsonCallback callback) {
        OkHttpUtil.RequestParams params = new OkHttpUtil.RequestParams();
        // A null token is sent as an empty header value, not left out.
        params.addHeader("token", LsApp.token == null ? "" : LsApp.token);
        // If building the body throws JSONException, the callback gets onError with a null first
        // argument, and nothing is sent.
        try {
            params.setRequestBody(NetHelper.buildRequestBody(json));
        } catch (JSONException e) {
            callback.onError(null, e);
            return;
        }
        OkHttpUtil.postAsync(url(path), params, callback);
    }

    /**
     * 上传文件 (multipart)：表单字段 formName=formValue，文件放在 fileKey 下
     */
    public static void post(String path, String formName, String formValue, String fileKey, File file,
                            JsonCallback callback, Object tag) {
        OkHttpUtil.RequestParams params = new OkHttpUtil.RequestParams();
        params.addHeader("token", LsApp.token == null ? "" : LsApp.token);
        params.addForm(formName, formValue);
        params.addFile(fileKey, file);
        // The tag travels with the request here, unlike in the JSON post.
        OkHttpUtil.postAsync(url(path), params, callback, tag);
    }

    private static String url(String path) {
        // resolve follows URL rules: a path starting with / replaces the base path, and a relative
        // path is joined to the base's last directory.
        return HttpUrl.parse(Urls.BASE_HOST_URI).resolve(path).toString();
    }
}
