/*
 * Extends HintView with callbacks for a boolean completion result, a captcha dialog URL and a code
 * string.
 */
package com.fenbelix.view.common;

import com.fenbelix.view.HintView;

public interface VerificationCodeView extends HintView {

    void onPostVerificationComptele(boolean data);

    void showGraphicCaptchaDialog(String url);

    void setVerificationCode(String code);
}
