/*
 * Builds a bottom-anchored dialog with a bar of Cancel and OK labels above a content view that the
 * caller supplies. Builder collects the content view and two click listeners. create lays out a
 * white vertical root with the button bar, a one-pixel divider and the content, wires each button
 * to its listener or to dismiss, and sets the window to full width. Each create call makes a new
 * dialog.
 */
package com.lz.lswseller.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;

/**
 * 带“取消”“确定”两个按钮的对话框，内容视图由调用方提供
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * The listener fields are read when a button is clicked, so listeners set on the builder
         * after create still reach a dialog it already created.
         */
        private Context mContext;
        private View mContentView;
        private DialogInterface.OnClickListener mOkListener;
        private DialogInterface.OnClickListener mCancelListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setOkListener(DialogInterface.OnClickListener listener) {
            mOkListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            mCancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The dialog is final so that the click listeners below can refer to it.
            final CustomDialog dialog = new CustomDialog(mContext, R.style.AlertDialogStyle);
            // density converts dp to pixels: at density 3, a 44dp bar is 132px and 16dp of padding
            // is 48px.
            float density = mContext.getResources().getDisplayMetrics().density;

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            // Cancel on the left, OK on the right, above the caller's content.
            LinearLayout bar = new LinearLayout(mContext);
            // Cancel is added first, so it sits on the left.
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = createButton("取消", mContext.getResources().getColor(R.color.f_666), Gravity.LEFT | Gravity.CENTER_VERTICAL, density);
            TextView ok = createButton("确定", mContext.getResources().getColor(R.color.app_main_color), Gravity.RIGHT | Gravity.CENTER_VERTICAL, density);
            // Width 0 with weight 1 for both buttons splits the bar into equal halves.
            bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
            bar.addView(ok, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#dddddd"));
            // The height of 1 is one pixel, not one dp.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            // Without a content view the dialog shows only the bar and the divider.
            if (mContentView != null) {
                // A reused content view must leave its old dialog first.
                if (mContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                // The content fills the width and keeps its own height.
                root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set on the builder replaces the default dismiss, so it must close
                    // the dialog itself if the dialog should close.
                    if (mCancelListener != null) {
                        // BUTTON_NEGATIVE and BUTTON_POSITIVE let one shared listener tell the two
                        // buttons apart.
                        mCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOkListener != null) {
                        mOkListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(root);
            // The window is set up after setContentView: gravity BOTTOM pins it to the bottom edge
            // and setLayout makes it fill the width.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * Text size 16 uses setTextSize's default unit, sp; padding is added only on the left and
         * right, so the 44dp row height decides the height.
         */
        private TextView createButton(String text, int color, int gravity, float density) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(16);
            button.setGravity(gravity);
            int padding = (int) (16 * density);
            button.setPadding(padding, 0, padding, 0);
            return button;
        }
    }
}
