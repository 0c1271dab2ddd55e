package com.lz.lswseller.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.model.BaseModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Requests leave the app through the JVM proxy settings to a local server (the code's URLs stay
 * as written); the server's reply comes back to the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
  private static final String LOGIN = "{\"userName\":\"13800000000\",\"password\":\"secret\"}";
  private static final String REPLY = "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":7},\"token\":\"t2\"}";

  /** Each request the server got: {URI, token header, body}. */
  private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
  private HttpServer server;

  @Before public void startServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        requests.add(new String[] {exchange.getRequestURI().toString(),
            exchange.getRequestHeaders().getFirst("token"), body});
        byte[] reply = REPLY.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
      }
    });
    server.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
  }

  @After public void stopServer() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    server.stop(0);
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

    String[] request = requests.poll(10, TimeUnit.SECONDS);
    assertEquals("http://mapi.shop.example/user/login", request[0]);
    assertEquals(new JsonParser().parse(LOGIN), new JsonParser().parse(request[2]));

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

    String[] request = requests.poll(10, TimeUnit.SECONDS);
    assertEquals("http://mapi.seller.example/user/login", request[0]);
    assertEquals("t1", request[1]);
    JsonObject body = new JsonParser().parse(request[2]).getAsJsonObject();
    assertEquals(new JsonParser().parse(LOGIN), body.get("data"));
    assertEquals(1, body.get("appType").getAsInt());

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
