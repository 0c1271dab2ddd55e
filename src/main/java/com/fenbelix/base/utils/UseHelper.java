/*
 * Keeps a once-only flag per class in the use_helper preferences, keyed by simple name:
 * isShowUseHelper stays true until setShowedUseHelper stores true.
 */
package com.fenbelix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UseHelper {

  private final SharedPreferences preferences;

  public UseHelper(Context context) {
    this.preferences = context.getApplicationContext().getSharedPreferences("use_helper", Context.MODE_PRIVATE);
  }

  public boolean isShowUseHelper(Class clss){
    return !preferences.getBoolean(clss.getSimpleName(),false);
  }

  public void setShowedUseHelper(Class clss){
    preferences.edit().putBoolean(clss.getSimpleName(), true).apply();
  }



}
