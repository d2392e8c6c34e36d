package com.evdazo.android.common.util.scanner.config;

/**
 * Whether and how the start/stop characters of a symbology are transmitted.
 */
public enum StartStopCharOption {
    NOT_TRANSMITTED,
    TRANSMITTED,
    ABCD_LOWER,
    ABCD_UPPER,
    ABCD_TNE,
    DC1_DC4;

    public static boolean isTransmitted(StartStopCharOption option) {
        return option != null && option != NOT_TRANSMITTED;
    }
}
