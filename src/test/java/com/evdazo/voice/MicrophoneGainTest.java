/*
 * Checks how the app's audio helper sets microphone gain through AudioManager parameters under
 * Robolectric. Before each test the device gets AGC on, a 1.5 dB gain step and a top step index of
 * 20. Each test then fetches the helper from the application and checks the gain it sets, reports
 * and refuses.
 */
package com.evdazo.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.evdazo.IMclAudioHelper;
import com.evdazo.TestDevice;
import com.evdazo.android.MclAndroidApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicrophoneGainTest {

    private final AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

    @Rule
    public final TestDevice device = new TestDevice();

    @Before
    public void setUp() {
        audioManager.setParameters("tpAGC=1;tpGainStepSizeInDB=1.5;tpMaxGainIndex=20");
    }

    @Test
    public void gainIsSetInDeviceStepsUpToItsMaximum() {
        IMclAudioHelper helper = MclAndroidApplication.getAppManager().getAudioHelper();
        // By the time the helper is fetched, the tpAGC=1 from setUp has become 0.
        assertEquals("tpAGC=0;", audioManager.getParameters("tpAGC"));
        // The maximum is 20 steps of 1.5 dB, which is 30 dB.
        assertEquals(30.0, helper.getAudioMaxInputGainDB(), 0);

        assertTrue(helper.setAudioInputGainDB(10));
        // 10 dB is about 6.67 steps, so the helper writes step 7, which reads back as 7 × 1.5 =
        // 10.5 dB.
        assertEquals("tpMicrophoneGain=7;", audioManager.getParameters("tpMicrophoneGain"));
        assertEquals(10.5, helper.getAudioInputGainDB(), 0);
        assertTrue(helper.setAudioInputGainDB(100));
        // 100 dB is above the 30 dB maximum, so the step stops at index 20.
        assertEquals("tpMicrophoneGain=20;", audioManager.getParameters("tpMicrophoneGain"));
        assertFalse(helper.setAudioInputGainDB(-1));
        assertEquals(12.5, helper.getDefaultLinearGainDB(), 0);
    }

    @Test
    public void wiredHeadsetLeavesMicrophoneGainAlone() {
        IMclAudioHelper helper = MclAndroidApplication.getAppManager().getAudioHelper();
        // With a wired headset on, the helper sets no gain and reports 0 for both the gain and its
        // maximum.
        audioManager.setWiredHeadsetOn(true);
        assertFalse(helper.setAudioInputGainDB(10));
        assertEquals(0, helper.getAudioInputGainDB(), 0);
        assertEquals(0, helper.getAudioMaxInputGainDB(), 0);
    }

    @Test
    public void deviceWithoutGainStepRefusesGain() {
        TestDevice.reset();
        IMclAudioHelper helper = MclAndroidApplication.getAppManager().getAudioHelper();
        assertFalse(helper.setAudioInputGainDB(10));
        assertEquals(0, helper.getAudioInputGainDB(), 0);
        assertEquals(0, helper.getAudioMaxInputGainDB(), 0);
    }
}
