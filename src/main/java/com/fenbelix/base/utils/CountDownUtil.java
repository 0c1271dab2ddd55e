/*
 * Counts down on a verification-code button, and setCountDownParameter must be called before
 * start. start disables the button and shows the seconds left each second. onFinish re-enables the
 * button and restores its text and color, and stop ends the countdown early through onFinish.
 */
package com.fenbelix.base.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenbelix.base.R;

public class CountDownUtil {
    private Context mContext;

    private TextView mValidateButton;

    private int mSmsTimeout;

    private CountDownTimer mCountDownTimer;

    public CountDownUtil(Context mContext) {
        this.mContext=mContext;
    }

    public void setCountDownParameter(int smsTimeout, TextView validateButton) {
        mSmsTimeout=smsTimeout;
        mValidateButton=validateButton;
    }

    public void start() {
        // Converts seconds to milliseconds, multiplied as an int before widening: 60 gives 60000.
        long timeout=mSmsTimeout * 1000;
        mCountDownTimer=new CountDownTimer(timeout,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,990 ms left shows as 59.
                mValidateButton.setText(mContext.getString(R.string.sms_code,
                        String.valueOf((int) (millisUntilFinished / 1000))));
                mValidateButton.setTextColor(
                        mContext.getResources().getColor(R.color.f_999));
            }

            @Override
            public void onFinish() {
                mValidateButton.setEnabled(true);
                mValidateButton.setText("获取验证码");
                mValidateButton.setTextColor(mContext.getResources().getColor(R.color.f_e74c3c));
            }
        };

        mValidateButton.setEnabled(false);
        mCountDownTimer.start();
    }

    public void stop() {
        if (null != mCountDownTimer) {
            if (null != mValidateButton) {
                mCountDownTimer.cancel();
                // cancel skips onFinish, so it is called here to restore the button; clearing the
                // button makes later stop calls no-ops, and start then needs new parameters.
                mCountDownTimer.onFinish();
                mValidateButton=null;
            }
        }
    }
}
