package com.fenbelix.data.scheduler;

import android.os.HandlerThread;

/**
 * A simple {@link HandlerThread} running at background priority.
 */
public class BackgroundThread extends HandlerThread {
    /**
     * Background priority keeps it below the UI thread. It must be started before its Looper is
     * used.
     */
    public BackgroundThread() {
        super("SchedulerSample-BackgroundThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }
}
