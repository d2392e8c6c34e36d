/*
 * STAND-IN for Panasonic's Toughpad SDK (see ToughpadApi): a reader of the device. Pressing its
 * trigger while it is enabled reads the barcode its caller last put in front of it (putInFront,
 * the one member beyond the API) and hands it to its listeners.
 */
package com.panasonic.toughpad.android.api.barcode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

public class BarcodeReader {

    private final int barcodeType;
    private final Set<BarcodeListener> listeners = new CopyOnWriteArraySet<>();
    private boolean enabled;
    private BarcodeData inFront;

    /**
     * @param barcodeType 2 for a 2D imager, 3 for a camera reader
     */
    public BarcodeReader(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable(long timeoutMillis) throws BarcodeException, TimeoutException {
        enabled = true;
    }

    public void disable() throws BarcodeException {
        enabled = false;
    }

    public void pressSoftwareTrigger(boolean pressed) throws BarcodeException {
        if (pressed && enabled && inFront != null) {
            for (BarcodeListener listener : listeners) {
                listener.onRead(this, inFront);
            }
        }
    }

    public void addBarcodeListener(BarcodeListener listener) {
        listeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        listeners.remove(listener);
    }

    public void clearBarcodeListener() {
        listeners.clear();
    }

    /**
     * Stand-in only: puts a barcode in front of the reader.
     */
    public void putInFront(BarcodeData barcode) {
        inFront = barcode;
    }
}
