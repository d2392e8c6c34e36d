/*
 * Drives the scanner against RecordingReader instances set up through TestDevice. The tests cover
 * which reader gets enabled, the switch to the reader app profile before the trigger, and how
 * reader symbology names map to the names on screen. They also cover retrying an enable that
 * throws, every two seconds for five tries, and the lifecycle: pause releases the reader, resume
 * enables it again, and destroy ends the toughpad API. Time moves forward through the main
 * looper's idleFor, so retries need no real waiting. The x86 profile switch test is the exception
 * and polls with sleeps.
 */
package com.evdazo.scanner;

import static com.evdazo.TestDevice.barcode;
import static com.evdazo.TestDevice.screen;
import static com.evdazo.TestDevice.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.evdazo.TestDevice;
import com.evdazo.TestDevice.RecordingReader;
import com.evdazo.android.MclLauncherActivity;
import com.evdazo.manager.AppManager;
import com.panasonic.toughpad.android.api.ToughpadApi;
import com.panasonic.toughpad.android.api.barcode.BarcodeListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanaScannerTest {

    private static final int SCAN_KEY = 137;

    @Rule
    public final TestDevice device = new TestDevice();

    @Test
    public void scanKeyOnLauncherReadsAndShowsBarcode() {
        RecordingReader camera = new RecordingReader(3);
        RecordingReader imager = new RecordingReader(2);
        MclLauncherActivity launcher = startLauncher().get();
        // When both readers exist, the one built with 2 is enabled and the one built with 3 stays
        // off.
        assertTrue(imager.isEnabled());
        assertFalse(camera.isEnabled());

        // putInFront queues the barcode, so the next trigger press delivers it.
        imager.putInFront(barcode("4006381333931", "ean13"));
        assertTrue(launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SCAN_KEY)));

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must switch the reader app to Stock_Pick before the trigger is
        // pressed.
        Intent switchToProfile = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.panasonic.mobile.barcodereader.api.ACTION_SWITCHTOPROFILE", switchToProfile.getAction());
        assertEquals("Stock_Pick", switchToProfile.getStringExtra("com.panasonic.mobile.barcodereader.api.EXTRA_PROFILENAME"));
        // Key down presses the trigger once (true), and key up releases it (false).
        assertEquals(List.of(true), imager.triggers);
        assertEquals("4006381333931 EAN_13", screen(launcher));

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, SCAN_KEY));
        assertEquals(List.of(true, false), imager.triggers);
    }

    @Test
    public void readerEnabledOnRetryHasOneListener() {
        List<BarcodeListener> held = new ArrayList<>();
        // This reader keeps the listeners it is given, so the test can count how many remain after
        // a retry.
        RecordingReader imager = new RecordingReader(2) { // a device reader that keeps every listener added
            @Override
            public void addBarcodeListener(BarcodeListener listener) {
                held.add(listener);
            }

            @Override
            public void removeBarcodeListener(BarcodeListener listener) {
                held.remove(listener);
            }
        };
        // The first enable throws. Clearing the failure after start lets the retry two seconds
        // later succeed.
        imager.enableFailure = new IllegalStateException("in use");
        startLauncher();
        imager.enableFailure = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, imager.enableCalls);
        // Two enable calls leave a single listener, so the failed attempt's listener is not left
        // registered beside the retry's.
        assertEquals(1, held.size());
    }

    @Test
    public void cameraReaderAloneIsUsed() {
        RecordingReader camera = new RecordingReader(3);
        startLauncher();
        assertTrue(camera.isEnabled());
    }

    @Test
    public void readerNamesMapToSymbologies() {
        RecordingReader imager = new RecordingReader(2);
        MclLauncherActivity launcher = startLauncher().get();
        // Each row gives the data, the reader's symbology name and the expected screen text. The
        // second row shows a 13 digit ean13 with a leading 0 shown as UPC_A without that 0. An
        // unknown name such as codablockf shows as UNKNOWN.
        String[][] reads = {
                {"ABC-123", "code128", "ABC-123 Code128"},
                {"0036000291452", "ean13", "036000291452 UPC_A"},
                {"01234565", "upce0supplemental5", "01234565 UPC_E0"},
                {"12345", "rss", "12345 RSS"},
                {"XYZ", "codablockf", "XYZ UNKNOWN"},
        };
        for (String[] read : reads) {
            imager.putInFront(barcode(read[0], read[1]));
            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SCAN_KEY));
            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, SCAN_KEY));
            assertEquals(read[2], screen(launcher));
        }
    }

    @Test
    public void readerInUseIsTriedEveryTwoSecondsThenDropped() {
        RecordingReader imager = new RecordingReader(2);
        imager.enableFailure = new IllegalStateException("in use");
        // The scanner is created directly on the application context, with no launcher.
        PanaScanner scanner = new PanaScanner();
        scanner.create(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        // Each 2 second step adds one enable call, so after the fourth step there have been 5
        // calls.
        for (int attempt = 1; attempt < 5; attempt++) {
            assertEquals(attempt, imager.enableCalls);
            assertTrue(scanner.scannerPresent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(5, imager.enableCalls);
        // After the fifth failure the scanner reports no reader and shows a toast. Ten more
        // seconds bring no sixth try.
        assertFalse(scanner.scannerPresent());
        assertEquals("Barcode Reader is probably in use by another app.", ShadowToast.getTextOfLatestToast().trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, imager.enableCalls);
    }

    @Test
    public void pauseReleasesReaderResumeEnablesItDestroyEndsApi() throws Exception {
        RecordingReader imager = new RecordingReader(2);
        ActivityController<MclLauncherActivity> launcher = startLauncher();
        imager.putInFront(barcode("ABC-123", "code128"));

        launcher.pause();
        assertFalse(imager.isEnabled());
        // The reader is enabled and triggered by hand while paused. The screen keeps its prompt,
        // including the trailing space, so nothing from the launcher handles this read.
        imager.enable(0);
        imager.pressSoftwareTrigger(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Press a scan button ", screen(launcher.get()));
        // The reader is disabled again, so that resume has to enable it itself.
        imager.disable();

        launcher.resume();
        assertTrue(imager.isEnabled());
        launcher.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SCAN_KEY));
        assertEquals("ABC-123 Code128", screen(launcher.get()));

        launcher.pause().stop().destroy();
        // After destroy the toughpad API is no longer initialized.
        assertFalse(ToughpadApi.isAlreadyInitialized());
    }

    @Test
    public void nonArmScanWaitsForProfileSwitchBeforeTrigger() throws Exception {
        // x86 in VCOM mode with the reader app installed is the state where the key press waits
        // for the app to confirm the profile switch.
        TestDevice.useX86(AppManager.BarcodeReaderMode.VCOM);
        PackageInfo readerApp = new PackageInfo();
        readerApp.packageName = "com.panasonic.mobile.barcodereader";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(readerApp);
        RecordingReader imager = new RecordingReader(2);
        MclLauncherActivity launcher = startLauncher().get();
        assertTrue(imager.isEnabled());

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SCAN_KEY));
        // Key down alone presses no trigger.
        assertTrue(imager.triggers.isEmpty());

        // The reader app's confirmation has kind switch_profile and result true. Only after it
        // arrives is the trigger expected.
        Intent result = new Intent("com.panasonic.mobile.barcodereader.api.ACTION_RESULT");
        result.putExtra("com.panasonic.mobile.barcodereader.api.EXTRA_KIND", "switch_profile");
        result.putExtra("com.panasonic.mobile.barcodereader.api.EXTRA_RESULT", true);
        app.sendBroadcast(result);
        // The trigger may follow the broadcast asynchronously, so the test idles the main looper
        // in 10 ms steps for up to 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (imager.triggers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of(true), imager.triggers);
    }
}
