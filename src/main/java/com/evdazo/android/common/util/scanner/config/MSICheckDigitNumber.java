/*
 * Names the MSI check digit schemes; a symbology config defaults to MOD_10.
 */
package com.evdazo.android.common.util.scanner.config;

public enum MSICheckDigitNumber {
    MOD_10,
    DOUBLE_MOD10,
    MOD11_THEN_MOD10
}
