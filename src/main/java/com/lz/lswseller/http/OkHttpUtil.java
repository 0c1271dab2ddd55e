/*
 * Deprecated asynchronous POST client built on the older com.squareup.okhttp API, separate from
 * NetHelper. Callers fill a RequestParams with headers, form fields, files or a raw body, and
 * builderRequest turns these into one request body. postAsync then enqueues the call and hands
 * each result to the main thread through a Handler. One shared instance holds the client, so a tag
 * given to postAsync can later cancel that call through cancelRequest.
 */
package com.lz.lswseller.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class OkHttpUtil {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first getInstance call and then shared by every static method.
     */
    private static OkHttpUtil sInstance;
    private final OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so onResponse(String), onError and onAfter from finished calls run
     * on the UI thread.
     */
    private final Handler mDelivery;

    private OkHttpUtil() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null tag is ignored. Otherwise every queued or running call built with an equal tag is
     * cancelled.
     */
    public static void cancelRequest(Object tag) {
        if (tag != null) getInstance()._cancelRequest(tag);
    }

    public void _cancelRequest(Object tag) {
        mOkHttpClient.cancel(tag);
    }

    public static void postAsync(String url, RequestParams params, ResponseCallback stringCallback, Object tag) {
        getInstance()._postAsync(url, params, stringCallback, tag);
    }
    public static void postAsync(String url, RequestParams params, ResponseCallback stringCallback) {

        getInstance()._postAsync(url, params, stringCallback, null);
    }

    public void _postAsync(String url, RequestParams params, ResponseCallback stringCallback, Object tag) {

        Request request = builderRequest(url, params, tag);
        postAsync(request, stringCallback);
    }

    /**
     * Only one body kind is used. A raw body wins over forms and files, forms plus files become
     * multipart, forms alone become URL-encoded, and files alone become multipart. For example,
     * params with both setRequestBody and addForm send only the raw body. The getters return null
     * for empty lists, which is what steers these branches.
     */
    private Request builderRequest(String url, RequestParams params, Object tag) {

        List<RequestParams.Header> headers = params.getHeaders();
        List<RequestParams.Params> forms = params.getForms();
        RequestParams.Body body = params.getBody();
        List<RequestParams.FileParams> files = params.getFiles();

        Request.Builder builder = new Request.Builder().url(url);
        // The tag may be null; it is the key that cancelRequest matches.
        builder.tag(tag);

        if (headers != null) {
            for (RequestParams.Header header : headers) {
                builder.addHeader(header.name, header.value);
            }
        }

        if (body != null) {
            RequestBody requestBody = RequestBody.create(body.mediaType, body.strBody);
            builder.post(requestBody);
        } else if (files != null && forms != null) {
            // form & file
            MultipartBuilder mutipartbuilder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM);

            // form
            for (RequestParams.Params form : forms) {
                // Each form field becomes a multipart part with no filename and no content type.
                mutipartbuilder.addFormDataPart(form.name, null,
                        RequestBody.create(null, form.value));
            }

            // file
            for (RequestParams.FileParams fileParams : files) {
                File file = fileParams.file;
                if (file != null) {
                    String filename = file.getName();
                    // The part's content type is guessed from the file name's extension.
                    mutipartbuilder.addFormDataPart(fileParams.name, filename, RequestBody.create(MediaType.parse(guessMimeType(filename)), file));
                }
            }
            builder.post(mutipartbuilder.build());

        } else if (forms != null) {
            // form
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            for (RequestParams.Params form : forms) {
                formEncodingBuilder.add(form.name, form.value);
            }
            builder.post(formEncodingBuilder.build());

        } else if (files != null) {
            // file
            MultipartBuilder mutipartbuilder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM);

            for (RequestParams.FileParams fileParams : files) {
                File file = fileParams.file;
                if (file != null) {
                    String filename = file.getName();
                    mutipartbuilder.addFormDataPart(fileParams.name, filename, RequestBody.create(MediaType.parse(guessMimeType(filename)), file));
                }
            }

            builder.post(mutipartbuilder.build());
        }

        // If params held no body, forms or files, post was never called, so the request is built
        // as OkHttp's default GET.
        return builder.build();
    }

    /**
     * Looks the name up in the JDK's file name map; a name whose extension is not listed falls
     * back to application/octet-stream.
     */
    private String guessMimeType(String fileName) {

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    private void postAsync(Request request, final ResponseCallback callback) {
        ResponseCallback stringCallback = callback;
        // Runs on the caller's thread, before the call is enqueued.
        stringCallback.onBefore(request);

        try {
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure is delivered on the main thread, followed by onAfter.
                    onFailedStringCallback(request, e, stringCallback);
                }

                @Override
                public void onResponse(final Response response) {
                    // Called on OkHttp's background thread for any HTTP status, before the body is
                    // read. The string result below is also delivered whatever the status.
                    stringCallback.onResponse(response);
                    try {
                        // The body is read here, off the main thread, and only the finished string
                        // is posted to the main thread.
                        String string = response.body().string();
                        onSuccessResultCallback(string, stringCallback);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        onFailedStringCallback(response.request(), e, stringCallback);

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailedStringCallback(response.request(), e, stringCallback);
                    }
                }
            });
        } catch (IllegalStateException e) {
            // Errors raised while enqueuing reach onError synchronously on the caller's thread,
            // and onAfter is not called for them.
            stringCallback.onError(request, e);
        } catch (Exception e) {
            stringCallback.onError(request, e);
        }
    }

    /**
     * Posts onResponse(String) and then onAfter to the main thread, in that order.
     */
    private void onSuccessResultCallback(final String string, final ResponseCallback stringCallback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (stringCallback != null) {
                    stringCallback.onResponse(string);
                    stringCallback.onAfter();
                }
            }
        });
    }

    /**
     * Posts onError and then onAfter to the main thread, so onAfter follows both success and
     * network failure.
     */
    private void onFailedStringCallback(final Request request, final IOException e, final ResponseCallback stringCallback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (stringCallback != null) {
                    stringCallback.onError(request, e);
                    stringCallback.onAfter();
                }
            }
        });
    }

    /**
     * Accumulates request parts through chained calls; builderRequest reads them only through the
     * getters.
     */
    public static class RequestParams {

        private List<Header> headers = new ArrayList<>();
        private List<Params> forms = new ArrayList<>();
        private List<FileParams> files = new ArrayList<>();
        private Body body;

        /**
         * Returns null instead of an empty list, so builderRequest can skip absent parts with a
         * null check.
         */
        public List<Header> getHeaders() {
            return headers.size() == 0 ? null : headers;
        }

        public List<Params> getForms() {
            return forms.size() == 0 ? null : forms;
        }

        public List<FileParams> getFiles() {
            return files.size() == 0 ? null : files;
        }

        public Body getBody() {
            return body;
        }

        /**
         * A null name drops the header silently; a null value is still stored.
         */
        public RequestParams addHeader(String name, String value) {
            if (name != null) {
                Header header = new Header();
                header.name = name;
                header.value = value;
                headers.add(header);
            }
            return this;
        }

        public RequestParams addForm(String name, String value) {
            if (name != null) {
                Params form = new Params();
                form.name = name;
                form.value = value;
                forms.add(form);
            }
            return this;
        }

        /**
         * The file is added only when both the name and the file are non-null.
         */
        public RequestParams addFile(String name, File file) {

            if (name != null && file != null) {
                FileParams fileParams = new FileParams();
                fileParams.name = name;
                fileParams.file = file;
                files.add(fileParams);
            }
            return this;
        }

        /**
         * Repeated calls overwrite the one Body, and this overload always uses the JSON media
         * type.
         */
        public RequestParams setRequestBody(String strBody) {
            if (strBody == null) throw new NullPointerException(" strBody is null");
            if (body == null) {
                body = new Body();
            }
            body.strBody = strBody;
            body.mediaType = MEDIA_TYPE;
            return this;
        }

        /**
         * The media type string is parsed on each call and replaces any earlier one.
         */
        public RequestParams setRequestBody(String strBody, String mediaType) {
            if (strBody == null) throw new NullPointerException(" strBody is null");
            if (body == null) {
                body = new Body();
            }
            body.strBody = strBody;
            body.mediaType = MediaType.parse(mediaType);
            return this;
        }

        class Body {
            public MediaType mediaType;
            public String strBody;
        }

        class Header {
            public String name;
            public String value;
        }

        class Params {
            public String name;
            public String value;
        }

        class FileParams {
            public String name;
            public File file;
        }
    }


    /**
     * For an enqueued call the order is onBefore on the caller's thread, then onResponse(Response)
     * on a background thread, then onResponse(String) or onError, and finally onAfter on the main
     * thread.
     */
    public interface ResponseCallback {
        void onBefore(Request request);

        void onError(Request request, Exception e);

        void onResponse(String response);

        void onResponse(Response response);

        void onAfter();
    }
}
