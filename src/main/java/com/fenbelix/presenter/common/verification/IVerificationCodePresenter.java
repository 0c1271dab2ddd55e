/*
 * Declares the steps a presenter offers for verification codes: ask whether a graphic captcha is
 * needed, fetch or check that captcha, and request the SMS code.
 */
package com.fenbelix.presenter.common.verification;

public interface IVerificationCodePresenter {

    int REGISTER = 0;

    int FIND = 1;

    int MODIFY = 2;

    int CODE_LOGIN = 3;

    /**
     * 是否需要图形验证码
     */
    void isCaptchaShow(String mobile, int type);

    /**
     * 发送短信验证码
     */
    void getVerificationCode(String mobile, int type,String uuid);

    /**
     * 发送图形验证码
     */
    void getCaptcha(String mobile, int type);

    /**
     * 验证图形验证码
     */
    void checkCaptcha(String vCode);
}
