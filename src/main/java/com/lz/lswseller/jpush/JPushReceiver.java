/*
 * Opens the link carried by a tapped push notification. Only the notification-opened action is
 * handled: its JSON extra is parsed, and the "url" field is started as a view intent.
 */
package com.lz.lswseller.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Missing extras, bad JSON, a missing "url" key or no activity for the link all end in
            // the empty catch, so nothing happens.
            try {
                //此代码块用来监听用户点击了系统通知栏的消息
                Bundle extras = intent.getExtras();
                String extraJson= extras.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jobj = new JSONObject(extraJson);
                String url = jobj.getString("url");
                Uri uri = Uri.parse(url);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            } catch (Exception e) {
            }
        }
    }

}
