package com.lz.lswseller.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.Running;
import com.lz.lswseller.model.BaseModel;

import backend.Backend;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Requests leave the app through the JVM proxy settings to the backend stand-in (the code's URLs stay
 * as written, https ones through its CONNECT front); the reply comes back to the callback on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
  private static final String LOGIN = "{\"userName\":\"13800000000\",\"password\":\"secret\"}";

  @Rule public Running running = new Running();
  /** Each login call the stand-in got. */
  private final BlockingQueue<Backend.Call> requests = new LinkedBlockingQueue<>();

  @Before public void recordLogins() {
    // only https reaches the stand-in here: a password or token must not travel in clear text
    System.clearProperty("http.proxyHost");
    running.backend.open("user/login", new Backend.Route() {
      @Override public Object handle(Backend.Call call) {
        requests.add(call);
        call.replyToken = "t2";
        return new JsonParser().parse("{\"id\":7}");
      }
    });
  }

  @After public void forgetToken() {
    LsApp.setToken(null);
  }

  @Test public void httpUtilPostsItsJsonAndGetsTheReply() throws Exception {
    final Object[] reply = new Object[2];
    HttpUtil.doLogin("13800000000", "secret", new ImpHttpListener() {
      @Override public void onSuccess(BaseModel baseModel, String dataJson) {
        reply[1] = dataJson;
        reply[0] = baseModel;
      }
    });

    Backend.Call request = requests.poll(10, TimeUnit.SECONDS);
    assertEquals("user/login", request.path);
    assertEquals(new JsonParser().parse(LOGIN), request.params);

    waitFor(reply);
    assertEquals(200, ((BaseModel) reply[0]).code);
    assertEquals("{\"id\":7}", reply[1]);
  }

  @Test public void httpPostSendsTheJsonUnderDataAndGetsTheReply() throws Exception {
    LsApp.setToken("t1");
    final Object[] reply = new Object[2];
    Http.post("user/login", LOGIN, new JsonCallback() {
      @Override public void onSuccess(BaseModel baseModel, String dataJson) {
        reply[1] = dataJson;
        reply[0] = baseModel;
      }
    });

    Backend.Call request = requests.poll(10, TimeUnit.SECONDS);
    assertEquals("user/login", request.path);
    assertEquals("t1", request.token);
    assertEquals(new JsonParser().parse(LOGIN), request.params.get("data"));
    assertEquals(1, request.params.get("appType").getAsInt());

    waitFor(reply);
    assertEquals("t2", ((BaseModel) reply[0]).token);
    assertEquals("{\"id\":7}", reply[1]);
  }

  /** Runs the main looper until the callback has filled the slot (10 s at most). */
  private static void waitFor(Object[] reply) throws InterruptedException {
    for (int i = 0; i < 1000 && reply[0] == null; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
  }
}
