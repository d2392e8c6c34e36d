/*
 * Checks that scans fall back to the barcode scanner app, started for a result, when no suitable
 * hardware reader is present. An OK result is shown on screen with one tone, and a cancelled one
 * leaves the screen as it was. A profile read through the launcher's private scanner skips the
 * reader built with 3 and uses the reader built with 2.
 */
package com.evdazo.scanner;

import static com.evdazo.TestDevice.screen;
import static com.evdazo.TestDevice.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.evdazo.TestDevice;
import com.evdazo.TestDevice.RecordingReader;
import com.evdazo.android.MclLauncherActivity;
import com.evdazo.android.common.util.scanner.ScannerProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraFallbackTest {

    private static final String ZXING_SCAN = "com.google.zxing.client.android.SCAN";

    @Rule
    public final TestDevice device = new TestDevice();

    @Test
    public void scanWithoutReaderIsServedByBarcodeScannerApp() {
        MclLauncherActivity launcher = startLauncher().get();
        // No reader is set up here, so a full press of key 137 starts the scan app for a result.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 137));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 137));

        IntentForResult scan = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ZXING_SCAN, scan.intent.getAction());
        // The scan app returns the text and the format name as extras.
        Intent result = new Intent().putExtra("SCAN_RESULT", "https://example.org/42").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(launcher).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The screen shows the text and the format, with QR_CODE renamed to QRCode.
        assertEquals("https://example.org/42 QRCode", screen(launcher));
        // A successful scan plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 137));
        scan = shadowOf(launcher).getNextStartedActivityForResult();
        // A cancelled result with no data leaves the earlier text on screen.
        shadowOf(launcher).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("https://example.org/42 QRCode", screen(launcher));
    }

    @Test
    public void profileWith2DSymbologyGoesToCameraUnlessReaderIs2D() {
        RecordingReader camera = new RecordingReader(3);
        MclLauncherActivity launcher = startLauncher().get();
        scanWithCheckProfile(launcher);
        // With only the reader built with 3 present, this profile goes to the scan app and that
        // reader's trigger is never pressed.
        assertEquals(ZXING_SCAN, shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
        assertTrue(camera.triggers.isEmpty());

        // The reset clears the device state, so the second launcher sees only the new reader.
        TestDevice.reset();
        RecordingReader imager = new RecordingReader(2);
        launcher = startLauncher().get();
        scanWithCheckProfile(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        // With the reader built with 2, the same profile presses its trigger once and starts no
        // activity.
        assertEquals(List.of(true), imager.triggers);
    }

    private static void scanWithCheckProfile(MclLauncherActivity launcher) {
        // The private scanner field is read by reflection, so doScan can be called with a chosen
        // profile instead of a key press.
        ScannerImpl scanner = ReflectionHelpers.getField(launcher, "scanner");
        // Uses the second profile in the project's repository.
        ScannerProfile check = launcher.getMclProjectContext().getMclScannerProfileRepository().getAllProfiles().get(1);
        scanner.doScan(launcher, check);
    }
}
