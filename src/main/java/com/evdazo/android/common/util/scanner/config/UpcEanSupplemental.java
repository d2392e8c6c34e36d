/*
 * Names the UPC/EAN supplemental options; a symbology config defaults to NOT_USED.
 */
package com.evdazo.android.common.util.scanner.config;

public enum UpcEanSupplemental {
    NOT_USED,
    SUPPLEMENTAL_2,
    SUPPLEMENTAL_5,
    SUPPLEMENTAL_2_PLUS_5
}
