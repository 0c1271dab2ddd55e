/*
 * Fetches the notification for a page through NotificationDataRepository and builds a
 * NotificationBean by hand from the JSON response. setPageName supplies the page name before
 * run(); without it, null is sent. Each bean field is read from the "notification" object. A
 * missing key or a wrong type raises JSONException, which is reported through notifyError.
 */
package com.lz.lswseller.data.store;

import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.NotificationDataRepository;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.model.NotificationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationGetCase extends AbsCase<NotificationBean> {

    private String mPageName;

    public NotificationGetCase(ResponseCallback<NotificationBean> callback) {
        super(callback);
    }

    @Override
    public void run() {
        NotificationDataRepository.newInstance().getNotification(mPageName, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                // The bean is created before parsing but passed to notifyCallback only after every
                // field has been read, so a failure never delivers a partly filled bean.
                NotificationBean notificationBean = new NotificationBean();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws if "notification" is absent or is not an object, for
                    // example when its value is null.
                    JSONObject item = jsonObject.getJSONObject("notification");
                    // getInt converts numeric strings such as "5" but throws on values that are
                    // not numeric.
                    notificationBean.id = item.getInt("id");
                    notificationBean.pageId = item.getString("pageId");
                    notificationBean.message = item.getString("message");
                    notificationBean.title = item.getString("title");
                    notificationBean.targetUrl = item.getString("targetUrl");
                    // getBoolean also accepts the strings "true" and "false" in any letter case.
                    notificationBean.success = item.getBoolean("success");
                    notifyCallback(traceId, notificationBean);
                } catch (JSONException e) {
                    notifyError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }
}
