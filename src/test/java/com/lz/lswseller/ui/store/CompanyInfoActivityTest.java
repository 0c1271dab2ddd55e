/*
 * Follows the second seller, a company account, through opening a shop. It fills the company-info
 * form with its industry dialog and nine typed fields, then the company intro with its
 * 600-character cap. It then uploads the shop logo and goes through the chain of bank-account
 * screens, ending at the store-name form and the success page. Each screen is built from the
 * intent its predecessor started. Instead of delivering results, the test pauses and resumes the
 * waiting screen, so those screens must show the new state after resuming. Stored rows in the
 * backend confirm what the server kept.
 */
package com.lz.lswseller.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.OldSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {
  @Rule public Running running = new Running();

  /**
   * Builds and sets up the screen, then waits until some text in its window equals shown, which
   * marks that its data has arrived.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent, final String shown) throws Exception {
    final T activity = Robolectric.buildActivity(screen, intent).setup().get();
    Running.until(() -> Running.texts(activity.getWindow().getDecorView()).contains(shown));
    return activity;
  }

  /** The row of a list that shows the text. */
  private static View row(Activity screen, int list, String text) {
    // The list id must name a ViewGroup; only children already laid out are searched.
    ViewGroup rows = screen.findViewById(list);
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (Running.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
    }
    throw new AssertionError(text + " not listed");
  }

  /**
   * A view that is not an EditText is taken as a ViewGroup whose last child is the EditText. Any
   * other layout throws ClassCastException.
   */
  private static void type(View field, String text) {
    if (!(field instanceof EditText)) field = ((ViewGroup) field).getChildAt(((ViewGroup) field).getChildCount() - 1);
    ((EditText) field).setText(text);
  }

  @Test public void aCompanyAccountGivesItsCompanyThenOpensAShopWithItsLogoAndBankAccount() throws Exception {
    Running.logIn("13800000002", "abc123");
    final CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
    // The click is repeated until the industry list has loaded and an AlertDialog appears.
    Running.until(() -> {
      info.findViewById(R.id.et_industry).performClick();
      return ShadowDialog.getLatestDialog() instanceof AlertDialog;
    });
    AlertDialog industries = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("面料", industries.getListView().getAdapter().getItem(0));
    // Picking item 0 and pressing the positive button must put that item into et_industry; the
    // wait below covers the update.
    industries.getListView().performItemClick(null, 0, 0);
    industries.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Running.until(() -> "面料".equals(((TextView) info.findViewById(R.id.et_industry)).getText().toString()));
    // fields and values pair up by index, so both arrays must keep the same length and order.
    int[] fields = {R.id.et_companyName, R.id.et_registerDate, R.id.et_model, R.id.et_productType, R.id.et_address,
        R.id.et_detailAddress, R.id.et_direction, R.id.et_yearLimit, R.id.et_staffNum};
    String[] values = {"杭州新开布业有限公司", "2015-6-1", "生产商", "梭织面料", "浙江 杭州 西湖区", "文三路 1 号", "国内", "300", "10-50人"};
    for (int i = 0; i < fields.length; i++) type(info.findViewById(fields[i]), values[i]);
    // Submitting must start OpenSettingActivity and store the company name on the profile of user
    // 1002.
    info.findViewById(R.id.info_commit).performClick();
    Intent next = Running.nextStarted(info);
    assertEquals(OpenSettingActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("杭州新开布业有限公司", OldSeed.row(running.backend, "userProfiles", "userId", 1002).get("company_name").getAsString());

    CompanyIntroActivity intro = Robolectric.buildActivity(CompanyIntroActivity.class).setup().get();
    type(intro.findViewById(R.id.intro_content), "专营梭织面料");
    intro.findViewById(R.id.intro_commit).performClick();
    // The intro returns its text in the company_intro extra of the result intent.
    assertEquals("专营梭织面料", shadowOf(intro).getResultIntent().getStringExtra("company_intro"));
    // a character typed at the end past the 600 allowed is cut again, the cursor still at the end
    EditText content = intro.findViewById(R.id.intro_content);
    content.setText("布".repeat(600));
    // The cursor goes to the end first, so the committed character lands at position 600, one past
    // the limit.
    content.setSelection(600);
    content.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("布", 1);
    assertEquals(600, content.length());
    assertEquals(600, content.getSelectionStart());

    // the shop's logo: a picture taken goes up to the stand-in
    ActivityController<OpenSettingActivity> settingScreen = Robolectric.buildActivity(OpenSettingActivity.class, next).setup();
    OpenSettingActivity setting = settingScreen.get();
    File logo = File.createTempFile("logo", ".png");
    // A 4×4 RGB PNG is written so that the upload has a real image file to read.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", logo);
    setting.localImgFile = logo;
    // onActivityResult is called through reflection with request code 3000, RESULT_OK and no data,
    // after localImgFile was set directly. The wait below then looks for an avatar row in uploads.
    Method result = OpenSettingActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
    result.setAccessible(true);
    result.invoke(setting, 3000, Activity.RESULT_OK, null);
    Running.until(() -> OldSeed.row(running.backend, "uploads", "type", "avatar") != null);

    // the bank account: personal, the bank, its city, the branch
    setting.findViewById(R.id.et_bank).performClick();
    SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
    // Confirming before any account is chosen is refused with a toast.
    select.findViewById(R.id.confirm).performClick();
    assertEquals("银行账户不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // et_person leads to the personal account form, which is kept as a controller so it can be
    // resumed later.
    select.findViewById(R.id.et_person).performClick();
    ActivityController<AccountBankActivity> accountScreen =
        Robolectric.buildActivity(AccountBankActivity.class, shadowOf(select).getNextStartedActivity()).setup();
    AccountBankActivity account = accountScreen.get();
    account.findViewById(R.id.et_select).performClick();
    BankListActivity banks = open(BankListActivity.class, shadowOf(account).getNextStartedActivity(), "中国工商银行");
    // Each pick starts the next screen: bank, then city, then branch, and each is opened from the
    // intent the previous one started.
    row(banks, R.id.et_bankList, "中国工商银行").performClick();
    SelectProvinceActivity cities = open(SelectProvinceActivity.class, shadowOf(banks).getNextStartedActivity(), "绍兴");
    row(cities, R.id.et_city, "绍兴").performClick();
    AccountSubbranchActivity branches = open(AccountSubbranchActivity.class, shadowOf(cities).getNextStartedActivity(), "中国工商银行绍兴柯桥支行");
    row(branches, R.id.et_subbranch, "中国工商银行绍兴柯桥支行").performClick();
    // Pausing and resuming is how the test returns to the account form; the chosen bank must then
    // show in et_select.
    accountScreen.pause().resume();
    assertEquals("中国工商银行", ((com.lz.lswseller.widget.TextViewLayout) account.findViewById(R.id.et_select)).getEditContent());
    type(account.findViewById(R.id.et_name), "李娜");
    type(account.findViewById(R.id.et_account), "6222020000001234");
    account.findViewById(R.id.confirm).performClick();
    // The filled form answers SelectBankActivity with RESPONSE_SELECT.
    assertEquals(SelectBankActivity.RESPONSE_SELECT, shadowOf(account).getResultCode());

    settingScreen.pause().resume();
    // back on 银行账户: the chosen bank stands on its own row, the other kind asks first, 确定 keeps it
    setting.findViewById(R.id.et_bank).performClick();
    select = Robolectric.buildActivity(SelectBankActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
    // Reopened, the selector shows the chosen bank on the personal row.
    assertEquals("中国工商银行", ((com.lz.lswseller.widget.TextViewLayout) select.findViewById(R.id.et_person)).getEditContent());
    // Choosing the company kind while a personal account is set first shows a dialog asking to
    // confirm the change. Cancelling it keeps the personal account.
    select.findViewById(R.id.et_company).performClick();
    assertEquals("您当前已选择个人银行账户，是否确认更改",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ppw_title)).getText().toString());
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
    select.findViewById(R.id.confirm).performClick();
    // SelectBankActivity answers OpenSettingActivity with RESPONSE_BANK, and after the resume the
    // bank shows in et_bank.
    assertEquals(OpenSettingActivity.RESPONSE_BANK, shadowOf(select).getResultCode());
    settingScreen.pause().resume();
    assertEquals("中国工商银行", ((com.lz.lswseller.widget.TextViewLayout) setting.findViewById(R.id.et_bank)).getEditContent());
    type(setting.findViewById(R.id.et_storeName), "新开布行");
    setting.findViewById(R.id.confirm).performClick();
    Intent success = Running.nextStarted(setting);
    assertEquals(OpenStoreSuccessActivity.class.getName(), success.getComponent().getClassName());
    // The account number must be stored under branch id 101.
    assertEquals("6222020000001234", OldSeed.row(running.backend, "bankAccounts", "branchId", 101).get("account").getAsString());
    // the success screen shows the new shop that the stand-in keeps (shop/info)
    final OpenStoreSuccessActivity done = Robolectric.buildActivity(OpenStoreSuccessActivity.class, success).setup().get();
    Running.until(() -> Running.texts(done.getWindow().getDecorView()).contains("新开布行"));
  }
}
