/*
 * STAND-IN for Panasonic's Toughpad SDK (see ToughpadApi).
 */
package com.panasonic.toughpad.android.api.barcode;

public interface BarcodeListener {

    void onRead(BarcodeReader reader, BarcodeData data);
}
