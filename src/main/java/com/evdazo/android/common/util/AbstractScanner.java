package com.evdazo.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Pair;
import android.view.KeyEvent;

import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;

import java.util.EnumSet;
import java.util.Set;

/**
 * The app's scanner. Its lifecycle and scan methods are hooks for the device scanners; the camera
 * scanner (fallbackScanner) serves the scans that a device scanner can't.
 */
public abstract class AbstractScanner {

    private static final Set<ScannerSymbology> SYMBOLOGIES_2D = EnumSet.of(ScannerSymbology.Aztec,
            ScannerSymbology.CompositeAB, ScannerSymbology.CompositeC, ScannerSymbology.Datamatrix,
            ScannerSymbology.Maxicode, ScannerSymbology.MicroQRCode, ScannerSymbology.Micro_PDF,
            ScannerSymbology.PDF417, ScannerSymbology.QRCode);

    protected final AbstractScanner fallbackScanner;
    private ToneGenerator toneGenerator;

    protected AbstractScanner() {
        this(new ZebraCrossingScanner());
    }

    protected AbstractScanner(AbstractScanner fallbackScanner) {
        this.fallbackScanner = fallbackScanner;
    }

    public void create(Context context) {
    }

    public void resume(Context context) {
        if (fallbackScanner != null) {
            fallbackScanner.resume(context);
        }
    }

    public void release() {
        if (fallbackScanner != null) {
            fallbackScanner.release();
        }
    }

    public void destroy() {
    }

    public void dsfHook(MclProjectContext mclProjectContext) {
    }

    public void prepareForScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
    }

    public void doScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
    }

    public void cancelScan(boolean notFinishedScan) {
        if (fallbackScanner != null) {
            fallbackScanner.cancelScan(notFinishedScan);
        }
    }

    /**
     * Hands an activity result to the scanner that asked for it.
     *
     * @return true when the result was a scan's
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return fallbackScanner != null && fallbackScanner.onActivityResult(requestCode, resultCode, data);
    }

    public boolean internalScannerSupport2DSymbologies() {
        return false;
    }

    /**
     * True when the profile enables a 2D symbology that this scanner cannot read.
     */
    protected boolean useZebraCrossingFallback(ScannerProfile scannerProfile) {
        if (scannerProfile == null || internalScannerSupport2DSymbologies()) {
            return false;
        }
        for (ScannerSymbology symbology : scannerProfile.getEnabledSymbologies()) {
            if (SYMBOLOGIES_2D.contains(symbology)) {
                return true;
            }
        }
        return false;
    }

    public void doScanBeep() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public boolean isScanTriggered(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * An EAN-13 with country prefix 0 is the UPC-A inside it; other reads pass unchanged.
     */
    protected Pair<String, ScannerSymbology> handleCountryCode(String text, ScannerSymbology symbology) {
        if (symbology == ScannerSymbology.EAN_13 && text.startsWith("0")) {
            return new Pair<>(text.substring(1), ScannerSymbology.UPC_A);
        }
        return new Pair<>(text, symbology);
    }
}
