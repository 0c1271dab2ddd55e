/*
 * Shows an image captcha, decoded from a Base64 string, in an AlertDialog. Once the user confirms,
 * the trimmed code they typed is passed to a delegate. One shared helper instance is created on
 * first use.
 */
package com.fenbelix.base.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenbelix.base.R;

/**
 * 图形验证码
 */

public class GraphicCaptchaHelper {
    private static GraphicCaptchaHelper sCaptchaHelp;

    public static GraphicCaptchaHelper newInstance() {
        if (null == sCaptchaHelp) {
            sCaptchaHelp = new GraphicCaptchaHelper();
        }
        return sCaptchaHelp;
    }

    /**
     * base64转为图片
     */
    private Bitmap base64SwitchBitmap(String cBitmap) {
        // Returns null for an empty string, for Base64 input that fails to decode (the exception
        // is caught and logged), and for bytes that BitmapFactory cannot decode.
        Bitmap mBitmap = null;
        if (!TextUtils.isEmpty(cBitmap)) {
            try {
                byte[] decode = Base64.decode(cBitmap, Base64.DEFAULT);
                mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mBitmap;
    }

    /**
     * 图形验证码
     */
    public void showCaptchaDialog(final Context mContext, @NonNull String base64,
                                  @NonNull final GraphicCaptchaHelpDelegate delegate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog mCaptchaDialog = builder.create();
        View captchaView = View.inflate(mContext, R.layout.graphic_captcha_dialog, null);
        ImageView picture = (ImageView) captchaView.findViewById(R.id.yzm_img);
        final EditText yCode = (EditText) captchaView.findViewById(R.id.yzm_code);
        Button commit = (Button) captchaView.findViewById(R.id.yzm_ok);
        // Removes the data URI prefix only when it is written exactly as given here, with a space
        // after the colon. Any other prefix is left in place and passed to the decoder.
        String filterBase64 = base64.contains("data: image/png;base64,") ? base64
            .replace("data: image/png;base64,", "") : base64;
        // A null bitmap leaves the ImageView blank, but the dialog still opens.
        picture.setImageBitmap(base64SwitchBitmap(filterBase64));
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = yCode.getEditableText().toString().trim();
                // An empty or all-blank entry only shows a toast and keeps the dialog open for
                // another try.
                if (!TextUtils.isEmpty(code)) {
                    dismissCaptchaDialog(mCaptchaDialog, code, delegate);
                } else {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sets the custom view on the created dialog before show, so it appears on the first
        // display.
        mCaptchaDialog.setView(captchaView);
        mCaptchaDialog.show();
    }

    private void dismissCaptchaDialog(@NonNull AlertDialog mCaptchaDialog,
                                      @NonNull String captchaCode,
                                      @NonNull GraphicCaptchaHelpDelegate delegate) {
        // Dismisses first, so the delegate's callback runs with the dialog already closed and may
        // open a new one.
        mCaptchaDialog.dismiss();
        delegate.onCheckCaptcha(captchaCode);
    }

    public interface GraphicCaptchaHelpDelegate {
        /**
         * 检验验证码
         */
        void onCheckCaptcha(String captchaCode);
    }
}
