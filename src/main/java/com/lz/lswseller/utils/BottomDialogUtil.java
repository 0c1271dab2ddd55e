/*
 * Builds and shows a full-width bottom dialog with three equal-width sharing buttons. Each tap
 * first dismisses the dialog, then calls the matching listener method.
 */
package com.lz.lswseller.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelix.utils.SizeUtil;
import com.lz.lswseller.R;

/**
 * 底部分享对话框：微信好友、微信朋友圈、复制链接
 */
public final class BottomDialogUtil {

    private BottomDialogUtil() {
    }

    public interface onBDClickListener {
        /** 分享给微信好友 */
        void onClickWeChatListener();

        /** 分享到微信朋友圈 */
        void onClickFriendListener();

        /** 复制链接 */
        void onClickCopyLinkListener();
    }

    /**
     * 显示底部对话框
     *
     * @param heightDp 对话框高度 (dp)
     */
    public static Dialog getBottomDLShow(Context context, int heightDp, final onBDClickListener listener) {
        // dialog and listener are final because the click handlers below capture them; listener
        // must not be null, or any tap throws.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item(context, "微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is gone even if the callback
                // opens another screen.
                dialog.dismiss();
                listener.onClickWeChatListener();
            }
        }));
        content.addView(item(context, "微信朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickFriendListener();
            }
        }));
        content.addView(item(context, "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickCopyLinkListener();
            }
        }));
        dialog.setContentView(content);

        // Window settings follow setContentView and size the window that holds the button row.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // heightDp is turned into pixels, while the width spans the whole screen.
        lp.height = SizeUtil.dip2px(context, heightDp);
        window.setAttributes(lp);
        // The dialog is already showing on return; the caller can keep it to dismiss it later.
        dialog.show();
        return dialog;
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setOnClickListener(listener);
        // Width 0 with weight 1 gives each of the three buttons an equal third of the row.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return textView;
    }
}
