/*
 * Opens the system, trade and supply-demand message screens by id after logging in, replies to a
 * trade message and follows each screen's detail button. The open helper builds an activity and
 * waits until a given text shows, which marks its message as loaded. The reply is checked in the
 * backend's messages table. The started Intents are checked by target class and, for the demand,
 * by id.
 */
package com.lz.lswseller.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.OldSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.demand.DemandDetailsActivity;
import com.lz.lswseller.ui.order.OrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JiaoYiMsgActivityTest {
  @Rule public Running running = new Running();

  /**
   * Generic over the screen class, so each call returns the concrete activity for looking up its
   * own views.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent, final String shown) throws Exception {
    final T activity = Robolectric.buildActivity(screen, intent).setup().get();
    Running.until(() -> Running.texts(activity.getWindow().getDecorView()).contains(shown));
    return activity;
  }

  @Test public void showsSystemTradeAndDemandMessagesAnswersOneAndOpensWhatTheyAreAbout() throws Exception {
    Running.logIn("13800000001", "abc123");
    open(XiTongMsgActivity.class, new Intent().putExtra("id", "1"), "欢迎入驻，店铺已开通");

    JiaoYiMsgActivity trade = open(JiaoYiMsgActivity.class, new Intent().putExtra("id", "4"), "您有新的订单7002，金额980.00元，等待买家付款");
    EditText answer = trade.findViewById(R.id.editMsg);
    answer.setText("已为您备货");
    // The keyboard's send action submits the reply.
    answer.onEditorAction(EditorInfo.IME_ACTION_SEND);
    Running.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    // The backend row with id 4 in the messages table must hold the reply text.
    assertEquals("已为您备货", OldSeed.row(running.backend, "messages", "id", 4).get("reply").getAsString());
    trade.findViewById(R.id.tvButInfo).performClick();
    Intent order = shadowOf(trade).getNextStartedActivity();
    assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
    // The order screen is built from the Intent the button started and must show the unpaid state.
    open(OrderDetailsActivity.class, order, "订单状态：待付款");

    GongQiuMsgActivity demand = open(GongQiuMsgActivity.class, new Intent().putExtra("id", "2"), "买家询问：求购全棉府绸，有现货吗？");
    demand.findViewById(R.id.tvButInfo).performClick();
    Intent details = shadowOf(demand).getNextStartedActivity();
    assertEquals(DemandDetailsActivity.class.getName(), details.getComponent().getClassName());
    // The demand id arrives as a string extra.
    assertEquals("3001", details.getStringExtra("id"));
  }
}
