package com.evdazo.android.voice;

import android.content.Context;
import android.media.AudioManager;

import com.evdazo.IMclAudioHelper;

/**
 * Base of the device audio helpers: holds the audio service.
 */
public abstract class MclAudioHelper implements IMclAudioHelper {

    protected AudioManager mAudioManager;

    public MclAudioHelper(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
