/*
 * STAND-IN for Panasonic's Toughpad SDK, which no registry serves: only the members this project
 * calls. Its "service" connects on the main looper after initialize, and the API is initialized from
 * then on; the device's readers are the ones the caller puts in
 * BarcodeReaderManager.getBarcodeReaders().
 */
package com.panasonic.toughpad.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ToughpadApi {

    private static final int API_VERSION = 1;
    private static boolean initialized;

    private ToughpadApi() {
    }

    public static void initialize(Context context, final ToughpadApiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onApiConnected(API_VERSION);
            }
        });
    }

    public static boolean isAlreadyInitialized() {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }
}
