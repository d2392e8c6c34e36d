/*
 * Names the Telepen output formats; a symbology config defaults to ASCII.
 */
package com.evdazo.android.common.util.scanner.config;

public enum TelepenFormat {
    ASCII,
    NUMERIC
}
