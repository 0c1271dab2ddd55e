package com.evtaza.android_utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * <b>功能描述：</b>动画工具类<br>
 */
public class AnimaUtil {

    /**
     * Rotation about the view's centre that keeps its end angle when it finishes, so an arrow
     * turned from 0 to 180 stays pointing the other way.
     *
     * @param repeatCount    extra runs after the first one (0 runs it once)
     * @param fromDegrees    start angle
     * @param toDegrees      end angle
     * @param durationMillis length of one run in milliseconds
     */
    public static Animation getRotateAnima(int repeatCount, int fromDegrees, int toDegrees, int durationMillis) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setRepeatCount(repeatCount);
        animation.setFillAfter(true);
        return animation;
    }
}
