/*
 * Tints a drawable in place through DrawableCompat. It mutates the drawable first so that
 * drawables sharing its state keep their look; the wrapper is not returned.
 */
package com.fenbelix.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class TintHelper {

    public static void tintDrawable(Drawable drawable, int color){
        Drawable wrapD = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapD,color);
    }
}
