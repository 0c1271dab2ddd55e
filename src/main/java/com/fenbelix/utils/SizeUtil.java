/*
 * Static helpers for screen metrics: screen width and height in pixels from the default display,
 * dp-to-pixel conversion, and the system status bar height.
 */
package com.fenbelix.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class SizeUtil {

    private SizeUtil(){}

    public static int getScreenWidth(Context context){
        int screenWidth = 0;
        // A failed WindowManager cast is caught and leaves the result at 0; getScreenHeight
        // behaves the same way.
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Below API 13 the older Display getters are used; from 13 on, getSize fills a Point.
            if (Build.VERSION.SDK_INT < 13) {
                screenWidth = display.getWidth();
            } else {
                Point outSize = new Point();
                display.getSize(outSize);
                screenWidth =  outSize.x;
            }
        }catch (ClassCastException e){

        }
        return  screenWidth;
    }

    public static int getScreenHeight(Context context){
        int screenHeight = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT < 13) {
                screenHeight = display.getHeight();
            } else {
                Point outSize = new Point();
                display.getSize(outSize);
                screenHeight = outSize.y;
            }
        } catch (ClassCastException e) {

        }
        return  screenHeight;
    }

    public static int dip2px(Context context,int dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28, and at density 1.5 gives 15.0 + 0.5, truncated to
        // 15.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height then stays 0.
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusHeight;
    }
}
