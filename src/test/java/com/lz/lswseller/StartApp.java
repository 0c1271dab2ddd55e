package com.lz.lswseller;

import com.lz.lswseller.ui.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in and the launcher activity under Robolectric,
 * printing what the screen shows. (Not a test: its name keeps it out of `mvn test`.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Rule public Running running = new Running();

  @Test public void start() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    Running.until(() -> true);
    System.out.println("== " + login.getClass().getSimpleName() + " shows:");
    for (String text : Running.texts(login.getWindow().getDecorView())) System.out.println("  " + text);
  }
}
