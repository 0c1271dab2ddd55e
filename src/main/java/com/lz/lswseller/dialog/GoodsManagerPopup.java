/*
 * Pops up a two-item menu, manage and delete, beside an anchor view and reports which item was
 * tapped together with the item passed to show(). The constructor inflates the layout, makes the
 * window focusable and closable by outside touches, and wires both items to one click handler.
 * show() stores the item, measures the content when a side is wrap-content and places the popup to
 * the left of the anchor, vertically centered on it. The handler dismisses the popup and then
 * calls the registered listener, so setItemOnClickListener must be called before the popup can be
 * tapped.
 */
package com.lz.lswseller.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.ShopItemBean;

/**
 * 功能：商品管理和删除的弹出view 1.获取控件 2.处理控件点击事件 3.提供接口回调 4.展示数据
 */
public class GoodsManagerPopup<T> extends PopupWindow {

	private TextView tvManager;		
	private TextView tvDelete;		
	private Context mContext;
	/**
	 * Item from the latest show() call; it is the value handed to the listener on a click.
	 */
	private T attributeBean;		
	/**
	 * Gap in pixels between the popup's right edge and the anchor's left edge.
	 */
	protected final int LIST_PADDING = 10;		
	private Rect mRect = new Rect();		
	private final int[] mLocation = new int[2];		
	private boolean mIsDirty;		
	private int mScreenWidth;
	private int mScreenHeight;
	private int popupGravity = 0;
	private OnItemOnClickListener mItemOnClickListener;		

	public GoodsManagerPopup(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public GoodsManagerPopup(Context context, int width, int height) {
		this.mContext = context;
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体的宽
		this.setWidth(width);
		// 设置弹出窗体的高
		this.setHeight(height);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.cricleBottomAnimation);
		// A non-null background together with outside touchability lets touches outside the window
		// close it.
		this.setBackgroundDrawable(new BitmapDrawable());
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.goods_manager_popu, null); // 获取布局View
		this.setContentView(contentView);
		// 管理
		tvManager = (TextView) contentView.findViewById(R.id.tvManager);
		// 删除
		tvDelete = (TextView) contentView.findViewById(R.id.tvDelect);
		tvManager.setOnClickListener(onclick);
		tvDelete.setOnClickListener(onclick);

	}

	public void setFavourText(String favour) {
		tvManager.setText(favour);
	}

	public void show(View view, T bean) {
		this.attributeBean = bean;
		view.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());
		if (mIsDirty) {}
		// Example: an anchor at (500, 300) with height 100 and a 200 by 60 popup gives x = 500 -
		// 200 - 10 = 290 and y = 300 - (60 - 100) / 2 = 320.
		int popupWidth = this.getWidth();
		int popupHeight = this.getHeight();
		if (popupWidth == ViewGroup.LayoutParams.WRAP_CONTENT
				|| popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// WRAP_CONTENT is not a pixel size, so the content is measured with no limits to get
			// its real width or height before placing it.
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			getContentView().measure(spec, spec);
			if (popupWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
				popupWidth = getContentView().getMeasuredWidth();
			}
			if (popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
				popupHeight = getContentView().getMeasuredHeight();
			}
		}
		// 显示在锚点控件左侧，垂直居中
		this.showAtLocation(
				view,
				popupGravity,
				mLocation[0] - popupWidth - LIST_PADDING,
				mLocation[1]
						- (popupHeight - view.getHeight()) / 2);
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes first, whichever item was tapped, and only then is the listener
			// called.
			dismiss();
			switch (v.getId()) {
			case R.id.tvManager:
				mItemOnClickListener.onManagerClick(attributeBean);
				break;
			case R.id.tvDelect:
				mItemOnClickListener.onDeletctClick(attributeBean);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置接口监听
	 */
	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * 创建接口，传出接口详情
	 */
	public interface OnItemOnClickListener<T> {
		void onManagerClick(T bean);

		void onDeletctClick(T bean);
	}
}
