package com.lz.lswseller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/**
 * The app's host for a test: the backend stand-in on this machine, the app's URLs pointed at it
 * through the JVM's proxy settings, and waits that run the main looper while replies come in.
 */
public class Running extends ExternalResource {
  public Backend backend;

  @Override protected void before() throws Throwable {
    backend = new Backend(Db.load()).start(0).asProxy();
  }

  @Override protected void after() {
    // requests still on the app's job threads end against the stand-in, not in the next test
    java.util.concurrent.ThreadPoolExecutor jobs = org.robolectric.util.ReflectionHelpers.getField(
        com.lz.lswseller.executor.JobExecutor.getInstance(), "threadPoolExecutor");
    for (long end = System.currentTimeMillis() + 5000; jobs.getActiveCount() + jobs.getQueue().size() > 0
        && System.currentTimeMillis() < end; ) Thread.yield();
    backend.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /**
   * Logs in through the launcher screen as a user does and returns the intent of the screen it
   * opens (MainActivity for a seller with a shop).
   */
  public static Intent logIn(String user, String password) throws Exception {
    Activity login = org.robolectric.Robolectric.buildActivity(com.lz.lswseller.ui.user.LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_userName)).setText(user);
    ((TextView) login.findViewById(R.id.et_userPwd)).setText(password);
    login.findViewById(R.id.btn_login).performClick();
    return nextStarted(login);
  }

  /** The address of the picture an image view loads (its image controller names it). */
  public static String imageUrl(View view) {
    java.util.regex.Matcher url = java.util.regex.Pattern.compile("http://[^\\s,}]+?\\.(jpg|png)")
        .matcher(String.valueOf(((com.facebook.drawee.view.DraweeView<?>) view).getController()));
    return url.find() ? url.group() : null;
  }

  /** The picture at an address, fetched as the image loader does (through the JVM's proxy settings). */
  public static byte[] picture(String url) throws Exception {
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      return in.readAllBytes();
    }
  }

  /** Runs the main looper until the condition holds (10 s at most). */
  public static void until(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) return;
      Thread.sleep(20);
    }
    throw new AssertionError("timed out waiting");
  }

  /** The next activity that the given one starts. */
  public static Intent nextStarted(final Activity activity) throws Exception {
    final Intent[] next = new Intent[1];
    until(new Callable<Boolean>() {
      @Override public Boolean call() {
        next[0] = shadowOf(activity).getNextStartedActivity();
        return next[0] != null;
      }
    });
    return next[0];
  }

  /** The texts of the visible views, in order: what the screen shows. */
  public static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence t = ((TextView) view).getText();
      if (t.length() == 0) t = ((TextView) view).getHint();
      if (t != null && t.length() > 0) out.add(t.toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
    }
  }
}
