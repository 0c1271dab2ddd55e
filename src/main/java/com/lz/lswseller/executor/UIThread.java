/*
 * Holds one Handler bound to the main looper and posts runnables to it, so they run on the main
 * thread in posting order. The nested holder class creates the single instance on the first
 * getInstance() call.
 */
package com.lz.lswseller.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * 功能：发送更新UI
 */
public class UIThread {

    private final Handler handler;

    public static UIThread getInstance(){
        return LswHolder.INSTANCE;
    }

    private static class LswHolder{
        private static final UIThread INSTANCE = new UIThread();
    }

    private UIThread(){
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable){
        handler.post(runnable);
    }

}
