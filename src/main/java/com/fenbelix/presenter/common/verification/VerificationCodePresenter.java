/*
 * Runs the SMS code request through the store. isCaptchaShow asks whether a graphic captcha is
 * needed, then either sends the SMS at once with the returned uuid or fetches a captcha image for
 * the view. checkCaptcha verifies the typed code and then sends the SMS with the new uuid. Mobile,
 * type and the captcha signature live in fields between these asynchronous steps, so isCaptchaShow
 * and getCaptcha must run before checkCaptcha.
 */
package com.fenbelix.presenter.common.verification;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelix.presenter.buyer.mvp.store.GraphicCaptchaStore;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.common.VerificationCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodePresenter implements IVerificationCodePresenter {

    private final VerificationCodeView mVerificationCodeView;

    private final GraphicCaptchaStore verificationCodeStore;

    /**
     * Mobile and type are saved by isCaptchaShow so that the later callbacks, including
     * checkCaptcha, can reuse them; getCaptcha does not update them.
     */
    private String mMobile;

    private int yzmType;

    /**
     * Signature from the latest getCaptcha reply. checkCaptcha sends it with the typed code, so it
     * stays null until a captcha has been fetched.
     */
    private String mSignature;

    private Context context;

    public VerificationCodePresenter(VerificationCodeView verificationCodeView,Context context) {
        mVerificationCodeView = verificationCodeView;
        verificationCodeStore = GraphicCaptchaStore.newInstance();
        this.context = context;
    }

    @Override
    public void isCaptchaShow(String mobile, int type) {
        mMobile = mobile;
        yzmType = type;
        verificationCodeStore.checkIsShowGraphicCaptcha(new PSubscriber(mVerificationCodeView) {
            @Override
            public void onSuccess(String msg, String data) {
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    String isShow = jsonObject.getString("show");
                    // Only the exact string "true" in "show" leads to the captcha. Any other value
                    // goes straight to the SMS request, which then needs a "uuid" field.
                    if(TextUtils.equals("true",isShow)){
                        getCaptcha(mMobile,yzmType);
                    }else {
                        String uuid = jsonObject.getString("uuid");
                        getVerificationCode(mMobile,yzmType,uuid);
                    }
                }catch (JSONException e){
                    mVerificationCodeView.onToast("验证码发送失败");
                }
            }
        });
    }

    @Override
    public void getCaptcha(String mobile, int type) {
        verificationCodeStore.getGraphicCaptcha(mobile,type,new PSubscriber(mVerificationCodeView) {
            @Override
            public void onSuccess(String msg,String data) {
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    mSignature = jsonObject.getString("signature");
                    String url = jsonObject.getString("img");
                    mVerificationCodeView.showGraphicCaptchaDialog(url);
                } catch (JSONException e) {
                    mVerificationCodeView.onToast("验证码发送失败");
                }
            }
        });
    }

    @Override
    public void checkCaptcha(String vCode) {
        verificationCodeStore.checkGraphicCaptcha(mSignature, vCode,new PSubscriber(mVerificationCodeView) {
            @Override
            public void onSuccess(String msg, String data) {
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    String uuid = jsonObject.getString("uuid");
                    // Uses the mobile and type from the last isCaptchaShow, not any argument of
                    // this call.
                    getVerificationCode(mMobile,yzmType,uuid);
                }catch (JSONException e){
                    mVerificationCodeView.onToast("验证码发送失败");
                }
            }
        });
    }

    @Override
    public void getVerificationCode(String mobile, int type, String uuid) {
        verificationCodeStore.getMobileMsgCaptcha(mobile, type,uuid, new PSubscriber(mVerificationCodeView) {
            // PSubscriber also routes a 200 reply with empty data here, with data null, and this
            // handler does not read data.
            @Override
            public void onSuccess(String msg, String data) {
                // The success toast appears only when the server sent a non-empty message, but
                // completion is reported either way.
                if(!TextUtils.isEmpty(msg) || TextUtils.equals("null",msg)){
                    mVerificationCodeView.onToast("验证码发送成功");
                }
                mVerificationCodeView.onPostVerificationComptele(true);
            }
        });
    }
}
