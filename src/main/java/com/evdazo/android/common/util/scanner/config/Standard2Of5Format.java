/*
 * Names the two Standard 2 of 5 start/stop bar formats a config chooses.
 */
package com.evdazo.android.common.util.scanner.config;

public enum Standard2Of5Format {
    IDENTICON_6_START_STOP_BARS,
    COMPUTER_IDENTICS_4_START_STOP_BARS
}
