/*
 * Runs a camera scan by starting the scan intent's activity for a result, then turns the returned
 * extras into a call on the receiver. doScan stores the receiver and starts the activity from the
 * receiver's context, so that context must be an Activity. onActivityResult claims only its own
 * request code and maps the format name onto the app's symbology enum. With no fallback of its
 * own, the inherited resume, release and cancelScan do nothing.
 */
package com.evdazo.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;

/**
 * The camera scanner: asks the ZXing Barcode Scanner app for a scan and hands its result to the
 * receiver.
 */
public class ZebraCrossingScanner extends AbstractScanner {

    private static final String TAG = "MCLDJ-ZXingScanner";
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final int REQUEST_SCAN = 0x2B0;

    private ScannerResultReceiver scannerResultReceiver;

    /**
     * Passing null ends the fallback chain. The no-argument base constructor would build another
     * ZebraCrossingScanner for each new one, without end.
     */
    public ZebraCrossingScanner() {
        super(null);
    }

    @Override
    public void doScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
        // The receiver is stored before the activity starts so that onActivityResult can deliver
        // to it; a later doScan replaces it.
        this.scannerResultReceiver = scannerResultReceiver;
        try {
            ((Activity) scannerResultReceiver.getContext()).startActivityForResult(new Intent(ACTION_SCAN), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the receiver is never called.
            Log.e(TAG, "The Barcode Scanner app is not installed", e);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so the launcher passes them to its superclass.
        if (requestCode != REQUEST_SCAN) {
            return false;
        }
        // Cancelled results still return true and are consumed without a callback. The receiver is
        // null only if no doScan came first.
        if (resultCode == Activity.RESULT_OK && scannerResultReceiver != null) {
            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
            // The raw format string, which may be null, goes through as readerSymbologyName.
            scannerResultReceiver.scanComplete(data.getStringExtra("SCAN_RESULT"), zxingFormatToSymbology(format), format);
        }
        return true;
    }

    private static ScannerSymbology zxingFormatToSymbology(String format) {
        // String.valueOf turns a null format into "null", so the switch cannot throw and null maps
        // to UNKNOWN. For example, "ITF" gives Interleaved2Of5 and "UPC_E" gives UPC_E0.
        switch (String.valueOf(format)) {
            case "AZTEC":
                return ScannerSymbology.Aztec;
            case "CODABAR":
                return ScannerSymbology.Codabar;
            case "CODE_39":
                return ScannerSymbology.Code39;
            case "CODE_93":
                return ScannerSymbology.Code93;
            case "CODE_128":
                return ScannerSymbology.Code128;
            case "DATA_MATRIX":
                return ScannerSymbology.Datamatrix;
            case "EAN_8":
                return ScannerSymbology.EAN_8;
            case "EAN_13":
                return ScannerSymbology.EAN_13;
            case "ITF":
                return ScannerSymbology.Interleaved2Of5;
            case "MAXICODE":
                return ScannerSymbology.Maxicode;
            case "PDF_417":
                return ScannerSymbology.PDF417;
            case "QR_CODE":
                return ScannerSymbology.QRCode;
            case "RSS_14":
                return ScannerSymbology.RSS14;
            case "RSS_EXPANDED":
                return ScannerSymbology.RSSExpanded;
            case "UPC_A":
                return ScannerSymbology.UPC_A;
            case "UPC_E":
                return ScannerSymbology.UPC_E0;
            // Any unlisted name yields UNKNOWN, so the result is never null.
            default:
                return ScannerSymbology.UNKNOWN;
        }
    }
}
