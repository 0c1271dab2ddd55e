/*
 * Resets a forgotten password in two stages. Tapping the get-code text starts a chain of requests.
 * It first asks the server whether a graphic captcha is needed; if so, it fetches the image, shows
 * a dialog and checks the typed code to obtain a uuid, and otherwise it takes the uuid from the
 * first reply. It then requests an SMS verification code for the mobile, the pwdType and that
 * uuid. Tapping submit validates the form and posts the mobile, code and new password. mMobile,
 * pwdType and one shared loading dialog carry state across these asynchronous callbacks.
 */
package com.lz.lswseller.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.TintClearEditText;
import com.evtaza.android_utils.MatcherUtil;
import com.evtaza.android_utils.ToastUtil;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPwdActivity extends BaseActivity {
            private Toolbar mToolbar;
            private TintClearEditText mEtMobile, mEtYZM, mEtPwd, mEtCheckPwd;
            private TextView mTvGetYZM;
            /**
             * Counts down 45 seconds in 1-second ticks. It is started only after a verification
             * code is sent and cancelled in onDestroy. Each tick writes the remaining whole
             * seconds into the hint; for example 44,600 ms left gives 44. The hint is visible
             * because the text is cleared when the timer starts.
             */
            private CountDownTimer mTimer = new CountDownTimer(45 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                                    // Guards against a tick arriving before findView has assigned
                                    // the view.
                                    if (mTvGetYZM != null) {
                                                int s = (int) (millisUntilFinished / 1000);
                                                mTvGetYZM.setHint(s + "’’");
                                    }
                        }

                        @Override
                        public void onFinish() {
                                    // Re-enables the get-code text and restores its label. Setting
                                    // text again hides the countdown hint.
                                    mTvGetYZM.setEnabled(true);
                                    mTvGetYZM.setText(R.string.get_yzm);
                        }
            };
            /**
             * Looks up the views and wires their listeners. It must run after setContentView,
             * since every findViewById here depends on the inflated layout.
             */
            private void findView() {
                        mToolbar = (Toolbar) findViewById(R.id.toolbar);
                        Drawable toolbarDrawable = mToolbar.getNavigationIcon();
                        // Tints the toolbar's back arrow with the toolbar_back colour before the
                        // toolbar is installed as the action bar.
                        TintHelper.tintDrawable(toolbarDrawable, getResources().getColor(R.color.toolbar_back));
                        setSupportActionBar(mToolbar);
                        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                                // Hides the soft keyboard before closing, so it does
                                                // not linger over the previous screen.
                                                hideKeyboard();
                                                finish();
                                    }
                        });

                        mEtMobile = (TintClearEditText) findViewById(R.id.et_mobile);
                        mEtYZM = (TintClearEditText) findViewById(R.id.et_YZM);
                        mEtPwd = (TintClearEditText) findViewById(R.id.et_pwd);
                        mEtCheckPwd = (TintClearEditText) findViewById(R.id.et_checkPwd);
                        /** 提交 */
                        findViewById(R.id.btn_commit).setOnClickListener(this);
                        mTvGetYZM = (TextView) findViewById(R.id.tv_getYZM);
                        mTvGetYZM.setOnClickListener(this);
            }


            @Override
            protected void onCreate(Bundle savedInstanceState) {
                        // Assigned before super.onCreate. The same code is reported with every
                        // click event this screen logs.
                        PAGE_CODE = "200016";
                        super.onCreate(savedInstanceState);
                        setContentView(R.layout.user_pwd_activity);
                        findView();
                        // init runs last, after the views exist, and reads the password type from
                        // the launching intent.
                        init();
            }

            @Override
            protected void onDestroy() {
                        // Stops the countdown so no later tick or finish callback updates views of
                        // a destroyed activity.
                        mTimer.cancel();
                        super.onDestroy();
            }

            /**
             * Password type from the launching intent, -1 when the extra is absent. It is sent as
             * "type" to both the captcha request and the verification-code request.
             */
            private int pwdType = -1;
            private void init() {
                        pwdType = getIntent().getExtras().getInt("pwd_type", -1);
            }

            @Override
            public void onClick(View v) {
                        // Lets the base class handle the click first, then dispatches on the view
                        // id below.
                        super.onClick(v);
                        switch (v.getId()) {
                                    case R.id.btn_commit:
                                                ViewEventManager.getInstance().clickEvent("BtnSubmit", PAGE_CODE);
                                                commit();
                                                break;
                                    case R.id.tv_getYZM:
                                                ViewEventManager.getInstance().clickEvent("BtnGetVerifyCode", PAGE_CODE);
                                                // Passes the raw, untrimmed mobile text. Only the
                                                // length check in getYzm is applied before the
                                                // captcha chain starts.
                                                getYzm(mEtMobile.getText().toString());
                                                break;
                        }
            }

            /**
             * Validates in a fixed order: phone format, password match, password length, non-empty
             * code. Only the first failing check shows its toast. For example, "abc12" typed in
             * both password fields passes the match check but fails the length check (5 < 6). All
             * fields are trimmed first, so surrounding spaces never count toward the length.
             */
            void commit() {
                        String mobile = mEtMobile.getText().toString().trim();
                        String YZM = mEtYZM.getText().toString().trim();
                        String pwd = mEtPwd.getText().toString().trim();
                        String checkPwd = mEtCheckPwd.getText().toString().trim();
                        if (!MatcherUtil.matchPhone(mobile)) {
                                    ToastUtil.showCenter(UserPwdActivity.this,R.string.hint_input_correct_mobile);
                        } else if (!TextUtils.equals(pwd, checkPwd)) {
                                    ToastUtil.showCenter(UserPwdActivity.this,R.string.hint_two_codes_not_same);
                        } else if (!(6 <= pwd.length() && pwd.length() <= 20)) {
                                    ToastUtil.showCenter(UserPwdActivity.this,R.string.hint_input_pwd_six_twenty);
                        } else if (TextUtils.isEmpty(YZM)) {
                                    ToastUtil.showCenter(UserPwdActivity.this,R.string.hint_input_yzm);
                        } else {
                                    // Reached only when every check passed; the trimmed values are
                                    // what get sent.
                                    findPWD(mobile, YZM, pwd);
                        }
            }

            /**
             * One loading dialog shared by every request on this screen. Whichever request first
             * needs it creates it lazily.
             */
            LoadingDialog mLoadingDialog;
            /**
             * 找回密码
             */
            void findPWD(String mobile, String YZM, String pwd) {
                        // Created on first use and reused afterwards, so repeated submits show the
                        // same dialog instead of stacking new ones.
                        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
                        mLoadingDialog.show();
                        JsonObject jsonObj = new JsonObject();
                        jsonObj.addProperty("mobile", mobile);
                        jsonObj.addProperty("validateCode", YZM);
                        jsonObj.addProperty("password", pwd);
                        String jsonParams = jsonObj.toString();
                        Http.post("/user/find-password", jsonParams, new JsonCallback() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, String dataJson) {
                                                String msg = baseModel.msg;
                                                // Any non-empty server message is shown, whether the
                                                // reset succeeded or failed.
                                                if (!TextUtils.isEmpty(msg)) com.lz.lswseller.utils.ToastUtil.showCenter(mContext, msg);
                                                int code = baseModel.code;
                                                // Only code 200 closes the screen. Any other code
                                                // leaves the form open so the user can correct it
                                                // and resubmit.
                                                if (code == 200) {
                                                            try {
                                                                        finish();
                                                            } catch (Exception e) {
                                                                        e.printStackTrace();
                                                            }
                                                }
                                                // The dialog is dismissed on every path: after
                                                // success here, and again in onError and onAfter.
                                                mLoadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                                super.onError(request, e);
                                                mLoadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onAfter() {
                                                super.onAfter();
                                                mLoadingDialog.dismiss();
                                    }
                        });
            }

            private void getYzm(String mobile) {
                        // Rejects only numbers longer than 11 characters. For example, 12 digits
                        // shows the toast and returns, while a shorter number goes straight on to
                        // the captcha check.
                        if (mobile.length() > 11) {
                                    ToastUtil.showCenter(this,"号码不合法");
                                    return;
                        }
                        isCaptchaShow(mobile);
            }

            /**
             * Holds the number across the asynchronous chain. checkCaptcha does not receive the
             * mobile, so its callback reads it from here.
             */
            private String mMobile;
            private void isCaptchaShow(String mobile) {
                        mMobile = mobile;
                        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
                        mLoadingDialog.show();
                        // Posted with no body. The reply decides whether a graphic captcha must be
                        // solved before an SMS code can be requested.
                        Http.post("common/captcha/is-captcha-show/v1", null, new JsonCallback() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, String dataJson) {
                                                int code = baseModel.code;
                                                if (code == 200) {
                                                            JSONObject jsonObject;
                                                            try {
                                                                        jsonObject = new JSONObject(dataJson);
                                                                        // Only the exact string "true" leads to the captcha.
                                                                        // Any other value skips it. A missing "show" key
                                                                        // makes getString throw, which lands in the catch
                                                                        // below.
                                                                        String isShow = jsonObject.getString("show");
                                                                        if (TextUtils.equals("true", isShow)) {
                                                                                    getCaptcha(mMobile, pwdType);
                                                                        } else {
                                                                                    // When no captcha is needed, the uuid comes from
                                                                                    // this same reply and goes straight to the SMS
                                                                                    // request.
                                                                                    String uuid = jsonObject.getString("uuid");
                                                                                    getVerificationCode(mMobile, pwdType, uuid);
                                                                        }
                                                            } catch (JSONException e) {
                                                                        // A reply that cannot be parsed ends the chain here,
                                                                        // so the dialog must be dismissed on this path.
                                                                        mLoadingDialog.dismiss();
                                                                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                                                            }
                                                } else {
                                                            // A non-200 reply also ends the chain. The server's
                                                            // message is shown if present, otherwise a generic
                                                            // failure text.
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
                                    public void onError(Request request, Exception e) {
                                                super.onError(request, e);
                                                mLoadingDialog.dismiss();
                                    }

                                    // Left empty so the loading dialog stays up while the chain
                                    // continues. It is dismissed by the failure branches above or
                                    // by the onAfter of the next request.
                                    @Override
                                    public void onAfter() {

                                    }
                        });
            }

            /**
             * Fetches the captcha image for the mobile and password type. It relies on the dialog
             * already shown by isCaptchaShow, which this request's onAfter then dismisses.
             */
            private void getCaptcha(String mobile, int type) {
                        JsonObject paramsObj = new JsonObject();
                        paramsObj.addProperty("mobile", mobile);
                        paramsObj.addProperty("type", type);
                        String params = paramsObj.toString();
                        Http.post("common/captcha/get-captcha/v2", params, new JsonCallback() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, String dataJson) {
                                                int code = baseModel.code;
                                                if (code == 200) {
                                                            JSONObject jsonObject;
                                                            try {
                                                                        jsonObject = new JSONObject(dataJson);
                                                                        // The signature must be sent back with the user's
                                                                        // answer, so it is captured for the dialog's
                                                                        // callback.
                                                                        final String signature = jsonObject.getString("signature");
                                                                        String base64 = jsonObject.getString("img");
                                                                        // Shows the base64 image in a captcha dialog. Once
                                                                        // the user enters the characters, they and the
                                                                        // signature go to checkCaptcha.
                                                                        GraphicCaptchaHelper
                                                                                                .newInstance()
                                                                                                .showCaptchaDialog(UserPwdActivity.this, base64, new GraphicCaptchaHelper.GraphicCaptchaHelpDelegate() {
                                                                                                    @Override
                                                                                                    public void onCheckCaptcha(String captchaCode) {
                                                                                                                checkCaptcha(captchaCode, signature);
                                                                                                    }
                                                                                                });
                                                            } catch (JSONException e) {
                                                                        // On a parse failure no captcha dialog appears.
                                                                        // onAfter still dismisses the loading dialog.
                                                                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                                                                        return;
                                                            }

                                                } else {
                                                            String msg = baseModel.msg;
                                                            if (TextUtils.isEmpty(msg)) {
                                                                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                                                            } else {
                                                                        ToastUtil.showCenter(LsApp.getContext(), msg);
                                                            }
                                                            // A non-200 reply shows the server message or the
                                                            // generic failure text. No captcha dialog is shown.
                                                            return;
                                                }
                                    }

                                    @Override
                                    public void onAfter() {
                                                // Dismisses the loading dialog once this request
                                                // finishes, so it is gone while the captcha dialog
                                                // is on screen. checkCaptcha shows it again.
                                                mLoadingDialog.dismiss();
                                    }
                        });
            }

            /**
             * Submits the typed captcha with its signature and logs the submit as a click event.
             * On success the returned uuid unlocks the SMS request.
             */
            private void checkCaptcha(String vCode, String signature) {
                        ViewEventManager.getInstance().clickEvent("BtnSubmitCaptcha", PAGE_CODE);
                        // The dialog normally exists already from isCaptchaShow, but it is still
                        // created lazily here.
                        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
                        mLoadingDialog.show();
                        JsonObject paramsObj = new JsonObject();
                        paramsObj.addProperty("vcode", vCode);
                        paramsObj.addProperty("signature", signature);
                        String params = paramsObj.toString();
                        Http.post("common/captcha/check-captcha/v2", params, new JsonCallback() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, String dataJson) {
                                                int code = baseModel.code;
                                                if (code == 200) {
                                                            JSONObject jsonObject;
                                                            try {
                                                                        jsonObject = new JSONObject(dataJson);
                                                                        final String uuid = jsonObject.getString("uuid");
                                                                        // Uses the mobile stored in mMobile by isCaptchaShow
                                                                        // and the current pwdType, since neither is passed
                                                                        // into this method.
                                                                        getVerificationCode(mMobile, pwdType, uuid);
                                                            } catch (JSONException e) {
                                                                        // A malformed success reply ends the chain; the
                                                                        // dialog is dismissed and the generic failure text
                                                                        // shown.
                                                                        mLoadingDialog.dismiss();
                                                                        ToastUtil.showCenter(LsApp.getContext(), "验证码发送失败");
                                                                        return;
                                                            }

                                                } else {
                                                            // A wrong captcha or other non-200 code ends the
                                                            // chain with the server's message when one is given.
                                                            // The user can tap get-code again to restart.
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
                                    public void onError(Request request, Exception e) {
                                                super.onError(request, e);
                                                mLoadingDialog.dismiss();
                                    }

                                    // Empty so the dialog stays up through getVerificationCode,
                                    // whose onAfter dismisses it.
                                    @Override
                                    public void onAfter() {

                                    }
                        });
            }

            /**
             * Final step of the chain: asks the server to send the SMS code for the mobile,
             * password type and uuid obtained from the captcha step.
             */
            private void getVerificationCode(String mobile, int type, String uuid) {
                        JsonObject paramsObj = new JsonObject();
                        paramsObj.addProperty("mobile", mobile);
                        paramsObj.addProperty("type", type);
                        paramsObj.addProperty("uuid", uuid);
                        String params = paramsObj.toString();
                        Http.post("user/verification-code/v2", params, new JsonCallback() {
                                    @Override
                                    public void onSuccess(BaseModel baseModel, String dataJson) {
                                                int code = baseModel.code;
                                                String msg = baseModel.msg;
                                                // The server message is toasted on both success and
                                                // failure.
                                                ToastUtil.showCenter(LsApp.getContext(), msg);
                                                if (code == 200) {
                                                            // Disables the text so it cannot be tapped during
                                                            // the 45-second countdown. Its text is cleared so
                                                            // the timer's hint shows the remaining seconds.
                                                            mTvGetYZM.setEnabled(false);
                                                            mTimer.start();
                                                            mTvGetYZM.setText("");
                                                } else {
                                                            // On failure the text stays tappable so the user can
                                                            // retry straight away.
                                                            mTvGetYZM.setEnabled(true);
                                                }
                                    }

                                    @Override
                                    public void onAfter() {
                                                // Dismisses the loading dialog that has stayed up
                                                // since isCaptchaShow or checkCaptcha showed it.
                                                mLoadingDialog.dismiss();
                                    }
                        });
            }
}
