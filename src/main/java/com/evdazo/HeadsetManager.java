package com.evdazo;

import android.content.Context;
import android.media.AudioManager;

/**
 * Tells which microphone is the audio input.
 */
public class HeadsetManager {

    public static final int SOURCE_DEVICE_MICROPHONE = 1;
    public static final int SOURCE_HEADSET = 2;

    private final AudioManager audioManager;

    HeadsetManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return SOURCE_DEVICE_MICROPHONE unless a wired or Bluetooth headset is on
     */
    public int getSource() {
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() ? SOURCE_HEADSET : SOURCE_DEVICE_MICROPHONE;
    }
}
