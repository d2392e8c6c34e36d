/*
 * Checks how the launcher activity sorts key presses. The camera key is consumed without starting
 * anything, each listed scan key code starts the scan action, and an unrelated key is left
 * unhandled.
 */
package com.evdazo.android;

import static com.evdazo.TestDevice.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.evdazo.TestDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanKeysTest {

    @Rule
    public final TestDevice device = new TestDevice();

    @Test
    public void cameraButtonIsHotKeyAndPanasonicButtonsScan() {
        MclLauncherActivity launcher = startLauncher().get();

        // Returning true while starting no activity means the camera key is taken as a hot key,
        // not as a scan trigger.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // getNextStartedActivity also removes the intent it returns, so each pass of the loop sees
        // only the start caused by its own key.
        for (int scanKey : new int[]{2, 59, 60, 137, 138, 303, 305, 32802}) {
            assertTrue(launcher.onKeyDown(scanKey, new KeyEvent(KeyEvent.ACTION_DOWN, scanKey)));
            assertEquals("com.google.zxing.client.android.SCAN", shadowOf(launcher).getNextStartedActivity().getAction());
            assertTrue(launcher.onKeyUp(scanKey, new KeyEvent(KeyEvent.ACTION_UP, scanKey)));
        }

        // Returning false leaves volume keys to the system.
        assertFalse(launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
