/*
 * Walks a demand from its detail screen to its message list. It opens the details by id, checks
 * the fields shown and sends a reply, then waits for the success toast. It then opens all replies
 * and posts one more message, which must appear in the list. Every screen is read through
 * Running.texts once its data has arrived from the backend.
 */
package com.lz.lswseller.ui.demand;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemandDetailsActivityTest {
  @Rule public Running running = new Running();

  /**
   * Builds the screen and runs the main looper until the given text is on it, which means the
   * server's data has been bound.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent, final String shown) throws Exception {
    final T activity = Robolectric.buildActivity(screen, intent).setup().get();
    Running.until(() -> Running.texts(activity.getWindow().getDecorView()).contains(shown));
    return activity;
  }

  @Test public void showsADemandRepliesToItAndListsWhatPassedAboutIt() throws Exception {
    Running.logIn("13800000001", "abc123");
    // Here the demand id travels as a String extra, not as a long.
    DemandDetailsActivity demand = open(DemandDetailsActivity.class, new Intent().putExtra("id", "3001"), "40S全棉府绸，白色，做衬衫用，长期合作");
    assertTrue(Running.texts(demand.getWindow().getDecorView()).containsAll(Arrays.asList("采购数量：500米", "品种", "府绸", "未找到")));
    ((EditText) demand.findViewById(R.id.et_reply)).setText("有现货，可寄样");
    demand.findViewById(R.id.btn_send).performClick();
    Running.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

    demand.findViewById(R.id.tv_allReply).performClick();
    // The list screen is built from the intent the detail screen started, so it shows the same
    // demand, including the reply just sent.
    final DemandMessageListActivity messages = open(DemandMessageListActivity.class, shadowOf(demand).getNextStartedActivity(), "有现货，可寄样");
    assertTrue(Running.texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList("买家询问：求购全棉府绸，有现货吗？", "绍兴布行")));
    ((EditText) messages.findViewById(R.id.et_reply)).setText("明天寄出样布");
    messages.findViewById(R.id.btn_send).performClick();
    // A new message shows up only after the server round trip, so the test waits for it to appear
    // in the list.
    Running.until(() -> Running.texts(messages.getWindow().getDecorView()).contains("明天寄出样布"));
  }
}
