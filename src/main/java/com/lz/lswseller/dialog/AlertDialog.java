/*
 * Shows a centered dialog inflated from a custom layout, with a title, either a hint text or a
 * money input row, and one or two buttons. Construct it with a Context, then call builder() before
 * any other method, because builder() inflates the view, looks up every widget and creates the
 * Dialog that the setters, show() and dissMiss() all use. Setters return this so calls can be
 * chained, and the typed text is read back through getEditStr() or getEdMoney().
 */
package com.lz.lswseller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private TextView txtContent;
	private EditText edMoney;
	private LinearLayout btn_neg;
	private LinearLayout btn_pos;
	private TextView tv_neg;
	private TextView tv_pos;
	private LinearLayout llEdPrice;
	private Display display;
	private boolean showTitle = false;
	private boolean showEdMsg = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public EditText getEdMoney() {
		return edMoney;
	}

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is captured once here and sets the dialog width later in builder().
		display = windowManager.getDefaultDisplay();
	}

	
	/**
	 * Each call inflates a new layout and creates a new Dialog, replacing the widgets and dialog
	 * from any earlier call.
	 */
	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.edit_dialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		btn_neg = (LinearLayout) view.findViewById(R.id.btn_neg);
		tv_neg = (TextView) view.findViewById(R.id.tv_neg);
		tv_pos = (TextView) view.findViewById(R.id.tv_pos);
		btn_pos = (LinearLayout) view.findViewById(R.id.btn_pos);
		llEdPrice = (LinearLayout)view.findViewById(R.id.llEdPrice);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txtContent = (TextView) view.findViewById(R.id.txtContent);
		edMoney = (EditText) view.findViewById(R.id.edMoney);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The content is set first, then the background is sized to the screen width minus 80
		// pixels with wrapping height, so a 1080-pixel-wide display gives a 1000-pixel-wide
		// dialog.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				display.getWidth() - 80, FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	/**
	 * Passing true shows the hint text and hides the input row; false hides the hint and shows the
	 * input row.
	 */
	public AlertDialog isHideEdit(boolean ishide) {
		if (ishide) {
			txtContent.setVisibility(View.VISIBLE);
			llEdPrice.setVisibility(View.GONE);
		} else {
			txtContent.setVisibility(View.GONE);
			llEdPrice.setVisibility(View.VISIBLE);
		}
		return this;
	}


	public AlertDialog setTitle(String title) {
		txt_msg.setText(title);
		return this;
	}
	public AlertDialog setHine(String hineStr) {
		txtContent.setText(hineStr);
		return this;
	}


	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		showEdMsg = false;
		// An empty label falls back to the built-in default confirm text.
		if ("".equals(text)) {
			tv_pos.setText("确定");
		} else {
			tv_pos.setText(text);
		}
		// The positive click only forwards to the listener and leaves the dialog open; the caller
		// closes it with dissMiss().
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			tv_neg.setText("取消");
		} else {
			tv_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss(), so if it throws, the dialog stays open.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
	public String getEditStr(){
		// Returns the input with surrounding whitespace trimmed, so blank input yields an empty
		// string.
		return edMoney.getText().toString().trim();
	}
	
	public void setEditStr(String text){
		edMoney.setText(text);
	}
	public void dissMiss(){
		dialog.dismiss();
	}
}
