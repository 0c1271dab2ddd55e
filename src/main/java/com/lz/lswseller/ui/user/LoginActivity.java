/*
 * Logs a seller in with user name and password. It posts the trimmed inputs to user/login. On code
 * 200 it stores the token, connects instant messaging and sets the push alias, then either just
 * closes when opened as a repeat login or caches the profile and moves on by shop step. Code -114
 * opens a dialog offering to dial customer service, and other codes show the server message. Links
 * open registration, password reset and SMS-code login, and a back key press posts "finish" on the
 * event bus.
 */
package com.lz.lswseller.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ls.lswseller.login.LsSmsCodeLoginActivity;
import com.ls.lswseller.open_shop.OpenShopActivity;
import com.fenbelix.data.log.DataLogStore;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.fenbelix.model.common.UserInfoBean;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.textview.ClearEditText;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * When this boolean extra is true, a successful login only closes the screen instead of
     * caching profile data and navigating.
     */
    public static final String IS_AGAIN_LOGIN = "again_login";

    private ClearEditText mEtUserName;

    private ClearEditText mEtUserPwd;

    private boolean isAgainLogin;
    /**
     * Taken from the login response; 50 leads to MainActivity, and any other value leads to
     * OpenShopActivity.
     */
    private int shopStep;
    private static final int EXIST = 1;
    private static final int PWD_ERROR = 2;

    private void findView() {
        mEtUserName = (ClearEditText) findViewById(R.id.et_userName);
        mEtUserPwd = (ClearEditText) findViewById(R.id.et_userPwd);

        findViewById(R.id.tv_fastSign).setOnClickListener(this);
        findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_smsCode).setOnClickListener(this);

        // Both input backgrounds get a gray tint through tintDrawable.
        mEtUserName.setBackgroundDrawable(tintDrawable(mEtUserName.getBackground(), ColorStateList.valueOf(Color.parseColor("#CCCCCC"))));
        mEtUserPwd.setBackgroundDrawable(tintDrawable(mEtUserPwd.getBackground(), ColorStateList.valueOf(Color.parseColor("#CCCCCC"))));
    }

    /**
     * DrawableCompat.wrap returns a wrapper that takes the tint list; the caller must set that
     * wrapper back on the view for the tint to show.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fastSign: // 快速注册
                ViewEventManager.getInstance().clickEvent("BtnRegister", PAGE_CODE);
                jumpToFastSign();
                break;

            case R.id.btn_login: // 登录
                ViewEventManager.getInstance().clickEvent("BtnLogin", PAGE_CODE);
                commitLogin();
                break;

            case R.id.tv_forgetPwd: // 忘记密码
                ViewEventManager.getInstance().clickEvent("BtnForgetPassword", PAGE_CODE);
                jumpToForgetPwd();

                break;
            case R.id.tv_smsCode:
                // SMS-code login replaces this screen, so it is finished after the other one
                // starts.
                startActivity(LsSmsCodeLoginActivity.class);
                finish();
                break;

        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        // PAGE_CODE is set before super.onCreate and later sent with each click event.
        PAGE_CODE = "200014";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_activity);
        init();
    }

    private void init() {

        findView();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Defaults to false when the key is absent.
            isAgainLogin = bundle.getBoolean(IS_AGAIN_LOGIN, false);
        }
    }

    /**
     * 跳转到下一个Activity
     */
    void jumpToNext(boolean isOpenShop) {
        if (isOpenShop) {
            startActivity(MainActivity.class);
        } else {
            startActivity(MyActivity_v13.class);
        }

        finish();
    }

    /**
     * 跳转到下一个Activity
     */
    void jumpToNext(boolean isOpenShop, Bundle bundle) {
        if (isOpenShop) {
            Uri uri = getIntent().getData();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setData(uri);
            startActivity(intent);
        } else {
            startActivity(OpenShopActivity.class, bundle);
        }

        finish();
    }

    /**
     * 跳转到快速注册
     */
    void jumpToFastSign() {

        startActivity(UserRegisterActivity.class);
    }

    /**
     * 跳转到忘记密码
     */
    void jumpToForgetPwd() {

        // The password screen gets a title and pwd_type 1.
        Bundle bundle = new Bundle();

        bundle.putString("title", getString(R.string.forget_pwd));

        bundle.putInt("pwd_type", 1);

        startActivity(UserPwdActivity.class, bundle);
    }

    /**
     * 提交登录
     */
    void commitLogin() {

        final String userName = mEtUserName.getText().toString().trim();

        String pwd = mEtUserPwd.getText().toString().trim();

        // Inputs are trimmed first, so whitespace-only input counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {

            ToastUtil.showCenter(this, R.string.hint_user_name_or_pwd_not_null);
            return;
        }

        String url = "user/login";

        JsonObject request = new JsonObject();
        request.addProperty("userName", userName);
        request.addProperty("password", pwd);

        Http.post(url, request.toString(), new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {

                if (baseModel.code == 200) {

                    ToastUtil.showCenter(LoginActivity.this, "登录成功");
                    try {
                        // Parsing and getInt can throw JSONException; the catch below then skips
                        // the rest of this block, navigation included, after the success toast has
                        // shown.
                        JSONObject obj = new JSONObject(dataJson);

                        Bundle mBundle = new Bundle();
                        // The token is kept in the cache, in shared preferences and on the app
                        // object.
                        CacheUtil.saveUidAndToken(obj, baseModel.token);

                        SharedPreferencesUtil.putString("token", baseModel.token);
                        SharedPreferencesUtil.putString("token_version", "1.8.4");
                        LsApp.setToken(baseModel.token);

                        // getInt throws if shopStep is missing, which ends the block through the
                        // catch.
                        shopStep = obj.getInt("shopStep");
                        Gson gson= new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(dataJson, UserInfoBean.class);
                        // Umeng sign-in takes the numeric user id as text.
                        MobclickAgent.onProfileSignIn(String.valueOf(userInfoBean.id));//上传友盟用户统计信息
                        // IM connects with the token from the response; it runs for both first and
                        // repeat logins.
                        IMManager.connect(userInfoBean.imToken);
                        // 以手机号作为极光别名，接收通知
                        if (!TextUtils.isEmpty(userInfoBean.mobile)) {
                            JPushInterface.setAlias(mContext, userInfoBean.mobile, null);
                        }

                        // 再次登录
                        if (isAgainLogin) {
                            // A repeat login refreshes only the token, IM and push state above,
                            // then returns to the previous screen.
                            finish();
                        } else {
                            // 缓存到本地
                            CacheUtil.putAvatar(userInfoBean.avatar);
                            CacheUtil.putUserName(userInfoBean.userName);
                            CacheUtil.putShopId(userInfoBean.shopId);
                            CacheUtil.putUsId(userInfoBean.id);
                            // The user id also goes to shared preferences and the data log store.
                            SharedPreferencesUtil.putLong("user_id",userInfoBean.id);
                            DataLogStore.setUserId(userInfoBean.id);
                            CacheUtil.putToken(baseModel.token);
                            CacheUtil.putShopLevel(userInfoBean.shopLevel);
                            CacheUtil.putShopScore(userInfoBean.shopScore);
                            // The parsed user info travels on to OpenShopActivity when shopStep is
                            // not 50.
                            mBundle.putParcelable("user_info", userInfoBean);

                            // 跳转到下一个Activity
                            jumpToNext(shopStep == 50, mBundle);
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                } else if (baseModel.code==-114){//店铺被查封，弹出客服
                    // The dialog cannot be dismissed by back or outside taps, only by its two
                    // buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                    builder.setTitle("您的店已被查封");
                    builder.setMessage(baseModel.msg);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消",null).setCancelable(false).show();

                } else {

                    ToastUtil.showCenter(LoginActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                // Any request error shows the same fixed busy message.
                ToastUtil.showCenter(LoginActivity.this, "服务繁忙,请稍后重试");
            }

            // Login shows no loading dialog, so there is nothing to close here.
            @Override
            public void onAfter() {

            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back posts the event, so one press posts once; the event then goes
        // on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Bus.getDefault().post("finish");
        }
        return super.dispatchKeyEvent(event);
    }

}
