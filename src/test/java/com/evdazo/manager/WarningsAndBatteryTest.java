/*
 * Checks two reports from the app manager. The warnings depend on the barcode reader mode set
 * through TestDevice.useX86 and on whether the reader app package is installed. Battery health and
 * serial number come back in reply to a broadcast, which a receiver started by the test answers
 * from its own thread. Without that receiver, health reads as -1.
 */
package com.evdazo.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import com.evdazo.TestDevice;
import com.evdazo.android.MclAndroidApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarningsAndBatteryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppManager appManager = MclAndroidApplication.getAppManager();

    @Rule
    public final TestDevice device = new TestDevice();

    @Test
    public void warningsTellWhatKeepsTheReaderFromWorking() {
        // The default device state gives an empty list.
        assertEquals(List.of(), appManager.getWarnings());

        Pair<String, String> appMissing = new Pair<>("Barcode reader app", "BarcodeReader app is not installed. Scanner won't work properly.");
        // Not yet known: read from /sys/bus/usb/devices, which these machines lack; still a reader warning.
        TestDevice.useX86(AppManager.BarcodeReaderMode.UNKNOWN);
        // The reader warning comes first and the missing app warning second. For UNKNOWN only the
        // title is fixed, so the first entry is compared with itself.
        List<Pair<String, String>> warnings = appManager.getWarnings();
        assertEquals("Barcode reader", warnings.get(0).first);
        assertEquals(List.of(warnings.get(0), appMissing), warnings);

        TestDevice.useX86(AppManager.BarcodeReaderMode.HID);
        assertEquals(List.of(new Pair<>("Barcode reader", "Barcode reader is in HID mode. Switch to VCOM."), appMissing),
                appManager.getWarnings());
        TestDevice.useX86(AppManager.BarcodeReaderMode.NOT_CONNECTED);
        assertEquals(List.of(new Pair<>("Barcode reader", "Barcode reader is not connected"), appMissing), appManager.getWarnings());

        // With VCOM mode set and the reader app installed, both warnings go away together.
        TestDevice.useX86(AppManager.BarcodeReaderMode.VCOM);
        PackageInfo readerApp = new PackageInfo();
        readerApp.packageName = "com.panasonic.mobile.barcodereader";
        shadowOf(app.getPackageManager()).installPackage(readerApp);
        assertEquals(List.of(), appManager.getWarnings());
    }

    @Test
    public void batteryHealthComesFromHealthCheckService() {
        startBatteryHealthCheckService();
        // 87 reaches getBatteryHealth only through the receiver's RESPONSE, which is sent from the
        // service thread.
        assertEquals(87, appManager.getBatteryHealth());
    }

    @Test
    public void batterySerialNumberComesFromHealthCheckService() {
        startBatteryHealthCheckService();
        assertEquals("BX123", appManager.getBatterySerialNumber());
    }

    @Test
    public void batteryHealthIsUnknownWithoutService() {
        // No receiver answers EXECUTE here, so the result is the -1 fallback.
        assertEquals(-1, appManager.getBatteryHealth());
    }

    /**
     * Plays Panasonic's battery health check service, which answers on a thread of its own.
     */
    private void startBatteryHealthCheckService() {
        // The receiver runs on this thread's looper, so its reply is sent off the main thread.
        HandlerThread service = new HandlerThread("BatteryHealthCheck");
        service.start();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every EXECUTE broadcast gets the same answer: health 87 and serial BX123.
                context.sendBroadcast(new Intent("com.panasonic.psn.batteryhealthcheck.api.RESPONSE")
                        .putExtra("health", 87).putExtra("serial", "BX123"));
            }
        }, new IntentFilter("com.panasonic.psn.batteryhealthcheck.api.EXECUTE"), null, new Handler(service.getLooper()));
    }
}
