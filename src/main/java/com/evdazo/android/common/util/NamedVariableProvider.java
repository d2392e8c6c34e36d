/*
 * Exposes the device model from android.os.Build, read at each call.
 */
package com.evdazo.android.common.util;

import android.os.Build;

public final class NamedVariableProvider {

    private NamedVariableProvider() {
    }

    public static String getSYS_DEVICE_MODEL() {
        return Build.MODEL;
    }
}
