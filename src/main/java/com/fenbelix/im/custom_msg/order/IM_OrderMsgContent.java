/*
 * Carries an order card (id, title, thumbnail, description) as a custom instant-messaging payload.
 * The byte[] constructor and encode() convert between UTF-8 JSON shaped like
 * {"content":{"id":…,"title":…,"thumbnail":…,"des":…}} and the single IM_ContentObj field.
 * writeToParcel and the Parcel constructor flatten that same field into a Parcel and restore it.
 * That field is the only state, and it may be null when nothing was decoded or set.
 */
package com.fenbelix.im.custom_msg.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenbelix.im.custom_msg.IM_ContentObj;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单消息
 */
@MessageTag(flag = 3, value = "LS:OrderMsg")
public class IM_OrderMsgContent extends MessageContent {
    private static final String TAG = "IM_OrderMsgContent";
    /**
     * Null until a setter, a decode or a parcel read supplies it; encode and the parcel methods
     * both accept it being null.
     */
    private IM_ContentObj content;

    public IM_OrderMsgContent() {
    }

    /**
     * Parses the payload bytes as UTF-8 JSON. Missing inner keys become empty strings through
     * optString, so {"content":{"id":"7","title":"A"}} yields id "7", title "A", thumbnail "" and
     * des "". With no "content" key, invalid JSON, or a "content" that is not an object, the field
     * stays null; JSON errors are logged.
     */
    public IM_OrderMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                JSONObject contentObj = jsonObject.getJSONObject("content");
                IM_ContentObj content = new IM_ContentObj();
                String id = contentObj.optString("id");
                String title = contentObj.optString("title");
                String thumbnail = contentObj.optString("thumbnail");
                String des = contentObj.optString("des");
                content.id = id;
                content.title = title;
                content.thumbnail = thumbnail;
                content.des = des;
                setContent(content);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }
    }

    public void setContent(IM_ContentObj content) {
        this.content = content;
    }

    public IM_ContentObj getContent() {
        return content;
    }


    @Override
    public byte[] encode() {
        // Inverse of the byte[] constructor. With a null content the "content" key is left out and
        // the result is the bytes of {}. Null is returned only when JSON building or UTF-8
        // encoding throws.
        JSONObject jsonObj = new JSONObject();
        try {
            if (content != null) {
                JSONObject jsonContent = new JSONObject();
                jsonContent.put("id", content.id);
                jsonContent.put("title", content.title);
                jsonContent.put("thumbnail", content.thumbnail);
                jsonContent.put("des", content.des);
                jsonObj.putOpt("content", jsonContent);
            }
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: exactly one parcelable is written here
        // and read back there. A null content travels as a null marker and comes back as null.
        dest.writeParcelable(this.content, flags);
    }

    protected IM_OrderMsgContent(Parcel in) {
        // IM_ContentObj's own class loader is passed so the stored parcelable can be instantiated
        // on read.
        this.content = in.readParcelable(IM_ContentObj.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<IM_OrderMsgContent> CREATOR = new Parcelable.Creator<IM_OrderMsgContent>() {
        @Override
        public IM_OrderMsgContent createFromParcel(Parcel source) {
            return new IM_OrderMsgContent(source);
        }

        @Override
        public IM_OrderMsgContent[] newArray(int size) {
            return new IM_OrderMsgContent[size];
        }
    };
}
