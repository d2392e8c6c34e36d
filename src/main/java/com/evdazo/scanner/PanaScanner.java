/*
 * Drives a Panasonic Toughpad barcode reader for the app's scanner abstraction. create starts the
 * Toughpad API and registers a receiver for the reader service's ACTION_RESULT broadcasts, and
 * once the API is up initializeBarcodeReader picks a reader, enables it and registers this object
 * as its listener. prepareForScan waits briefly for a profile-database import, enables the reader
 * if needed and broadcasts a request to switch to the named profile; doScan then presses the
 * software trigger, deferring the press while a profile switch is still pending.
 * IMPORT_PROFILE_LOCK guards mProfileImported and SWITCH_PROFILE_LOCK guards
 * isSwitchProfilePending, and the broadcast receiver uses both to wake waiting callers. Reads come
 * back through onRead, are mapped to app symbologies and are handed to the stored result receiver
 * on the UI thread.
 */
package com.evdazo.scanner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.MclAppContext;
import com.evdazo.android.common.util.AbstractScanner;
import com.evdazo.android.common.util.MclProjectContext;
import com.evdazo.android.common.util.scanner.DecodeUtil;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.manager.AppManager;
import com.panasonic.toughpad.android.api.ToughpadApi;
import com.panasonic.toughpad.android.api.ToughpadApiListener;
import com.panasonic.toughpad.android.api.barcode.BarcodeData;
import com.panasonic.toughpad.android.api.barcode.BarcodeException;
import com.panasonic.toughpad.android.api.barcode.BarcodeListener;
import com.panasonic.toughpad.android.api.barcode.BarcodeReader;
import com.panasonic.toughpad.android.api.barcode.BarcodeReaderManager;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class PanaScanner extends AbstractScanner implements ToughpadApiListener, BarcodeListener {
    private static final String TAG = "MCLDJ-PanaScanner";
    /**
     * Set by prepareForScan; onRead forwards results only while it is non-null.
     */
    private ScannerResultReceiver scannerResultReceiver;
    /**
     * The selected hardware reader. It is null until initializeBarcodeReader finds one, and it is
     * set back to null when enabling gives up, when the API disconnects or when release succeeds;
     * scannerPresent and every scan path test it.
     */
    private BarcodeReader barcodeReader;
    /**
     * Saved by create and used for broadcasts, receiver registration and UI-thread posting in
     * onRead, so create must run before the other calls.
     */
    private Context context;
    private List<BarcodeReader> readers;
    /**
     * Registered in create and unregistered in destroy.
     */
    private BroadcastReceiver actionResultReceiver;

    private static final String COM_PANASONIC_MOBILE_BARCODEREADER_API_ACTION_RESULT = "com.panasonic.mobile.barcodereader.api.ACTION_RESULT";
    /**
     * Set true either by an import_db result or after one timed-out wait in waitForImportDb, so
     * each instance waits at most once.
     */
    private boolean mProfileImported = false;
    private static final Object[] IMPORT_PROFILE_LOCK = new Object[]{};
    private static final Object[] SWITCH_PROFILE_LOCK = new Object[]{};
    /**
     * True from the moment prepareForScan broadcasts a switch request until a successful
     * switch_profile result clears it; a failed result leaves it true.
     */
    private boolean isSwitchProfilePending = false;
    /**
     * Keeps doScan from queuing a second deferred trigger while one is still waiting.
     */
    private boolean isDoScanAsyncTaskRunning = false;
    /**
     * Static, so the count of failed enable attempts is shared by all instances; it is reset to 0
     * only when enable succeeds.
     */
    private static int ENABLE_ATTEMPT_COUNT;

    @Override
    public void doScan(ScannerResultReceiver resultReceiver, ScannerProfile scannerProfile) {
        // On the first scan, holds the caller for up to 500 ms if the profile import has not
        // reported back.
        waitForImportDb();
        super.doScan(resultReceiver, scannerProfile);
        try {

            // Short pause before touching the reader; an interrupt ends it early and skips the
            // trigger through the catch below.
            Thread.sleep(50);

            if (barcodeReader != null && barcodeReader.isEnabled()) {

                synchronized (SWITCH_PROFILE_LOCK) {

                    // On ARMEABI devices, or when no switch is pending, the trigger is pressed at
                    // once; otherwise the press is deferred, and if a deferred press is already
                    // waiting this call presses nothing.
                    if (AppManager.isARMEABI() || !isSwitchProfilePending) {
                        barcodeReader.pressSoftwareTrigger(true);
                    } else if (!isDoScanAsyncTaskRunning) {
                        isDoScanAsyncTaskRunning = true;
                        // Wait for the profile switch to complete before triggering the scan
                        new AsyncTask<Void, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Void... voids) {

                                boolean isSuccess = false;
                                // Takes the monitor that doScan held; wait releases it so the
                                // receiver's notifyAll can get in, and it returns on notify or
                                // after 1000 ms.
                                synchronized (SWITCH_PROFILE_LOCK) {
                                    try {
                                        SWITCH_PROFILE_LOCK.wait(1000);
                                        // Reached on notify and on timeout alike, so the trigger
                                        // is pressed after about a second at most even if the
                                        // switch never confirms; only an interrupt yields false.
                                        isSuccess = true;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    return isSuccess;
                                }

                            }

                            @Override
                            protected void onPostExecute(Boolean isSuccess) {

                                // Runs on the UI thread; clearing the flag lets a later doScan
                                // defer again.
                                isDoScanAsyncTaskRunning = false;
                                if (isSuccess) {
                                    try {
                                        barcodeReader.pressSoftwareTrigger(true);
                                    } catch (BarcodeException e1) {
                                        Log.e(TAG, "BarcodeException while reading (asynchronous pressSoftwaretrigger", e1);
                                    }
                                }
                            }
                        }.execute();
                    }
                }
            } else {
                Log.d("MclDroidPana", "no barcode reader");
            }
        } catch (BarcodeException e) {
            Log.e(TAG, "BarcodeException while reading", e);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void waitForImportDb() {
        synchronized (IMPORT_PROFILE_LOCK) {
            if (!mProfileImported) {
                try {
                    // Returns on the receiver's notify or after 500 ms, whichever comes first;
                    // either way the import is marked done, so later calls return at once.
                    IMPORT_PROFILE_LOCK.wait(500);
                    Log.d(TAG, "Done waiting for import db. Let's proceed with the switch profile...");
                    mProfileImported = true;
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public void prepareForScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile scannerProfile) {
        super.prepareForScan(scannerResultReceiver, scannerProfile);
        waitForImportDb();
        this.scannerResultReceiver = scannerResultReceiver;
        // Only a disabled reader is enabled here; if the 5000 ms enable throws or times out, the
        // error is logged and the listener lines are skipped.
        if (barcodeReader != null && !barcodeReader.isEnabled()) {
            try {
                barcodeReader.enable(5000);
                barcodeReader.clearBarcodeListener(); // Just to be sure the listener isn't added more than once
                barcodeReader.addBarcodeListener(this); //add the receiver as listener of barcode events
            } catch (BarcodeException e) {
                Log.e(TAG, "", e);
            } catch (TimeoutException e) {
                Log.e(TAG, "", e);
            } catch (IllegalStateException e) {
                Log.e(TAG, "Barcode Reader is probably in use by another app.", e);
                // Dropping the reader makes scannerPresent false until initializeBarcodeReader
                // runs again.
                barcodeReader = null;
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException in Panasonic API, failed to enable barcode reader", e);
            }
        }

        if (scannerProfile != null) {
            // The pending flag is set and the broadcast is sent while this lock is held, and the
            // receiver needs the same lock to clear the flag.
            synchronized (SWITCH_PROFILE_LOCK) {
                //switch to the selected profile
                Intent intent = new Intent();
                intent.setAction("com.panasonic.mobile.barcodereader.api.ACTION_SWITCHTOPROFILE");
                // The result receiver's context must be an MclAppContext. The profile name is the
                // app name, an underscore and the profile name; for example, app Stock with
                // profile Pick gives Stock_Pick.
                final MclAppContext appContext = (MclAppContext) scannerResultReceiver.getContext();
                String profileName = appContext.getMclProjectContext().getAppName() + "_" + scannerProfile.getProfileName();
                intent.putExtra("com.panasonic.mobile.barcodereader.api.EXTRA_PROFILENAME", profileName);
                isSwitchProfilePending = true;
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void cancelScan(boolean notFinishedScan) {
        try {
            if (barcodeReader != null && barcodeReader.isEnabled()) {
                // Releases the software trigger pressed by doScan; notFinishedScan is not
                // consulted.
                barcodeReader.pressSoftwareTrigger(false);
            }
        } catch (BarcodeException e) {
            Log.e(TAG, "BarcodeException while cancelling reading", e);
        }
    }

    @Override
    public boolean internalScannerSupport2DSymbologies() {
        // Type 2 is the reader that initializeBarcodeReader prefers, so a camera fallback reader
        // of type 3 reports false.
        return barcodeReader != null && barcodeReader.getBarcodeType() == 2;
    }

    @Override
    public void destroy() {
        if (barcodeReader != null && barcodeReader.isEnabled()) {
            try {
                barcodeReader.pressSoftwareTrigger(false);
                barcodeReader.disable();
            } catch (BarcodeException e) {
                Log.e(TAG, "BarcodeException while reading", e);
            }
        }
        // The API is shut down only if it was initialized; the receiver is unregistered last and
        // the field cleared, so a second destroy does not unregister it again.
        if (ToughpadApi.isAlreadyInitialized()) {
            ToughpadApi.destroy();
        }
        if (actionResultReceiver != null) {
            context.unregisterReceiver(actionResultReceiver);
            actionResultReceiver = null;
        }

    }

    @Override
    public void release() {
        // Unlike destroy, this leaves the Toughpad API and the broadcast receiver in place. Any
        // BarcodeException is swallowed, and if one is thrown before the last step, barcodeReader
        // stays set.
        if (barcodeReader != null && barcodeReader.isEnabled()) {
            try {
                barcodeReader.pressSoftwareTrigger(false);
                barcodeReader.disable();
                barcodeReader.removeBarcodeListener(this);
                barcodeReader = null;
            } catch (BarcodeException e) {
            }
        }
    }

    @Override
    public void resume(Context context) {
        // If the API is not up yet nothing happens here, and onApiConnected runs the
        // initialization once the service connects.
        if (ToughpadApi.isAlreadyInitialized()) {
            initializeBarcodeReader();
        }
    }

    private void initializeBarcodeReader() {
        // Only non-ARMEABI devices check the reader's connection mode and whether the reader app
        // is installed; of the listed modes, only VCOM continues past the switch.
        if (!AppManager.isARMEABI()) {
            AppManager.BarcodeReaderMode barcodeReaderMode = AppManager.getBarcodeReaderMode();
            switch (barcodeReaderMode) {
                case UNKNOWN:
                case NOT_CONNECTED:
                case HID:
                    Log.w(TAG, String.format("Barcode Reader status is  %s", barcodeReaderMode));
                    return;
                case VCOM:
                    Log.d(TAG, "BarcodeReader plugged and in VCOM mode.");
                    break;
            }

            if (!AppManager.isBarcodeReaderAppInstalled(context)) {
                Log.w(TAG, "BarcodeReader app is not installed");
                return;
            }
        }
        // The field is not cleared first, so a reader kept from an earlier run stays unless a type
        // 2 reader is found.
        List<BarcodeReader> readers = BarcodeReaderManager.getBarcodeReaders();
        // Prefer a 2D reader (type 2), fall back to the camera reader (type 3)
        for (int i = 0; i < readers.size(); ++i) {
            if (readers.get(i).getBarcodeType() == 2) {
                barcodeReader = readers.get(i);
                Log.i(TAG, "Found 2D barcode reader");
                break;
            }
        }
        if (barcodeReader == null) {
            for (int i = 0; i < readers.size(); ++i) {
                if (readers.get(i).getBarcodeType() == 3) {
                    barcodeReader = readers.get(i);
                    Log.i(TAG, "Fallback to Camera barcode reader (because 2D barcode reader not found)");
                    break;
                }
            }
        }
        if (barcodeReader == null) {
            Log.e(TAG, "Failed to get Barcode Reader (no 2D reader, no Camera reader found.)");
            return;
        }
        // Enable the barcode reader (unless it is already enabled)
        if (!barcodeReader.isEnabled()) {
            try {
                // Blocks for up to 5000 ms; success resets the shared retry count.
                barcodeReader.enable(5000);
                ENABLE_ATTEMPT_COUNT = 0;
            } catch (final Exception e) { // IllegalStateException or BarcodeException or TimeoutException
                // Retries are spaced 2 s apart on the main looper. With the count starting at 0,
                // failures at counts 0 through 3 each schedule a retry and the failure at count 4
                // gives up, which makes five enable attempts in all. The count is not reset on
                // giving up, so later failures give up at once until an enable succeeds.
                if (ENABLE_ATTEMPT_COUNT > 3) {
                    Log.e(TAG, "Fail to enable barcode reader, don't retry anymore", e);
                    barcodeReader = null; // This method will be reentered later on resume if the activity restarts.
                    // Posted to the main looper so the toast is shown from the UI thread,
                    // whichever thread runs this method.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MclAndroidApplication.getAppContext(), "Barcode Reader is probably in use by another app. ", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Log.e(TAG, "Fail to enable barcode reader, retry in 2 secs (root cause below)", e);
                    ENABLE_ATTEMPT_COUNT++;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initializeBarcodeReader();
                        }
                    }, 2 * 1000);
                }
            }
        }
        // Also reached while a retry is scheduled, because the failed reader is kept; in that case
        // the listener is registered on a reader that is not yet enabled.
        if (barcodeReader != null) {
            barcodeReader.removeBarcodeListener(this); // added once, however often this runs
            barcodeReader.addBarcodeListener(this);
        }
    }

    @Override
    public void create(Context context) {
        this.context = context;

        // If the API is already up it is reused; otherwise it is initialized with this object as
        // listener, and onApiConnected finishes the reader setup later. A failure shows a long
        // toast and leaves barcodeReader null.
        if (ToughpadApi.isAlreadyInitialized()) {
            initializeBarcodeReader();
            Log.d(TAG, "Scanner already initialized");
        } else {
            try {
                ToughpadApi.initialize(context, this);
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(TAG, "Could not initialize ToughpadApi", e);
            }
        }

        synchronized (IMPORT_PROFILE_LOCK) {
            // Each call registers a new receiver for ACTION_RESULT broadcasts; destroy unregisters it.
            context.registerReceiver(actionResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (COM_PANASONIC_MOBILE_BARCODEREADER_API_ACTION_RESULT.equals(intent.getAction())) {
                        String kind = intent.getStringExtra("com.panasonic.mobile.barcodereader.api.EXTRA_KIND");
                        boolean result = intent.getBooleanExtra("com.panasonic.mobile.barcodereader.api.EXTRA_RESULT", false);
                        Log.d(TAG, String.format("Received ACTION_RESULT intent of kind %s with result %s", kind, result));
                        // import_db releases waitForImportDb whatever the result is, while
                        // switch_profile clears the pending flag and wakes waiters only on
                        // success.
                        switch (kind) {
                            case "import_db":
                                synchronized (IMPORT_PROFILE_LOCK) {
                                    mProfileImported = true;
                                    IMPORT_PROFILE_LOCK.notify();
                                }
                                break;
                            case "switch_profile":
                                if (result) {
                                    synchronized (SWITCH_PROFILE_LOCK) {
                                        isSwitchProfilePending = false;
                                        SWITCH_PROFILE_LOCK.notifyAll();
                                    }
                                }
                                break;
                        }
                    }
                }
            }, new IntentFilter(COM_PANASONIC_MOBILE_BARCODEREADER_API_ACTION_RESULT));
        }
    }


    @Override
    public void dsfHook(MclProjectContext mclProjectContext) {

        // Builds and exports the profile database; only the first call does any work, because
        // ScannerProfileBuilder keeps a static instance.
        ScannerProfileBuilder.initProfiles(mclProjectContext);
    }

    // Receives a signal that the Bcr service is up; initialize barcode reader
    @Override
    public void onApiConnected(int apiVersion) {
        Log.i(TAG, "onApiConnected");
        initializeBarcodeReader();
    }

    // Receives a signal that the Bcr service is down; remove listener
    @Override
    public void onApiDisconnected() {
        // Dropping the reader makes scannerPresent false, so ScannerImpl switches to its fallback
        // until onApiConnected picks a reader again.
        readers = null;
        if (barcodeReader != null) {
            barcodeReader.removeBarcodeListener(this);
            barcodeReader = null;
            Log.e(TAG, "onApiDisconnected (barcodeReader is now null and any future call to scanner will fail)");
        } else {
            Log.e(TAG, "onApiDisconnected (barcodeReader wasn't defined. Any future call to scanner will fail)");
        }
    }

    // Receives barcode data
    @Override
    public void onRead(BarcodeReader barcodeReader, final BarcodeData barcodeData) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // context must be the Activity given to create, because the work is handed to its
                // UI thread. The bytes are decoded and the Panasonic name is mapped, then the pair
                // returned by handleCountryCode replaces both before the result and the raw
                // Panasonic name reach the receiver.
                String decodedString = DecodeUtil.decodeBytes(barcodeData.getBinaryData());
                ScannerSymbology symbology = panasonicNameToMclSymbology(barcodeData.getSymbology());
                Pair<String, ScannerSymbology> countryCodeResponse = handleCountryCode(decodedString, symbology);
                if (scannerResultReceiver != null) {
                    scannerResultReceiver.scanComplete(countryCodeResponse.first, countryCodeResponse.second, barcodeData.getSymbology());
                }
            }
        });
    }

    /**
     * Supplemental-2 and supplemental-5 variants collapse into their base type, and gs1composite
     * shares RSS14 with rss14. Any other name is upper-cased and looked up as an enum constant,
     * and a name that matches no constant gives UNKNOWN.
     */
    private ScannerSymbology panasonicNameToMclSymbology(String symbology) {
        switch (symbology) {
            case "code128":
                return ScannerSymbology.Code128;
            case "code39":
            case "code39fullascii":
                return ScannerSymbology.Code39;
            case "datamatrix":
                return ScannerSymbology.Datamatrix;
            case "upce0":
            case "upce0supplemental2":
            case "upce0supplemental5":
                return ScannerSymbology.UPC_E0;
            case "upce1":
            case "upce1supplemental2":
            case "upce1supplemental5":
                return ScannerSymbology.UPC_E1;
            case "upca":
            case "upcasupplemental2":
            case "upcasupplemental5":
                return ScannerSymbology.UPC_A;
            case "msi":
                return ScannerSymbology.MSI;
            case "ean13":
            case "ean13supplemental2":
            case "ean13supplemental5":
                return ScannerSymbology.EAN_13;
            case "ean8":
            case "ean8supplemental2":
            case "ean8supplemental5":
                return ScannerSymbology.EAN_8;
            case "code93":
                return ScannerSymbology.Code93;
            case "discrete2of5":
                return ScannerSymbology.Standard2Of5;
            case "interleaved2of5":
                return ScannerSymbology.Interleaved2Of5;
            case "matrix2of5":
                return ScannerSymbology.Matrix2Of5;
            case "code11":
                return ScannerSymbology.Code11;
            case "triopticcode39":
                return ScannerSymbology.Trioptic39;
            case "gs1composite":
                return ScannerSymbology.RSS14;
            case "rss14":
                return ScannerSymbology.RSS14;
            case "rsslimited":
                return ScannerSymbology.RSSLimited;
            case "postnet":
                return ScannerSymbology.Postnet;
            case "plesseycode":
                return ScannerSymbology.Plessey;
            case "cccean128":
                return ScannerSymbology.CompositeC;
            case "codabar":
                return ScannerSymbology.Codabar;
            case "aztec":
                return ScannerSymbology.Aztec;
            case "qrcode":
                return ScannerSymbology.QRCode;
            case "pdf417":
                return ScannerSymbology.PDF417;
            case "rssexpanded":
                return ScannerSymbology.RSSExpanded;
            case "maxicode":
                return ScannerSymbology.Maxicode;
            case "micropdf":
                return ScannerSymbology.Micro_PDF;
            case "ean128":
                return ScannerSymbology.UCC_EAN128;
            case "telepen":
                return ScannerSymbology.Telepen;
            case "isbt128":
            case "isbt123con":
                return ScannerSymbology.ISPT128;
            default:
                try {
                    return ScannerSymbology.valueOf(symbology.toUpperCase());
                } catch (IllegalArgumentException e) {
                    return ScannerSymbology.UNKNOWN;
                }
        }
    }

    public boolean scannerPresent() {
        // ScannerImpl takes a false result as the signal to use its fallback scanner.
        return barcodeReader != null;
    }

    @Override
    public void doScanBeep() {
        // The inherited beep plays only when no hardware reader is held.
        if (!scannerPresent()) {
            super.doScanBeep();
        }
    }

    @Override
    public boolean isScanTriggered(int keyCode, KeyEvent event) {
        // True for exactly these eight key codes; the KeyEvent is not consulted.
        return
                keyCode == 2 ||
                        keyCode == 60 ||
                        keyCode == 59 ||
                        keyCode == 137 ||
                        keyCode == 138 ||
                        keyCode == 32802 ||
                        keyCode == 303 || keyCode == 305;
    }

}
