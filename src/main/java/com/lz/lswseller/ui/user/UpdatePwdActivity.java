/*
 * Lets a signed-in user set a new password after proving it with an SMS verification code. Tapping
 * the code button starts a chain of requests: isCaptchaShow asks the server whether an image
 * captcha is needed, then goes either straight to getVerificationCode or through getCaptcha and
 * checkCaptcha to get the uuid that getVerificationCode needs. One shared loading dialog is passed
 * along this chain, and a 45-second countdown locks the button after a code is sent. Submitting
 * validates the fields and posts the new password with the code; on success it wipes the cached
 * login and opens the login screen.
 */
package com.lz.lswseller.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.fenbelix.base.helper.GraphicCaptchaHelper;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.TintClearEditText;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.MatcherUtil;
import com.evtaza.android_utils.SharedPreUtil;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.textview.StrokeTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TintClearEditText mNewPwd;
    private TintClearEditText mAgainPwd;
    private TintClearEditText mYZM;
    private StrokeTextView mSubmitYZM;
    private Button mSubmit;
    /**
     * Created lazily and reused by every request here; the captcha chain keeps it visible across
     * several calls, and only the step that ends the chain, or an error, dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 获取验证码的类型
     */
    private static final int UPDATE_TYPE = 2;
    public void findView(){
        mNewPwd = (TintClearEditText) findViewById(R.id.et_newPwd);
        mAgainPwd = (TintClearEditText) findViewById(R.id.et_againPwd);
        mYZM = (TintClearEditText) findViewById(R.id.et_YZM);
        mSubmitYZM = (StrokeTextView) findViewById(R.id.btn_getYZM);
        mSubmit = (Button) findViewById(R.id.btn_submit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that base-class code run there already sees this
        // page's code; it also tags every click event logged below.
        PAGE_CODE = "200011";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pwd);
        findView();
        init();
    }

    /**
     * Must run after findView, because it attaches listeners to the button fields that findView
     * fills.
     */
    private void init(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable drawable = mToolbar.getNavigationIcon() ;
        TintHelper.tintDrawable(drawable, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ViewEventManager.getInstance().clickEvent(
                        "BtnBack", PAGE_CODE);
                finish();
            }
        });
        mSubmitYZM.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_getYZM:
                ViewEventManager.getInstance().clickEvent("BtnGetVerifyCode",PAGE_CODE);
                // The argument is only stored in the mobile field and forwarded to getCaptcha;
                // getVerificationCode is given null by both of its callers.
                getYzm("10000000000");
                break;
            case R.id.btn_submit:
                ViewEventManager.getInstance().clickEvent("BtnSubmit",PAGE_CODE);
                doNewPWD();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a centered toast: new
     * password empty, new password rejected by MatcherUtil.checkPassword, confirmation empty, the
     * two differing, verification code empty. Values are trimmed first, so "abc123 " and "abc123"
     * count as equal.
     */
    private void doNewPWD(){
        String mPwd = mNewPwd.getText().toString().trim();
        String mAgain = mAgainPwd.getText().toString().trim();
        String mYzm = mYZM.getText().toString().trim();
        if (TextUtils.isEmpty(mPwd)){
            ToastUtil.showCenter(this,R.string.hint_input_pwd);
            return;
        }
        if (!MatcherUtil.checkPassword(mPwd)) {
            ToastUtil.showCenter(this,R.string.hint_input_pwd_six_twenty);
            return;
        }
        if (TextUtils.isEmpty(mAgain)){
            ToastUtil.showCenter(this,R.string.hint_two_pwd);
            return;
        }
        if (!mPwd.equals(mAgain)){
            ToastUtil.showCenter(this,R.string.hint_two_codes_not_same);
            return;
        }
        if (TextUtils.isEmpty(mYzm)){
            ToastUtil.showCenter(this,R.string.hint_input_yzm);
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        String url = "user/change-password";
        JsonObject request = new JsonObject();
        request.addProperty("validateCode",mYzm);
        // Sending the confirmation is the same as sending the new password, since the equality
        // check above has passed.
        request.addProperty("password",mAgain);

        Http.post(url,request.toString(), new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // The server message is shown whatever the code; on success with an empty message,
                // a default success text follows it.
                ToastUtil.showCenter(mContext,baseModel.msg);
                if (baseModel.code == 200) {
                    if (TextUtils.isEmpty(baseModel.msg)){
                        ToastUtil.showCenter(mContext,"修改成功");
                    }
                    // The old session is cleared before the login screen opens, so the user must
                    // sign in again with the new password.
                    ecsLogin();
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Logs the user out locally: resets the in-memory cache to empty values (user id -1, shop id
     * 0, nulls), removes the matching five keys from shared preferences, and posts "finish" on the
     * default Bus for any subscriber to that event.
     */
    private void ecsLogin(){
        CacheUtil.putUsId(-1L);
        CacheUtil.putToken(null);
        CacheUtil.putShopId(0L);
        CacheUtil.putAvatar(null);
        CacheUtil.putUserName(null);
        SharedPreUtil.removeKey("usid");
        SharedPreUtil.removeKey("token");
        SharedPreUtil.removeKey("shop_id");
        SharedPreUtil.removeKey("avatar");
        SharedPreUtil.removeKey("user_name");
        Bus.getDefault().post("finish");
    }

    /**
     * Holds the argument of the latest isCaptchaShow call so its anonymous callback can hand it to
     * getCaptcha.
     */
    private String mobile;
    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void getYzm(final String mobile) {
        isCaptchaShow(mobile);
    }

    /**
     * First step of the code-request chain. The responded flag records whether onSuccess ran, and
     * onAfter dismisses the dialog only when it did not. After a reply, each branch of onSuccess
     * either dismisses the dialog itself or leaves it up for the next request, which closes it.
     */
    private void isCaptchaShow(String mobile) {
        this.mobile = mobile;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        Http.post("common/captcha/is-captcha-show/v1", null, new JsonCallback() {
            private boolean responded;

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                responded = true;
                if (baseModel.code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        String isShow = jsonObject.getString("show");
                        // The "show" field is compared as text, so only the exact string "true"
                        // leads to the image captcha; any other value takes the uuid from this
                        // same reply and requests the SMS code directly.
                        if (TextUtils.equals("true", isShow)) {
                            getCaptcha(UpdatePwdActivity.this.mobile, UPDATE_TYPE);
                        } else {
                            String uuid = jsonObject.getString("uuid");
                            getVerificationCode(null, UPDATE_TYPE, uuid);
                        }
                    } catch (JSONException e) {
                        mLoadingDialog.dismiss();
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    }
                } else {
                    mLoadingDialog.dismiss();
                    String msg = baseModel.msg;
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    } else {
                        ToastUtil.showCenter(LsApp.getContext(), msg);
                    }
                }
            }

            @Override
            public void onAfter() {
                if (!responded && mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

        });

    }

    /**
     * Fetches an image captcha and shows it in a dialog. The signature from the reply is captured
     * so that the code the user types can be checked against it in checkCaptcha. The loading
     * dialog is closed in onAfter, before the user answers, and checkCaptcha shows it again.
     */
    private void getCaptcha(final String mobile, final int type) {
        // The values are concatenated without quotes, so with type 2 the body reads
        // {"mobile":<mobile>,"type":2}.
        String params = "{\"mobile\":" + mobile + ",\"type\":" + type + "}";
        Http.post("common/captcha/get-captcha/v2", params, new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        final String signature = jsonObject.getString("signature");
                        String base64 = jsonObject.getString("img");
                        GraphicCaptchaHelper.newInstance().showCaptchaDialog(UpdatePwdActivity.this, base64, new GraphicCaptchaHelper.GraphicCaptchaHelpDelegate() {
                            @Override
                            public void onCheckCaptcha(String captchaCode) {
                                checkCaptcha(captchaCode, signature);
                            }
                        });
                    } catch (JSONException e) {
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    }
                } else {
                    String msg = baseModel.msg;
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    } else {
                        ToastUtil.showCenter(LsApp.getContext(), msg);
                    }
                }
            }

            @Override
            public void onAfter() {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the typed captcha with its signature; a 200 reply carries the uuid that
     * getVerificationCode needs. The same responded flag as in isCaptchaShow keeps the dialog open
     * while getVerificationCode runs.
     */
    private void checkCaptcha(String vCode, String signature) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        // JSONObject.quote escapes both strings, so input such as a"b becomes "a\"b" inside the
        // body.
        String params = "{\"vcode\":" + JSONObject.quote(vCode) + ",\"signature\":" + JSONObject.quote(signature) + "}";
        Http.post("common/captcha/check-captcha/v2", params, new JsonCallback() {
            private boolean responded;

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                responded = true;
                if (baseModel.code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        String uuid = jsonObject.getString("uuid");
                        getVerificationCode(null, UPDATE_TYPE, uuid);
                    } catch (JSONException e) {
                        mLoadingDialog.dismiss();
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    }
                } else {
                    mLoadingDialog.dismiss();
                    String msg = baseModel.msg;
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    } else {
                        ToastUtil.showCenter(LsApp.getContext(), msg);
                    }
                }
            }

            @Override
            public void onAfter() {
                if (!responded && mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Last step of the chain: asks the server to send the SMS code for the uuid. On 200 the button
     * is disabled, its text is cleared so the countdown hint shows, and the timer starts;
     * otherwise the button stays usable. Its onAfter closes the dialog left open by earlier steps.
     */
    private void getVerificationCode(String mobile, int type, String uuid) {
        // With a null mobile the concatenation writes the literal null, giving a body like
        // {"mobile":null,"type":2,"uuid":"..."}.
        String params = "{\"mobile\":" + mobile + ",\"type\":" + type + ",\"uuid\":" + JSONObject.quote(uuid) + "}";
        Http.post("user/verification-code/v2", params, new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                String msg = baseModel.msg;
                ToastUtil.showCenter(LsApp.getContext(), msg);
                if (baseModel.code == 200) {
                    mSubmitYZM.setEnabled(false);
                    mTimer.start();
                    mSubmitYZM.setText("");
                } else {
                    mSubmitYZM.setEnabled(true);
                }
            }

            @Override
            public void onAfter() {
                mLoadingDialog.dismiss();
            }

        });
    }
    // 倒计时
    private CountDownTimer mTimer = new CountDownTimer(45 * 1000, 1000) {

        // Counts 45 seconds, one tick per second. onTick writes the whole seconds left as the
        // hint, and onFinish re-enables the button and restores its label.
        @Override
        public void onTick(long millisUntilFinished) {
            if (mSubmitYZM == null)
                return;
            // Integer division drops the remainder; for example, 30,500 ms left shows 30.
            int seconds = (int) (millisUntilFinished / 1000);
            mSubmitYZM.setHint(seconds + "’’");
        }

        @Override
        public void onFinish() {
            mSubmitYZM.setEnabled(true);
            mSubmitYZM.setText(R.string.get_yzm);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish callback touches the views after the screen is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
