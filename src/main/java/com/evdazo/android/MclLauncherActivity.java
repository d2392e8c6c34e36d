/*
 * Drives one scanner and one hot-key plug-in from the activity lifecycle and from keys, and shows
 * each finished scan. onCreate loads the project from assets, then creates the scanner, hands it
 * the project and registers the plug-in. onResume and onPause resume and release the scanner, and
 * onDestroy destroys it and terminates the plug-in. A key down goes to the plug-in first, then to
 * the scanner's trigger test, which starts a scan with the project's first profile; the matching
 * key up cancels it. Results arrive through scanComplete, directly or via onActivityResult for
 * scans run by another activity.
 */
package com.evdazo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evdazo.android.common.util.AbstractMclPlugin;
import com.evdazo.android.common.util.MclProjectContext;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.panasonic.CameraButtonPlugin;
import com.evdazo.panasonic.R;
import com.evdazo.scanner.ScannerImpl;

import java.io.IOException;

/**
 * The kiosk launcher: loads the project, runs the scanner and the hot-key plug-in, and shows the
 * last scan.
 */
public class MclLauncherActivity extends Activity implements MclAppContext, ScannerResultReceiver {

    private MclProjectContext project;
    private ScannerImpl scanner;
    private AbstractMclPlugin plugin;
    private TextView scanText;
    private TextView scanSymbology;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        scanText = findViewById(R.id.scan_text);
        scanSymbology = findViewById(R.id.scan_symbology);
        try {
            project = MclProjectContext.load(this);
        } catch (IOException e) {
            // A missing or unreadable project file ends creation here, so the activity never runs
            // without a project.
            throw new IllegalStateException("Could not load " + MclProjectContext.PROJECT_FILE, e);
        }
        scanner = new ScannerImpl();
        scanner.create(this);
        scanner.dsfHook(project);
        plugin = new CameraButtonPlugin(this);
        plugin.performRegistration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resume(this);
    }

    @Override
    protected void onPause() {
        // The scanner is released before the framework pause.
        scanner.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scanner.destroy();
        plugin.terminate();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (plugin.handleHotKey(event)) {
            return true;
        }
        if (scanner.isScanTriggered(keyCode, event)) {
            // Only the first down event of a held key starts a scan. Auto-repeats are still
            // consumed below, but they do not scan again.
            if (event.getRepeatCount() == 0) {
                // This throws IndexOutOfBoundsException when the project has no profiles.
                ScannerProfile profile = project.getMclScannerProfileRepository().getAllProfiles().get(0);
                scanner.prepareForScan(this, profile);
                scanner.doScan(this, profile);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (scanner.isScanTriggered(keyCode, event)) {
            scanner.cancelScan(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the scanner does not claim fall through to the default handling.
        if (!scanner.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MclProjectContext getMclProjectContext() {
        return project;
    }

    @Override
    public void scanComplete(String text, ScannerSymbology symbology, String readerSymbologyName) {
        scanText.setText(text);
        // symbology must not be null here. ZebraCrossingScanner maps unknown formats to UNKNOWN
        // rather than null.
        scanSymbology.setText(symbology.name());
        // The beep follows the screen update, once per completed scan.
        scanner.doScanBeep();
    }
}
