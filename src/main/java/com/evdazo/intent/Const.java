package com.evdazo.intent;

import com.evdazo.android.MclAndroidApplication;

public final class Const {

    private Const() {
    }

    /**
     * The kiosk launcher's package: this app's.
     */
    public static String getLauncherPackageName() {
        return MclAndroidApplication.getAppContext().getPackageName();
    }
}
