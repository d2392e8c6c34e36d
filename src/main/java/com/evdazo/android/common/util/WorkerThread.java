package com.evdazo.android.common.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread with a looper; start it before asking for its handler.
 */
public class WorkerThread extends HandlerThread {

    private Handler handler;

    public WorkerThread() {
        super("WorkerThread");
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }
}
