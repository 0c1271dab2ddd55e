/*
 * Checks how AbsSubscriber splits a reply body: a JSON envelope reaches onResponse with its code,
 * message and data as a string, while a non-JSON body or one without a code reaches onError with a
 * fixed message. The anonymous subscriber records each callback as one string in calls, in the
 * order they arrive.
 */
package com.fenbelix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The {code, message, data} envelope that every fenbelix store reply goes through. */
@RunWith(RobolectricTestRunner.class)
public class AbsSubscriberTest {

  private final List<String> calls = new ArrayList<>();

  private final AbsSubscriber subscriber = new AbsSubscriber() {
    @Override public void onResponse(int code, String message, String object) {
      // Joined with pipes so one string comparison checks all three values.
      calls.add(code + "|" + message + "|" + object);
    }

    @Override public void onError(String message) {
      calls.add("error|" + message);
    }

    // Completion adds nothing to calls, so only responses and errors are counted.
    @Override public void onCompleted() {
    }
  };

  @Test public void envelopeGivesCodeMessageAndData() {
    subscriber.onNext("{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":7}}");
    subscriber.onNext("{\"code\":-114,\"message\":\"sealed\"}");
    assertEquals("200|ok|{\"id\":7}", calls.get(0));
    // A reply without data gives a null object, which the concatenation writes as "null".
    assertEquals("-114|sealed|null", calls.get(1));
  }

  @Test public void bodyThatIsNotTheEnvelopeIsAnError() {
    subscriber.onNext("<html>busy</html>");
    subscriber.onNext("{\"message\":\"no code\"}");
    assertEquals("error|服务器繁忙", calls.get(0));
    assertEquals("error|服务器繁忙", calls.get(1));
    // Exactly two entries: neither bad body produced a response as well as the error.
    assertEquals(2, calls.size());
  }
}
