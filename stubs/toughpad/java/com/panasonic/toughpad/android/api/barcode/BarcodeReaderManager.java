/*
 * STAND-IN for Panasonic's Toughpad SDK (see ToughpadApi): the device's barcode readers are the
 * ones its caller adds to this list.
 */
package com.panasonic.toughpad.android.api.barcode;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeReaderManager {

    private static final List<BarcodeReader> READERS = new ArrayList<>();

    private BarcodeReaderManager() {
    }

    public static List<BarcodeReader> getBarcodeReaders() {
        return READERS;
    }
}
