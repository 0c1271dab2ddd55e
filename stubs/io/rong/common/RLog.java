/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the SDK's log helper,
 * writing to the Android log under the given tag.
 */
package io.rong.common;

import android.util.Log;

public class RLog {

    public static int e(Object obj, String tag, String msg) {
        return Log.e(tag, obj.getClass().getSimpleName() + ": " + msg);
    }
}
