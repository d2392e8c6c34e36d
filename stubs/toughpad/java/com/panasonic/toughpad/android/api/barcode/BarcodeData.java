/*
 * STAND-IN for Panasonic's Toughpad SDK (see ToughpadApi): a barcode as a reader reads it.
 */
package com.panasonic.toughpad.android.api.barcode;

public class BarcodeData {

    private final byte[] binaryData;
    private final String symbology;

    /**
     * @param symbology the reader's lower-case name, such as code128, qrcode or ean13
     */
    public BarcodeData(byte[] binaryData, String symbology) {
        this.binaryData = binaryData;
        this.symbology = symbology;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public String getSymbology() {
        return symbology;
    }
}
