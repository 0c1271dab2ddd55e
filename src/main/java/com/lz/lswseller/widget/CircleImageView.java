/*
 * A Fresco SimpleDraweeView that crops the images it shows into a circle.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 圆形头像，图片由Fresco加载并裁成圆形
 */
public class CircleImageView extends SimpleDraweeView {

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this after super, so the hierarchy that super builds exists before
     * its rounding is set.
     */
    private void init() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
