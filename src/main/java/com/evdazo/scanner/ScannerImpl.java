/*
 * Presents a PanaScanner as the app's scanner and forwards each lifecycle, trigger and profile
 * call to it. doScan instead sends the scan to the inherited fallbackScanner whenever no hardware
 * reader is held or the superclass rule asks for the fallback.
 */
package com.evdazo.scanner;

import android.content.Context;
import android.view.KeyEvent;

import com.evdazo.android.common.util.AbstractScanner;
import com.evdazo.android.common.util.MclProjectContext;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;

public class ScannerImpl extends AbstractScanner {

    /**
     * Each wrapper has one PanaScanner, and create, prepareForScan and every later call act on
     * that same instance.
     */
    private PanaScanner delegate = new PanaScanner();

    @Override
    public void doScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
        if (useZebraCrossingFallback(scannerProfile)) {
            fallbackScanner.doScan(scannerResultReceiver, scannerProfile);
        } else {
            delegate.doScan(scannerResultReceiver, scannerProfile);
        }
    }

    @Override
    protected boolean useZebraCrossingFallback(ScannerProfile scannerProfile) {
        if (!delegate.scannerPresent()) {
            return true;
        }
        return super.useZebraCrossingFallback(scannerProfile);
    }

    @Override
    public void cancelScan(boolean finishedScan) {
        // Runs the inherited cancel first, then releases the Panasonic trigger.
        super.cancelScan(finishedScan);
        delegate.cancelScan(finishedScan);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public void release() {
        super.release();
        delegate.release();

    }

    @Override
    public void resume(Context context) {
        // resume and release run the inherited step before the delegate's, while create and
        // destroy go only to the delegate.
        super.resume(context);
        delegate.resume(context);
    }

    @Override
    public void create(Context context) {
        delegate.create(context);
    }

    @Override
    public boolean isScanTriggered(int keyCode, KeyEvent event) {
        return delegate.isScanTriggered(keyCode, event);
    }

    @Override
    public void dsfHook(MclProjectContext context) {
        delegate.dsfHook(context);
    }

    @Override
    public void prepareForScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
        delegate.prepareForScan(scannerResultReceiver, scannerProfile);
    }

    @Override
    public void doScanBeep() {
        delegate.doScanBeep();
    }

    @Override
    public boolean internalScannerSupport2DSymbologies() {
        return delegate.internalScannerSupport2DSymbologies();
    }
}
