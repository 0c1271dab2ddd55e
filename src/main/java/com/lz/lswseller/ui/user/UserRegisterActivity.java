/*
 * Registers a new seller account from a phone number, an SMS code and a password typed twice. One
 * shared TextWatcher rechecks all four fields on every edit and recolours the sign-up button,
 * together with the agreement checkbox state. Requesting a code runs a chain of requests.
 * isCaptchaShow asks the server whether an image captcha is needed. If so, getCaptcha shows it and
 * checkCaptcha verifies the answer. Either way the chain ends in getVerificationCode, which sends
 * the SMS and starts a 45-second countdown, with one loading dialog kept open across the steps. A
 * successful registration stores the returned token and profile in several caches, connects IM and
 * opens the shop-setup or main screen.
 */
package com.lz.lswseller.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.open_shop.OpenShopActivity;
import com.fenbelix.base.helper.GraphicCaptchaHelper;
import com.fenbelix.data.log.DataLogStore;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.TintClearEditText;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.MatcherUtil;
import com.evtaza.android_utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks reach onClick through BaseActivity, and the agreement checkbox reports to
 * onCheckedChanged.
 */
public class UserRegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The annotated view fields stay null until Injector fills them in onCreate, so nothing may
     * touch them before then.
     */
    @InjectView(R.id.etPhone)
    private TintClearEditText etPhone;
    @InjectView(R.id.btn_getYZM)
    private TextView btnGetYzm;
    @InjectView(R.id.et_YZM)
    private TintClearEditText etYzm;
    @InjectView(R.id.et_pwd)
    private TintClearEditText etPwd;
    @InjectView(R.id.et_checkPwd)
    private TintClearEditText etCheckPwd;
    @InjectView(R.id.btn_signUp)
    private Button btnRegister;
    @InjectView(R.id.register_deal)
    private CheckBox register_deal;

    private LoadingDialog loadingDialog;
    /**
     * Created lazily by whichever request runs first, then reused by every step of the
     * code-request chain and by doAutoLogin.
     */
    private LoadingDialog mLoadingDialog;
    private Toolbar mToolbar;
    private TextView mGoXY;

    /**
     * Starts true because onCheckedChanged fires only when the box changes, so an untouched box
     * counts as agreed.
     */
    private boolean isChecked = true;//判断用户是否已读协议
    /**
     * Set only by the watcher and used only to pick the button colour; doSignUp repeats its own
     * checks before sending anything.
     */
    private boolean isInputOK = false;

    private AlertDialog mYZMDialog;
    private String mSignature;
    /**
     * Saved by isCaptchaShow so that the later steps (checkCaptcha, getVerificationCode) send the
     * code to the number the user first submitted, even if the field is edited meanwhile.
     */
    private String mMobile;

    /**
     * Counts down 45 seconds in 1-second ticks once an SMS code has been sent, blocking a second
     * request until it finishes.
     */
    private CountDownTimer mTimer = new CountDownTimer(45000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (btnGetYzm != null) {
                int s = (int) (millisUntilFinished / 1000);
                // Written as a hint, which is visible only because getVerificationCode clears the
                // text; for example, 30500 ms left shows as 30 after integer division.
                btnGetYzm.setHint(s + "’’");
            }
        }

        @Override
        public void onFinish() {
            // Restores the button that getVerificationCode disabled and puts its label back in
            // place of the countdown hint.
            btnGetYzm.setEnabled(true);
            btnGetYzm.setText(R.string.get_yzm);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_layout);
        // Injection must come before init, because init attaches listeners to the injected views.
        Injector.get(this).inject();
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that later ticks do not write to views of a destroyed activity.
        mTimer.cancel();
        super.onDestroy();
    }

    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mGoXY = (TextView) findViewById(R.id.go_xy);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ViewEventManager.getInstance().clickEvent("BtnBack", "200015");
                finish();
            }
        });

        // These three controls and the agreement link are handled by the switch in onClick.
        btnGetYzm.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        register_deal.setOnCheckedChangeListener(this);
        mGoXY.setOnClickListener(this);

        // One watcher serves all four fields and rereads every field on each change, so any edit
        // can enable or disable the button.
        etPhone.addTextChangedListener(watcher);
        etYzm.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        etCheckPwd.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_getYZM:
                ViewEventManager.getInstance().clickEvent("BtnGetVerifyCode", "200015");
                // Only emptiness and length are checked here, on untrimmed text; the full
                // phone-format check runs only in doSignUp.
                String mobile = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showCenter(this, R.string.hint_input_mobile);
                    return;
                }
                // Rejects anything longer than 11 characters, e.g. a 12-digit entry, but lets
                // shorter malformed numbers continue to the server.
                if (mobile.length() > 11) {
                    ToastUtil.showCenter(this, "号码不合法");
                    return;
                }
                //获取验证码，先确认验证码是否需要显示
                getYzm(mobile);
                break;
            case R.id.go_xy:
                ViewEventManager.getInstance().clickEvent("BtnShowAgreement", "200015");
                startActivity(RegisterXYActivity.class);
                break;
            case R.id.btn_signUp:
                ViewEventManager.getInstance().clickEvent("BtnRegister", "200015");
                // Early exit for a blank code; doSignUp checks the trimmed fields again in full.
                if (TextUtils.isEmpty(etYzm.getText().toString())) {
                    ToastUtil.showCenter(this, R.string.hint_input_yzm);
                    return;
                }

                doSignUp();
                break;
        }
    }


    /**
     * The checks run in a fixed order and only the first failing one shows a toast; doSighUp is
     * called only when every check passes.
     */
    private void doSignUp() {
        String mobile = etPhone.getText().toString().trim();
        String yzm = etYzm.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdCheck = etCheckPwd.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCenter(this, R.string.hint_input_mobile);
        } else if (TextUtils.isEmpty(yzm)) {
            ToastUtil.showCenter(this, R.string.hint_input_yzm);
        } else if (!MatcherUtil.checkPassword(pwd) && !MatcherUtil.checkPassword(pwdCheck)) {
            ToastUtil.showCenter(this, R.string.hint_input_pwd_six_twenty);
        } else if (!pwd.equals(pwdCheck)) {
            ToastUtil.showCenter(this, R.string.hint_two_codes_not_same);
        } else if (!MatcherUtil.matchPhone(mobile)) {
            ToastUtil.showCenter(this, R.string.hint_input_correct_mobile);
        } else if (!isChecked) {
            ToastUtil.showCenter(this, R.string.hint_read_deal);
        } else {
            doSighUp(mobile, yzm, pwd);
        }
    }

    /**
     * Posts the trimmed phone number, code and password as one JSON body. The server message is
     * toasted for every response code, but the session is set up only on code 200.
     */
    private void doSighUp(final String mobile, final String yzm, final String pwd) {
        String url = "seller/user/login/quickRegister/v1";
        JsonObject request = new JsonObject();
        request.addProperty("mobile", mobile);
        request.addProperty("validateCode", yzm);
        request.addProperty("password", pwd);
        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                ToastUtil.showCenter(UserRegisterActivity.this, baseModel.msg);
                int code = baseModel.code;
                try {
                    if (code == 200) {
                        // Gson maps the data payload onto RegisterResBean, whose fields feed the
                        // caches below.
                        RegisterResBean resBean = new Gson().fromJson(dataJson, new TypeToken<RegisterResBean>() {
                        }.getType());
                        LsApp.isLogin = true;
                        // Broadcasts true on the event bus after the login flag is set, so
                        // subscribers see the new login state.
                        Bus.getDefault().post(true);
                        // The same token is written to the app static field, LsApp.setToken,
                        // shared preferences and CacheUtil, so each of those readers gets the new
                        // session.
                        LsApp.token = resBean.token;
                        LsApp.setToken(resBean.token);
                        SharedPreferencesUtil.putString("token", resBean.token);
                        SharedPreferencesUtil.putString("token_version", "1.8.4");
                        CacheUtil.putAvatar(resBean.avatar);
                        CacheUtil.putUserName(resBean.userName);
                        CacheUtil.putShopId(resBean.shopId);
                        CacheUtil.putUsId(resBean.id);
                        SharedPreferencesUtil.putLong("user_id", resBean.id);

                        DataLogStore.setUserId(resBean.id);
                        CacheUtil.putToken(resBean.token);
                        CacheUtil.putShopLevel(resBean.shopLevel);
                        CacheUtil.putShopScore(resBean.shopScore);
                        String imToken = resBean.imToken;
                        // The IM connection uses its own imToken, separate from the API token.
                        IMManager.connect(imToken);
                        boolean hasShop = resBean.hasShop;
                        // Accounts without a shop go to shop setup first; the others go straight
                        // to the main screen.
                        if (!hasShop) {
                            startActivity(OpenShopActivity.class);
                        } else {
                            startActivity(MainActivity.class);
                        }
                        // Finishing removes the registration screen, so Back does not return to it
                        // after the account exists.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the user name and password to the login endpoint and, on code 200, saves the uid and
     * token through CacheUtil. shopStep is read only to be logged. The loading dialog closes in
     * onAfter whatever the outcome.
     */
    private void doAutoLogin(final String userName, final String pwd) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("password", pwd);
        Http.post("user/login", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                ToastUtil.showCenter(UserRegisterActivity.this, baseModel.msg);
                if (baseModel.code == 200) {
                    try {
                        JSONObject obj = new JSONObject(dataJson);
                        CacheUtil.saveUidAndToken(obj, baseModel.token);
                        int is_open_shop = obj.getInt("shopStep");
                        Log.w("is_open_shop >> :: ", is_open_shop + " .. ..  .");
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * The button turns the main colour only when the box is checked and the watcher has marked the
     * input valid; otherwise it is grey.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked && isInputOK) {
            btnRegister.setBackgroundColor(ContextCompat.getColor(LsApp.getContext(), R.color.app_main_color));
        } else {
            btnRegister.setBackgroundColor(ContextCompat.getColor(LsApp.getContext(), R.color.f_999));
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String mobile = etPhone.getText().toString().trim();
            String yzm = etYzm.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String pwdCheck = etCheckPwd.getText().toString().trim();
            // Every rule must hold: both texts non-empty, both passwords accepted by
            // checkPassword, the passwords equal, and the phone matching matchPhone; any single
            // failure greys the button.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(yzm) && MatcherUtil.checkPassword(pwd) && MatcherUtil.checkPassword(pwdCheck) && pwd.equals(pwdCheck) && MatcherUtil.matchPhone(mobile)) {
                isInputOK = true;
                // Valid input still shows grey while the agreement is unchecked, matching
                // onCheckedChanged.
                if (isChecked) {
                    btnRegister.setBackgroundColor(ContextCompat.getColor(LsApp.getContext(), R.color.app_main_color));
                } else {
                    btnRegister.setBackgroundColor(ContextCompat.getColor(LsApp.getContext(), R.color.f_999));
                }
            } else {
                isInputOK = false;
                btnRegister.setBackgroundColor(ContextCompat.getColor(LsApp.getContext(), R.color.f_999));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Starts the code-request chain; the captcha check always comes before the SMS request.
     */
    private void getYzm(String mobile) {
        isCaptchaShow(mobile);
    }

    /**
     * Shows the loading dialog and asks the server whether an image captcha is required before any
     * SMS is sent.
     */
    private void isCaptchaShow(String mobile) {
        mMobile = mobile;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

        // The request carries no body; the server decides from its own state.
        Http.post("common/captcha/is-captcha-show/v1", null, new JsonCallback() {
            // Set once the next request in the chain has been started, so that onAfter leaves the
            // dialog for that request to close.
            private boolean mChained;

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        String isShow = jsonObject.getString("show");
                        // The flag is compared as the string "true", so any other value takes the
                        // no-captcha path.
                        if (TextUtils.equals("true", isShow)) { // 显示图型验证码
                            mChained = true;
                            getCaptcha(mMobile, 0); //type = 0:注册
                        } else {
                            // Without a captcha, the server supplies the uuid directly and the SMS
                            // request follows at once.
                            String uuid = jsonObject.getString("uuid");
                            mChained = true;
                            getVerificationCode(mMobile, 0, uuid);
                        }
                    } catch (JSONException e) {
                        // A malformed response ends the chain here, so the dialog is closed and a
                        // failure toast shown.
                        mLoadingDialog.dismiss();
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    }
                } else {
                    mLoadingDialog.dismiss();
                    String msg = baseModel.msg;
                    if (TextUtils.isEmpty(msg)) {
                        // Falls back to a fixed failure toast when the server sends no message.
                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                    } else {
                        ToastUtil.showCenter(LsApp.getContext(), msg);
                    }
                }
            }

            // Keeps the loading dialog up while getCaptcha or getVerificationCode runs.
            @Override
            public void onAfter() {
                if (!mChained) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches an image captcha for the number. The body is assembled by hand, with
     * JSONObject.quote escaping the number as a JSON string.
     */
    private void getCaptcha(String mobile, int type) {
        // type = 0:注册
        Http.post("common/captcha/get-captcha/v2",
                "{\"mobile\":" + JSONObject.quote(mobile) + ",\"type\":" + type + "}",
                new JsonCallback() {
                    @Override
                    public void onSuccess(BaseModel baseModel, String dataJson) {
                        if (baseModel.code == 200) {
                            try {
                                final JSONObject jsonObject = new JSONObject(dataJson);
                                final String signature = jsonObject.getString("signature");
                                final String base64 = jsonObject.getString("img");

                                // Shows the base64 image in a dialog; the answer is sent to
                                // checkCaptcha together with the signature that belongs to this
                                // image.
                                GraphicCaptchaHelper.newInstance().showCaptchaDialog(UserRegisterActivity.this, base64, new GraphicCaptchaHelper.GraphicCaptchaHelpDelegate() {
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
                        // Always closes the loading dialog here, because the next step waits on
                        // the user; checkCaptcha opens it again.
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the captcha answer and signature for checking. On code 200 the returned uuid goes to
     * getVerificationCode; on any failure the dialog closes and a toast is shown.
     */
    private void checkCaptcha(String vCode, String signature) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        Http.post("common/captcha/check-captcha/v2",
                "{\"vcode\":" + JSONObject.quote(vCode) + ",\"signature\":" + JSONObject.quote(signature) + "}",
                new JsonCallback() {
                    private boolean mChained;

                    @Override
                    public void onSuccess(BaseModel baseModel, String dataJson) {
                        if (baseModel.code == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(dataJson);
                                String uuid = jsonObject.getString("uuid");
                                mChained = true;
                                // The mobile sent is the stored mMobile rather than a parameter,
                                // keeping the number fixed for the whole chain.
                                getVerificationCode(mMobile, 0, uuid);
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
                        if (!mChained) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Final step of the chain: it asks the server to send the SMS, using the uuid from either the
     * captcha check or the no-captcha path.
     */
    private void getVerificationCode(String mobile, int type, String uuid) {
        //type :0注册验证码
        Http.post("user/verification-code/v2",
                "{\"mobile\":" + JSONObject.quote(mobile) + ",\"type\":" + type + ",\"uuid\":" + JSONObject.quote(uuid) + "}",
                new JsonCallback() {
                    @Override
                    public void onSuccess(BaseModel baseModel, String dataJson) {
                        String msg = baseModel.msg;
                        // The server message is toasted whether or not the send succeeded.
                        ToastUtil.showCenter(LsApp.getContext(), msg);
                        if (baseModel.code == 200) {
                            // Disabling the button, starting the timer and clearing the text
                            // together switch the button into its countdown display until
                            // onFinish.
                            btnGetYzm.setEnabled(false);
                            mTimer.start();
                            btnGetYzm.setText("");
                        } else {
                            // On failure the button stays usable so the user can request a code
                            // again at once.
                            btnGetYzm.setEnabled(true);
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Closes the loading dialog that the earlier steps left open, ending the
                        // chain whether the send succeeded or failed.
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
