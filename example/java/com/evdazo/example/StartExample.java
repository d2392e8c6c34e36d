/*
 * Starts the app and its launcher under Robolectric, then prints what the launcher's screen shows
 * after each step of one scan. A reader is put in front of a barcode, the scan key is pressed and
 * then released, and the launcher is torn down at the end. Each step acts on the same launcher
 * instance.
 */
package com.evdazo.example;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.MclLauncherActivity;
import com.evdazo.panasonic.R;
import com.panasonic.toughpad.android.api.barcode.BarcodeData;
import com.panasonic.toughpad.android.api.barcode.BarcodeReader;
import com.panasonic.toughpad.android.api.barcode.BarcodeReaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * Starts the app under Robolectric (mvn -Pstart test): the application, its launcher on a device
 * with one 2D reader (the Toughpad stand-in), a barcode in front of the reader and a scan key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        BarcodeReader reader = new BarcodeReader(2);
        // The reader is registered before setup, so it is already listed when the launcher's
        // onCreate and onResume run the scanner.
        BarcodeReaderManager.getBarcodeReaders().add(reader);
        // setup() runs create, start and resume, so scanner.create, dsfHook and resume have all
        // been called by the next line.
        ActivityController<MclLauncherActivity> launcher = Robolectric.buildActivity(MclLauncherActivity.class).setup();
        print("Started " + MclAndroidApplication.getAppContext().getClass().getSimpleName() + " and its launcher", launcher.get());

        reader.putInFront(new BarcodeData("4006381333931".getBytes(StandardCharsets.UTF_8), "ean13"));
        print("Put EAN-13 4006381333931 in front of the reader", launcher.get());

        // This KeyEvent constructor gives a repeat count of 0, so onKeyDown starts a scan if the
        // plug-in declines the key and the scanner treats 137 as a trigger.
        launcher.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 137));
        print("Pressed scan key 137", launcher.get());

        // In onKeyUp, a triggering key makes the launcher call cancelScan(true).
        launcher.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 137));
        print("Released scan key 137", launcher.get());

        // Pausing releases the scanner, and destroying destroys it and terminates the plug-in.
        launcher.pause().stop().destroy();
    }

    /**
     * Both views must exist in the launcher layout, or getText is called on null.
     */
    private static void print(String step, MclLauncherActivity launcher) {
        TextView text = launcher.findViewById(R.id.scan_text);
        TextView symbology = launcher.findViewById(R.id.scan_symbology);
        System.out.println("== " + step + "\n   screen: [" + text.getText() + "] [" + symbology.getText() + "]");
    }
}
