package com.evdazo.android.common.util.scanner;

import android.content.Context;

/**
 * Receives the result of a scan.
 */
public interface ScannerResultReceiver {

    Context getContext();

    /**
     * @param readerSymbologyName the symbology name as the reader reported it
     */
    void scanComplete(String text, ScannerSymbology symbology, String readerSymbologyName);
}
