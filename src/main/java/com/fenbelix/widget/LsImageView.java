/*
 * Fresco SimpleDraweeView subclass with no behaviour of its own. Its constructors pass straight to
 * the parent, so XML attributes and URI loading work as they do in Fresco.
 */
package com.fenbelix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Network image view (Fresco); setImageURI(String|Uri) loads the picture.
 */
public class LsImageView extends SimpleDraweeView {

    public LsImageView(Context context) {
        super(context);
    }

    public LsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
