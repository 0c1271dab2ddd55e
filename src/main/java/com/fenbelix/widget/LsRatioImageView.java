package com.fenbelix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LsImageView that keeps a width:height ratio: the height follows the measured width. In XML the
 * ratio is Fresco's viewAspectRatio attribute; in code setLsImageViewRatio.
 */
public class LsRatioImageView extends LsImageView {

    public LsRatioImageView(Context context) {
        super(context);
    }

    public LsRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LsRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param width  宽度比例
     * @param height 高度比例
     */
    public void setLsImageViewRatio(float width, float height) {
        setAspectRatio(width / height);
    }
}
