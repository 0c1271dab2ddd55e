/*
 * Declares an IntentService, which queues start intents onto one worker thread; onBind returns
 * null, so it is started, never bound.
 */
package com.fenbelix.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LogService extends IntentService {

  public LogService() {
    super("LogService");
  }

  public LogService(String name) {
    super(name);
  }

  @Override
  protected void onHandleIntent(Intent intent) {

  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
