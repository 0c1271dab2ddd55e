/*
 * Shares a web page to WeChat through the open SDK's IWXAPI. wxShareWebPage builds the message,
 * downloads the thumbnail on a worker thread, shrinks it when it is 33 KB or more, and posts the
 * bytes to a main-thread Handler whose sendReq sends the request. The message and the scene wait
 * in instance fields between those steps. It also checks the installed app's API level and offers
 * a blocking image download.
 */
package com.fenbelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXUtil {
    public static final int WXSCENE_SESSION = 0;
    public static final int WXSCENE_TIMELINE = 1;
    private static final int THUMB_SIZE = 150;
    private static final String TAG = "WXShred Fail";


    private IWXAPI mApi;
    /**
     * Message built by wxShareWebPage and finished by sendReq on the main thread. A second share
     * started before the first thumbnail arrives replaces it.
     */
    private WXMediaMessage wxMsg;

    private WXMediaMessage tMsg;
    /**
     * Single shared instance. Only the IWXAPI passed to the first newInstance call is kept; later
     * arguments are ignored.
     */
    private static WXUtil mWXUtil;
    private int mScene;

    /**
     * Bound to the main looper, so sendReq always runs on the main thread. A message with what 0
     * carries the thumbnail bytes in obj.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                byte[] data = (byte[]) msg.obj;
                sendReq(data);
            }
        }
    };


    private WXUtil(IWXAPI api) {
        this.mApi = api;
    }


    public static WXUtil newInstance(IWXAPI api) {
        if (mWXUtil == null) {
            mWXUtil = new WXUtil(api);
        }
        return mWXUtil;
    }

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Calls onSupportAPI when the installed app's reported API level is at least
     * TIMELINE_SUPPORTED_VERSION, otherwise noSupportAPI; the check runs synchronously.
     */
    public void isCheckWxSdkVersion(WXSupportAPICallback callback) {
        int wxSdkVersion = mApi.getWXAppSupportAPI();
        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
            callback.onSupportAPI();
        } else {
            callback.noSupportAPI();
        }
    }

    public interface WXSupportAPICallback {
        void onSupportAPI();

        void noSupportAPI();
    }

    public void wxShareWebPage(final Context context,WebPageBean bean,int scene) {
        // A null bean, or an empty targetUri or imgUri, ends the call with no share and no
        // callback; the two empty cases only log.
        if(bean == null){
            return;
        }
        this.mScene = scene;
        WXWebpageObject webPage = new WXWebpageObject();

        final String targetUri = bean.targetUri;
        final String imgUri = bean.imgUri;
        if(TextUtils.isEmpty(targetUri)){
            Log.e(TAG,"WXShare targetUri not null");
            return;
        }

        if(TextUtils.isEmpty(imgUri)){
            Log.e(TAG,"WXShare imgUri not null");
            return;
        }

        webPage.webpageUrl = targetUri;

        wxMsg = new WXMediaMessage(webPage);
        wxMsg.title = bean.title;
        wxMsg.description = bean.description;

        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = Util.getHtmlByteArray(imgUri);
                // Because of integer division, only images of 33 KB or more are recompressed:
                // 33,000 bytes gives 32 and is sent unchanged, while 34,000 gives 33.
                if(data.length/1024>32){
                    try{
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
                        // An undecodable image, or an OutOfMemoryError, leaves the thumbnail null,
                        // and the share is still sent.
                        if(bitmap == null){
                            data = null;
                        }else{
                            data = compressBitmap(bitmap, THUMB_SIZE);
                            bitmap.recycle();
                        }
                    }catch (OutOfMemoryError e){
                        data = null;
                    }
                }

                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = data;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Scales the bitmap so its longer side is at most max, then re-encodes it as JPEG from quality
     * 100 down by one until the output is at most 32 KB or quality reaches 1. Quality 2 is
     * therefore the lowest tried, and the result can stay above 32 KB. Example: 600x400 with max
     * 150 gives scale 0.25 and a 150x100 bitmap. Returns an empty array if writing fails.
     */
    public byte[] compressBitmap(Bitmap bitmap,int max){
        byte[] data = new byte[0];
        float scale = 1;
        int maxPx = bitmap.getWidth()>=bitmap.getHeight()?bitmap.getWidth():bitmap.getHeight();
        if(maxPx>max){
            scale = max*1.0f/maxPx;
        }
        if(scale>1){
            scale = 1;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()*scale),(int)(bitmap.getHeight()*scale),true);
        try{
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try{
                do {
                    baos.reset();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    baos.flush();
                    quality--;
                    System.out.println("scale = " + baos.size());
                } while (baos.size() > 32 * 1024 && quality > 1);

                data = baos.toByteArray();
                baos.close();
            }catch (IOException e){
                e.printStackTrace();
            }

        } finally {
            // Only the scaled copy is recycled here; the caller recycles the source bitmap.
            newBitmap.recycle();
        }
        return data;
    }

    private void sendReq(byte[] thumbDate) {
        wxMsg.thumbData = thumbDate;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxMsg;

        // A scene other than the two constants leaves req.scene unassigned.
        if (mScene == WXSCENE_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (mScene == WXSCENE_TIMELINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mApi.sendReq(req);
    }




    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current time in milliseconds, or the time
        // alone for a null type.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Downloads on the calling thread and blocks it. On HTTP 200 the full body goes to onSuccess.
     * Any other status, or an IOException (including a malformed URL), calls onError. The stream
     * and connection are closed in every case.
     */
    public static void GetLocalOrNetBitmap(String url, ThumbDataCallback callback) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl
                    .openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(conn.getInputStream(),
                        IO_BUFFER_SIZE);
                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                final BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
                copy(in, out);
                out.flush();
                callback.onSuccess(dataStream.toByteArray());
            } else {
                callback.onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    private static final int IO_BUFFER_SIZE = 2048;

    public interface ThumbDataCallback {
        void onSuccess(byte[] data);

        void onError();
    }

    /**
     * Input for wxShareWebPage. targetUri and imgUri must be non-empty; title and description go
     * into the message as given.
     */
    public static class WebPageBean{
        public String targetUri;
        public String imgUri;
        public String title;
        public String description;
        public Bitmap thumb;
    }

}
