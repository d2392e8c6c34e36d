package com.evdazo.android.common.util.scanner.config;

/**
 * Check digit handling of a symbology: which check digit is verified, and whether it is transmitted.
 */
public enum CheckDigit {
    NONE,
    MOD_X_TRANSMITTED,
    MOD_X_NOT_TRANSMITTED,
    FRENCH_CIP_TRANSMITTED,
    FRENCH_CIP_NOT_TRANSMITTED,
    ITALIAN_CIP_TRANSMITTED,
    ITALIAN_CIP_NOT_TRANSMITTED;

    public static boolean isEnabled(CheckDigit checkDigit) {
        return checkDigit != null && checkDigit != NONE;
    }

    public static boolean isTransmitted(CheckDigit checkDigit) {
        return checkDigit == MOD_X_TRANSMITTED || checkDigit == FRENCH_CIP_TRANSMITTED || checkDigit == ITALIAN_CIP_TRANSMITTED;
    }
}
