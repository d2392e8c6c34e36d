/*
 * Names the UPC preamble choices; a symbology config defaults to ADD_SYSTEM_CHAR.
 */
package com.evdazo.android.common.util.scanner.config;

public enum UPCPreamble {
    NO_PREAMBLE,
    ADD_SYSTEM_CHAR,
    ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR
}
