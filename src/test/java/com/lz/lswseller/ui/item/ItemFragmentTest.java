/*
 * Exercises the seller's goods tab of MainActivity against a seeded backend: listing, search,
 * shelf changes, deletion, the notice bar and sharing. openShopTab logs in, selects the fourth
 * tab, keeps the ItemFragment it finds and waits until both pager pages show a known item. The
 * helpers page, shown and row find an ItemPagerFragment by its "status" argument and read the
 * texts of its view or of one list row. The assertions treat status 1 as the on-sale page and
 * status 2 as the off-shelf page. Every check therefore works on what the screen displays, or on
 * what the backend recorded.
 */
package com.lz.lswseller.ui.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.data.repository.ItemDateRepository;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemFragmentTest {
  /**
   * The rule's backend is what the log check and the other backend queries read from.
   */
  @Rule public Running running = new Running();
  private MainActivity main;
  private ItemFragment tab;

  /** The seller logs in and opens the shop tab; both pages have their first list. */
  @Before public void openShopTab() throws Exception {
    // The Intent from Running.logIn starts MainActivity as the logged-in seller.
    main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(3).select();
    // The tab's fragment is found by type; if none matched, tab would stay null and every helper
    // would fail.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ItemFragment) tab = (ItemFragment) f;
    // Waiting for one known item on each page makes sure both lists have loaded before any test
    // reads them.
    Running.until(() -> shown(1).contains("全棉府绸 40S") && shown(2).contains("亚麻平纹"));
  }

  private ItemPagerFragment page(int status) {
    for (Fragment f : tab.getChildFragmentManager().getFragments()) {
      // Pages are matched by their "status" argument rather than by pager position, so the order
      // of the child fragments does not matter.
      if (f.getArguments().getInt("status") == status) return (ItemPagerFragment) f;
    }
    // A null here makes shown and row throw, so an unknown status fails the test.
    return null;
  }

  private List<String> shown(int status) {
    return Running.texts(page(status).getView());
  }

  /**
   * Only rows the RecyclerView has laid out are searched, so an item scrolled out of view counts
   * as not listed.
   */
  private View row(int status, String name) {
    RecyclerView list = page(status).getView().findViewById(R.id.itemList);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (Running.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
    }
    throw new AssertionError(name + " not listed");
  }

  private void search(String query) {
    EditText box = tab.getView().findViewById(R.id.etSearch);
    box.setText(query);
    // Setting the text alone does not search; the editor action stands in for the keyboard's
    // search key.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  @Test public void listsOnSaleAndOffShelfGoodsAndSearchesThem() throws Exception {
    assertTrue(shown(1).containsAll(java.util.Arrays.asList("全棉府绸 40S", "树脂四眼纽扣", "交易数：12", "下架", "分享")));
    // The off-shelf item must not appear on the on-sale page.
    assertFalse(shown(1).contains("亚麻平纹"));
    assertTrue(shown(2).containsAll(java.util.Arrays.asList("亚麻平纹", "上架")));
    // the tab's page-in reached the log with its page code
    Running.until(() -> {
      // Every backend log entry is scanned until one carries both expected codes; pageId is
      // compared as a string.
      for (com.google.gson.JsonElement e : backend.MessageSeed.logs(running.backend)) {
        com.google.gson.JsonObject o = e.getAsJsonObject();
        if (o.get("eventID").getAsInt() == 3001 && "200002".equals(o.get("pageId").getAsString())) return true;
      }
      return false;
    });

    search("纽扣");
    // One query filters both pages: the on-sale page drops the fabric, and the off-shelf page
    // shows its no-result text.
    Running.until(() -> !shown(1).contains("全棉府绸 40S") && shown(2).contains("沒有相关已下架的商品！"));
    assertTrue(shown(1).contains("树脂四眼纽扣"));

    search("真丝");
    // The on-sale no-result text spans several lines, and the whole string must match one text
    // exactly.
    Running.until(() -> shown(1).contains("沒有相关销售中的商品\n\n快去链尚网站上传商品交易吧！"));
    assertFalse(shown(1).contains("树脂四眼纽扣"));

    // clearing the box drops the filter; an empty search is refused
    ((EditText) tab.getView().findViewById(R.id.etSearch)).setText("");
    Running.until(() -> shown(1).contains("全棉府绸 40S") && shown(2).contains("亚麻平纹"));
    // With the filter cleared, an empty search is refused with the hint toast and nothing is
    // reloaded.
    search("");
    assertEquals(main.getString(R.string.hint_input_search_keywords), ShadowToast.getTextOfLatestToast());
  }

  @Test public void takesOffShelfPutsOnAndDeletesAfterAsking() throws Exception {
    row(1, "全棉府绸 40S").findViewById(R.id.lLState).performClick();
    // The state control moves an item between pages, so it leaves page 1 and appears on page 2.
    Running.until(() -> !shown(1).contains("全棉府绸 40S") && shown(2).contains("全棉府绸 40S"));

    row(2, "亚麻平纹").findViewById(R.id.lLState).performClick();
    Running.until(() -> shown(1).contains("亚麻平纹") && !shown(2).contains("亚麻平纹"));

    // Deleting asks first; nothing is removed until the dialog's positive button is pressed.
    row(1, "树脂四眼纽扣").findViewById(R.id.lLDelete).performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(Running.texts(ask.getWindow().getDecorView()).contains("是否确定删除商品？"));
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Running.until(() -> !shown(1).contains("树脂四眼纽扣"));
    // the server no longer has it: a fresh list leaves it out too
    page(1).onRefresh();
    // Refreshing reloads page 1 from the server; the item put back on sale earlier shows the
    // reload ran, and the deleted item stays absent.
    Running.until(() -> shown(1).contains("亚麻平纹") && !shown(1).contains("树脂四眼纽扣"));
  }

  @Test public void aFailedShelfChangeShowsItsMessageAndKeepsTheRow() throws Exception {
    // the seller deleted the item from another device; this list still shows it
    ItemDateRepository.newInstance().setUpdateStatus(0, 9002, new NetCallback() {
      @Override public void onResponse(String message, String data) {}
      @Override public void onError(Exception e) {}
    });
    row(1, "树脂四眼纽扣").findViewById(R.id.lLState).performClick();
    // The screen's own shelf change then fails and shows the network-error toast.
    Running.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    // A failed change leaves the row in place.
    assertTrue(shown(1).contains("树脂四眼纽扣"));
  }

  @Test public void closingTheNotificationBarRemovesIt() throws Exception {
    assertTrue(shown(1).contains("上传清晰的商品图片，更容易被买家找到"));
    page(1).getView().findViewById(R.id.ivUniversalBarClose).performClick();
    Running.until(() -> !shown(1).contains("上传清晰的商品图片，更容易被买家找到"));
    // gone on the server: the next visit shows no bar
    main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
    ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(3).select();
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ItemFragment) tab = (ItemFragment) f;
    Running.until(() -> shown(1).contains("全棉府绸 40S"));
    assertFalse(shown(1).contains("上传清晰的商品图片，更容易被买家找到"));
  }

  @Test public void sharesByCopyingTheLinkOrToWeChat() throws Exception {
    click(shareSheet(), "复制链接");
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied link is read back from the first item of the primary clip.
    assertEquals("http://m.seller.example/item-detail?id=9001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

    // WeChat isn't installed: Moments fails the version check, a friend share goes out as the SDK's request
    click(shareSheet(), "微信朋友圈");
    // The Moments share is refused by this toast, and no Intent is asserted for it.
    assertEquals("您当前的微信版本不支持分享朋友圈", ShadowToast.getTextOfLatestToast());
    click(shareSheet(), "微信好友");
    final Intent[] sent = new Intent[1];
    // The condition stores the first started Intent in sent as soon as one appears, so the
    // assertions below can read it after the wait.
    Running.until(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
    // The checked extras are those of the SDK's request: scene, page link, title and a nonempty
    // thumbnail.
    assertEquals(0, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    assertEquals("http://m.seller.example/item-detail?id=9001", sent[0].getStringExtra("_wxwebpageobject_webpageUrl"));
    assertEquals("全棉府绸 40S", sent[0].getStringExtra("_wxobject_title"));
    assertTrue(sent[0].getByteArrayExtra("_wxobject_thumbdata").length > 0);
  }

  /** The share sheet of the first on-sale item, once the share info came. */
  private View shareSheet() throws Exception {
    // Resetting the dialog record keeps an older sheet from satisfying the wait below.
    ShadowDialog.reset();
    row(1, "全棉府绸 40S").findViewById(R.id.lLShare).performClick();
    // The sheet counts as ready only when it is showing and its copy-link entry has been rendered.
    Running.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && Running.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  /**
   * Walks the view tree depth first and clicks every TextView whose text equals text exactly; a
   * match ends the descent only in its own branch.
   */
  private static void click(View root, String text) {
    if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
      root.performClick();
      return;
    }
    if (root instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) click(((android.view.ViewGroup) root).getChildAt(i), text);
    }
  }
}
