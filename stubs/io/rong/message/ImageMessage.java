/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the image message
 * ("RC:ImgMsg"), encoded as {"imageUri": remote image, "thumUri": thumbnail}. The local file is
 * known only on the sending device, so a decoded message has none.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    /**
     * The RongCloud SDK builds an outgoing image with ImageMessage.obtain(thumbnail, local file);
     * this stub has no such factory, so it only decodes received bytes or restores from a Parcel.
     */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            remoteUri = parse(json.optString("imageUri"));
            thumUri = parse(json.optString("thumUri"));
        } catch (JSONException e) {
            Log.e("ImageMessage", "JSONException", e);
        }
    }

    private ImageMessage(Parcel in) {
        thumUri = in.readParcelable(Uri.class.getClassLoader());
        localUri = in.readParcelable(Uri.class.getClassLoader());
        remoteUri = in.readParcelable(Uri.class.getClassLoader());
    }

    private static Uri parse(String uri) {
        return uri.isEmpty() ? null : Uri.parse(uri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", remoteUri == null ? "" : remoteUri.toString());
            json.put("thumUri", thumUri == null ? "" : thumUri.toString());
        } catch (JSONException e) {
            Log.e("ImageMessage", "JSONException", e);
        }
        return json.toString().getBytes(UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumUri, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
