/*
 * Fresco image view that centre-crops its picture to fill the view. Every constructor calls init,
 * so the scale type applies however the view is created, XML included.
 */
package com.fenbelix.im;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 会话页需求栏的图片：按地址加载（setImageURI(String)），居中裁剪。
 */
public class ImageMessageView extends SimpleDraweeView {

    public ImageMessageView(Context context) {
        super(context);
        init();
    }

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Set on the drawee hierarchy, so callers can still replace it afterwards, as
        // PhotoActivity does.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
}
