/*
 * Builds a new HeadsetManager on the application context at each call, so the application must
 * already be created.
 */
package com.evdazo;

import com.evdazo.android.MclAndroidApplication;

public final class MclEngineProxy {

    private MclEngineProxy() {
    }

    public static HeadsetManager getHeadsetManager() {
        return new HeadsetManager(MclAndroidApplication.getAppContext());
    }
}
