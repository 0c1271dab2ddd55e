/*
 * Runs sign-in by phone number and SMS code. The user types a number and requests a code through
 * the verification presenter. That presenter may first show a graphic captcha and reports back
 * through onPostVerificationComptele, which starts a 45-second countdown on the code button.
 * Submitting the number and code goes to the login presenter, which answers through loginSuccess,
 * loginError or shopIsClose. On success the user data is written to app statics, shared
 * preferences and the cache, the IM connection opens, and the screen moves on and finishes.
 * onClick uses the presenters from init and the widgets from initWidget, so both must have run
 * first.
 */
package com.ls.lswseller.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.lswseller.open_shop.OpenShopActivity;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.helper.GraphicCaptchaHelper;
import com.fenbelix.data.log.DataLogStore;
import com.fenbelix.im.IMManager;
import com.fenbelix.presenter.common.login.NewUserInfoBean;
import com.fenbelix.presenter.common.login.NewUserSmsLoginView;
import com.fenbelix.presenter.common.login.UserSmsLoginPresenter;
import com.fenbelix.presenter.common.verification.IVerificationCodePresenter;
import com.fenbelix.presenter.common.verification.VerificationCodePresenter;
import com.fenbelix.view.common.VerificationCodeView;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.ui.user.UserRegisterActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.lz.lswseller.utils.ToastUtil;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_widget.textview.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class LsSmsCodeLoginActivity extends BaseActivity implements View.OnClickListener, NewUserSmsLoginView, VerificationCodeView {
    /**
     * Runs for 45 000 ms and ticks every 1 000 ms. It lives as long as the activity and is
     * cancelled in onDestroy, so the countdown stops with the screen.
     */
    private CountDownTimer mTimer = new CountDownTimer(45 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (timeButton != null) {
                // Integer division drops the fraction, so 44 999 ms left shows as 44.
                int s = (int) (millisUntilFinished / 1000);
                timeButton.setText(s + "’’");
            }
        }

        @Override
        public void onFinish() {
            // Fires when the full 45 s have passed and re-enables the button that
            // onPostVerificationComptele disabled.
            timeButton.setEnabled(true);
            timeButton.setText("获取验证码");
        }
    };
    private ImageView lsLog;
    private LinearLayout ll;
    private AppCompatButton timeButton;
    private AppCompatButton btnLogin;
    private TextView tvLsPwd;
    private TextView register;
    /**
     * Created in init with this activity as its view, so its results arrive in loginSuccess,
     * loginError and shopIsClose.
     */
    private UserSmsLoginPresenter userLoginPresenter;
    private ClearEditText etUserName;
    private ClearEditText etCode;
    /**
     * Created in init with this activity passed twice, once as its view. Its results arrive in
     * showGraphicCaptchaDialog and onPostVerificationComptele.
     */
    private IVerificationCodePresenter verificationCodePresenterImpl;
    private FrameLayout rl;

    @Override
    protected void onGetData(Bundle savedInstanceState, Uri data) {
        super.onGetData(savedInstanceState, data);
    }

    @Override
    protected void initWidget() {
        rl = (FrameLayout) getViewByID(R.id.rl);
        register = (TextView) getViewByID(R.id.register);
        lsLog = (ImageView) getViewByID(R.id.lsLog);
        // This id comes from the base library's R class, not the app's own.
        ll = (LinearLayout) getViewByID(com.fenbelix.base.R.id.ll);
        etUserName = (ClearEditText) getViewByID(R.id.et_userName);
        timeButton = (AppCompatButton) getViewByID(R.id.timebutton);
        etCode = (ClearEditText) getViewByID(R.id.et_code);
        btnLogin = (AppCompatButton) getViewByID(R.id.btn_login);
        tvLsPwd = (TextView) getViewByID(R.id.tv_ls_pwd);
        timeButton.setText("获取验证码");
        // Both inputs get their background wrapped and tinted #CCCCCC through tintDrawable. The
        // returned wrapper must be set back, because tinting the wrapper does not change the view
        // by itself.
        etUserName.setBackgroundDrawable(tintDrawable(etUserName.getBackground(), ColorStateList.valueOf(Color.parseColor("#CCCCCC"))));
        etCode.setBackgroundDrawable(tintDrawable(etCode.getBackground(), ColorStateList.valueOf(Color.parseColor("#CCCCCC"))));
    }

    /**
     * Wraps the drawable with DrawableCompat so a tint list also works on older platform levels,
     * and returns that wrapper, which callers must use in place of the original.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    @Override
    protected void initEvent() {
        // One listener serves all four views; onClick tells them apart by view id.
        setOnClickListener(this, timeButton, btnLogin, tvLsPwd, register);
    }

    @Override
    protected void init() {
        userLoginPresenter = new UserSmsLoginPresenter(this);
        verificationCodePresenterImpl = new VerificationCodePresenter(this, this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_login_sms_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                onSendLogin();
                break;
            case R.id.register:
                startActivity(UserRegisterActivity.class);
                break;
            // The number is checked only for being empty and for being longer than 11 characters.
            // For example, a 12-character entry stops here with a toast, while any non-empty entry
            // of 11 or fewer goes on to getYZM.
            case R.id.timebutton:
                String s = etUserName.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showCenter(this, "请输入手机号码");
                    break;
                }
                if (s.length() > 11) {
                    ToastUtil.showCenter(this, "号码不合法");
                    break;
                }
                getYZM(s);
                break;
            case R.id.tv_ls_pwd:
                // Finishing after starting the password screen keeps only one of the two login
                // screens on the back stack.
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Stops at the first empty field with a toast (the number is checked before the code) and
     * otherwise passes the raw text to the login presenter. The outcome comes back through the
     * view callbacks, not as a return value.
     */
    private void onSendLogin() {
        String userName = etUserName.getText().toString();
        String userCode = etCode.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            toast("请输入验证码");
            return;
        }

        userLoginPresenter.onSmsCodeLogin(userName, userCode);
    }

    private void getYZM(String s) {
        // The fixed argument 3 is passed as is. The presenter answers through the
        // VerificationCodeView methods below.
        verificationCodePresenterImpl.isCaptchaShow(s, 3);
    }

    @Override
    public void loginError(String msg) {

    }

    /**
     * With a shop, opens the main screen and forwards the data URI of the Intent that opened this
     * activity. Without one, opens the open-shop screen with the user-info bundle. Either way this
     * activity finishes, so back does not return to login.
     */
    void jumpToNext(boolean hasShop, Bundle mBundle) {
        if (hasShop) {
            Uri uri = getIntent().getData();
            Intent si = new Intent(this, MainActivity.class);
            si.setData(uri);
            startActivity(si);
        } else {
            startActivity(OpenShopActivity.class, mBundle);
        }
        finish();
    }

    @Override
    public void setVerificationCode(String code) {

    }

    @Override
    public void showGraphicCaptchaDialog(String base64) {
        // Shows the captcha image decoded from the Base64 string and sends the code the user types
        // back to the verification presenter's checkCaptcha.
        GraphicCaptchaHelper.newInstance().showCaptchaDialog(this, base64, new GraphicCaptchaHelper.GraphicCaptchaHelpDelegate() {
            @Override
            public void onCheckCaptcha(String captchaCode) {
                verificationCodePresenterImpl.checkCaptcha(captchaCode);
            }
        });
    }

    @Override
    public void onPostVerificationComptele(boolean isSuccess) {
        // On success the button is disabled and the countdown starts, and the label is cleared
        // until the timer's ticks write the seconds left. On failure the button stays enabled so
        // the user can ask again.
        if (isSuccess) {
            timeButton.setEnabled(false);
            mTimer.start();
            timeButton.setText("");
        } else {
            timeButton.setEnabled(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Posts the string "finish" on the default event bus for each back-key press, but only on
        // the down action, so one press posts once. The event is still passed on to normal
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Bus.getDefault().post("finish");
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the view is torn down, so no later tick or finish call
        // reaches the button.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void loginSuccess(NewUserInfoBean baseBean) {
        // Reports the user id as a sign-in to the analytics library.
        MobclickAgent.onProfileSignIn(String.valueOf(baseBean.id));

        // The login flag is set before the bus post, so a subscriber that reads LsApp.isLogin
        // while handling the post already sees true.
        LsApp.isLogin = true;
        Bus.getDefault().post(true);
        LsApp.token = baseBean.token;
        LsApp.setToken(baseBean.token);
        SharedPreferencesUtil.putString("token", baseBean.token);
        SharedPreferencesUtil.putString("token_version", "1.8.4");
        // Sets RESULT_OK for any caller that started this screen for a result.
        setResult(RESULT_OK);
        IMManager.connect(baseBean.imToken);
        Bundle mBundle = new Bundle();
        CacheUtil.putAvatar(baseBean.avatar);
        CacheUtil.putUserName(baseBean.userName);
        CacheUtil.putShopId(baseBean.shopId);
        CacheUtil.putUsId(baseBean.id);
        SharedPreferencesUtil.putLong("user_id", baseBean.id);
        DataLogStore.setUserId(baseBean.id);
        CacheUtil.putToken(baseBean.token);
        CacheUtil.putShopLevel(baseBean.shopLevel);
        CacheUtil.putShopScore(baseBean.shopScore);
        // The whole user-info object goes into the bundle, but jumpToNext passes the bundle on
        // only in the open-shop case.
        mBundle.putParcelable("user_info", baseBean);
        // All storage above finishes before this call, which starts the next screen and finishes
        // this one.
        jumpToNext(baseBean.hasShop, mBundle);
    }

    @Override
    public void shopIsClose(String msg) {
        // The dialog cannot be dismissed with back or by tapping outside. It shows the message
        // from the presenter, and the cancel button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您的店已被查封");
        builder.setMessage(msg);
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));

                startActivity(intent);
            }
        }).setNegativeButton("取消", null).setCancelable(false).show();
    }
}
