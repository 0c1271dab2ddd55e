/*
 * Turns each JSON string into onResponse(code, message, data). A body that is not JSON, or lacks
 * code or message, becomes onError with a fixed message. A stream error becomes onError with its
 * message, followed by onCompleted.
 */
package com.fenbelix.data;

import android.support.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public abstract class AbsSubscriber extends Subscriber<String> {

  public AbsSubscriber() {
    super();
  }

  @Override public void onNext(String strData) {
    JSONObject baseJson;
    try {
      baseJson = new JSONObject(strData);
      int code = baseJson.getInt("code");
      String message = baseJson.getString("message");
      String data = null;
      try {
        // An object or array under data arrives as its JSON text.
        data = baseJson.getString("data");
      } catch (JSONException e) {//没有字段数据
        // The return still runs the finally block, so a body without data reaches onResponse with
        // data null.
        return;
      } finally {
        onResponse(code, message, data);
      }

    } catch (JSONException e) {
      onError("服务器繁忙");
    }

  }

  @Override public void onError(Throwable e) {
    e.printStackTrace();
    String message = e.getMessage();
    onError(message);
    onCompleted();
  }

  @CallSuper @Override public void onStart() {
    super.onStart();
  }

  /**
   * json数据结构模型：     <p> { "code": 0, "message": "...", "data": { ... } }
   *
   * @param code 响应码
   * @param message 服务器返回的信息
   * @param object 返回给app的的数据，没有data字段时为null
   */
  public abstract void onResponse(int code, String message, String object);

  public abstract void onError(String message);

  @CallSuper public void onDebugError(String message) {
  }
}
