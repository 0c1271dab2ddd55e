/*
 * Uploads local image files in a single multipart form POST to public/upload-img-list, using a
 * nested Retrofit interface. It then routes the Observable and Subscriber through postRequest. The
 * single instance is created lazily from Store's sRetrofit.
 */
package com.fenbelix.data.store;

import com.fenbelix.data.Store;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;
import rx.Subscriber;

public class UploadPicturesStore extends Store {
    private static UploadPicturesStore INSTANCE;

    public static UploadPicturesStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UploadPicturesStore();
        }
        return INSTANCE;
    }

    private final Api api;

    private UploadPicturesStore() {
        api = sRetrofit.create(Api.class);
    }

    public void uploadPictures(List<String> filePaths, Subscriber<String> subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("avatar", "imgList");

        for (String path : filePaths) {
            File file = new File(path);

            // Every file goes under the same part name "type", with its own file name and a
            // generic binary media type. An empty list sends only the avatar text field, and a
            // file is not read until the body is written.
            builder.addFormDataPart("type", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        Observable<String> observable = api.uploadPictures(builder.build());

        postRequest(observable, subscriber);
    }

    interface Api {
        @POST("public/upload-img-list")
        Observable<String> uploadPictures(@Body RequestBody requestBody);
    }
}
