/*
 * A SimpleDraweeView subclass that adds no behaviour; its three constructors pass straight to the
 * superclass, so the view works from code and from XML, with or without a default style.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 显示网络图片的ImageView，图片由Fresco加载（见 LoadImgUtil）
 */
public class NetImageView extends SimpleDraweeView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
