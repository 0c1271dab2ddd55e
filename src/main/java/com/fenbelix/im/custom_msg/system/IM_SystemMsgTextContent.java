/*
 * Custom RongIM message carrying one text field. It is encoded as JSON bytes for sending and as a
 * parcel between components. The byte-array constructor reads the JSON that encode writes, and the
 * parcel constructor reads what writeToParcel writes. Both go through a single IM_ContentObj,
 * which may be null.
 */
package com.fenbelix.im.custom_msg.system;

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
 * 系统文字消息：{"content":{"text": html 文字}}
 */
@MessageTag(value = "LS:SystemMsgText", flag = 3)
public class IM_SystemMsgTextContent extends MessageContent {

    private IM_ContentObj content;

    public IM_SystemMsgTextContent() {
    }

    public IM_SystemMsgTextContent(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Without a "content" key the message keeps null content. Malformed JSON is logged and
            // also leaves it null. optString yields an empty string when "text" is missing.
            if (jsonObject.has("content")) {
                JSONObject contentObj = jsonObject.getJSONObject("content");
                IM_ContentObj content = new IM_ContentObj();
                content.text = contentObj.optString("text");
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
        JSONObject jsonObj = new JSONObject();
        try {
            // With null content the output is just {}, which decodes back to null content.
            if (content != null) {
                JSONObject jsonContent = new JSONObject();
                jsonContent.put("text", content.text);
                jsonObj.putOpt("content", jsonContent);
            }
            // Only the content's text field goes into the JSON; any other IM_ContentObj field is
            // not encoded.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
        // Reached only when building the JSON or encoding it as UTF-8 throws.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole content object, even when it is null. The parcel constructor reads it
        // back using IM_ContentObj's class loader.
        dest.writeParcelable(this.content, flags);
    }

    protected IM_SystemMsgTextContent(Parcel in) {
        this.content = in.readParcelable(IM_ContentObj.class.getClassLoader());
    }

    public static final Parcelable.Creator<IM_SystemMsgTextContent> CREATOR = new Parcelable.Creator<IM_SystemMsgTextContent>() {
        @Override
        public IM_SystemMsgTextContent createFromParcel(Parcel source) {
            return new IM_SystemMsgTextContent(source);
        }

        @Override
        public IM_SystemMsgTextContent[] newArray(int size) {
            return new IM_SystemMsgTextContent[size];
        }
    };
}
