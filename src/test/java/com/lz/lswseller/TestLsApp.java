package com.lz.lswseller;

import com.facebook.soloader.SoLoader;

/** The app under Robolectric: SoLoader finds no native library folder there, so it runs in test mode. */
public class TestLsApp extends LsApp {
  @Override public void onCreate() {
    SoLoader.setInTestMode();
    super.onCreate();
  }
}
