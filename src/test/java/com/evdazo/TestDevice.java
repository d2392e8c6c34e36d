/*
 * Keeps Robolectric tests of the launcher independent by clearing process-wide static state and
 * the files a profile export leaves. It also gives tests helpers to start the launcher, read its
 * screen and script barcode readers. reset empties the reader list, destroys the Toughpad API and
 * clears the stubbed audio and tone state, then writes the static fields of the scanner, profile
 * builder and app manager back by reflection. Readers must be created after before() runs, since
 * reset empties the list they register in.
 */
package com.evdazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evdazo.android.MclLauncherActivity;
import com.evdazo.manager.AppManager;
import com.evdazo.panasonic.R;
import com.evdazo.scanner.PanaScanner;
import com.evdazo.scanner.ScannerProfileBuilder;
import com.evdazo.stubs.ShadowDeviceAudioManager;
import com.panasonic.toughpad.android.api.ToughpadApi;
import com.panasonic.toughpad.android.api.barcode.BarcodeData;
import com.panasonic.toughpad.android.api.barcode.BarcodeException;
import com.panasonic.toughpad.android.api.barcode.BarcodeReader;
import com.panasonic.toughpad.android.api.barcode.BarcodeReaderManager;

import org.apache.commons.io.FileUtils;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * The device state that outlives one Robolectric test, and the launcher as the tests drive it. As
 * a rule it resets that state before each test and removes the profile export after it.
 */
public final class TestDevice extends ExternalResource {

    /**
     * The export directory on the device's shared storage; after() deletes it, then deletes its
     * parent if that is left empty.
     */
    public static final File BARCODE_READER_APP_DIR = new File("/sdcard/com.panasonic.mobile.barcodereader");

    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        try {
            removeExport();
        } catch (IOException e) {
            // after() cannot throw checked exceptions, so a failed cleanup surfaces unchecked and
            // fails the test.
            throw new UncheckedIOException(e);
        }
    }

    public static void reset() {
        BarcodeReaderManager.getBarcodeReaders().clear();
        ToughpadApi.destroy();
        ShadowDeviceAudioManager.clearParameters();
        ShadowToneGenerator.reset();
        // Reflection reaches these private statics, so renaming a field breaks reset at runtime
        // rather than at compile time.
        ReflectionHelpers.setStaticField(PanaScanner.class, "ENABLE_ATTEMPT_COUNT", 0);
        ReflectionHelpers.setStaticField(ScannerProfileBuilder.class, "scannerProfileBuilder", null);
        // UNKNOWN is restored so that a mode chosen by useX86 does not carry into the next test.
        ReflectionHelpers.setStaticField(AppManager.class, "barcodeReaderMode", AppManager.BarcodeReaderMode.UNKNOWN);
    }

    /**
     * Removes what the profile export wrote to the device's storage.
     */
    private static void removeExport() throws IOException {
        FileUtils.deleteDirectory(BARCODE_READER_APP_DIR);
        File sdcard = BARCODE_READER_APP_DIR.getParentFile();
        // list() returns null when the parent does not exist or is not a directory. The parent is
        // removed only when it exists and is empty, so anything else stored there stays.
        String[] left = sdcard.list();
        if (left != null && left.length == 0) {
            sdcard.delete();
        }
    }

    /**
     * An FZ-A2/FZ-B2 (not ARM) whose USB barcode reader is in the given mode.
     */
    public static void useX86(AppManager.BarcodeReaderMode readerMode) {
        ShadowBuild.setSupportedAbis(new String[]{"x86"});
        // This mode is kept until the next reset.
        ReflectionHelpers.setStaticField(AppManager.class, "barcodeReaderMode", readerMode);
    }

    public static ActivityController<MclLauncherActivity> startLauncher() {
        ActivityController<MclLauncherActivity> launcher = Robolectric.buildActivity(MclLauncherActivity.class).setup();
        // Running what the lifecycle posted to the main looper leaves the launcher settled before
        // a test drives it.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    public static String screen(MclLauncherActivity launcher) {
        // The two views are joined with a space, for example "4006381333931 EAN_13"; two empty
        // views give a single space.
        return ((TextView) launcher.findViewById(R.id.scan_text)).getText() + " "
                + ((TextView) launcher.findViewById(R.id.scan_symbology)).getText();
    }

    public static BarcodeData barcode(String text, String readerName) {
        // The text is encoded as UTF-8, the charset DecodeUtil.decodeBytes reads back, so plain
        // text round-trips unchanged.
        return new BarcodeData(text.getBytes(StandardCharsets.UTF_8), readerName);
    }

    /**
     * A device reader whose trigger presses and enable calls are recorded; enableFailure, when
     * set, is what enable throws (another app holding the reader).
     */
    public static class RecordingReader extends BarcodeReader {
        /**
         * Holds true for each press and false for each release, in call order.
         */
        public final List<Boolean> triggers = new ArrayList<>();
        public int enableCalls;
        public RuntimeException enableFailure;

        public RecordingReader(int barcodeType) {
            super(barcodeType);
            // Constructing the reader registers it with the manager, so creating one is enough to
            // make it visible to the launcher's scanner.
            BarcodeReaderManager.getBarcodeReaders().add(this);
        }

        @Override
        public void enable(long timeoutMillis) throws BarcodeException, TimeoutException {
            // The count comes before the failure check, so failing attempts are counted too.
            enableCalls++;
            if (enableFailure != null) {
                // The super call is skipped, so a failing attempt never reaches the base enable.
                throw enableFailure;
            }
            super.enable(timeoutMillis);
        }

        @Override
        public void pressSoftwareTrigger(boolean pressed) throws BarcodeException {
            // The call is recorded before the base method runs, so it is kept even if that method
            // throws.
            triggers.add(pressed);
            super.pressSoftwareTrigger(pressed);
        }
    }
}
