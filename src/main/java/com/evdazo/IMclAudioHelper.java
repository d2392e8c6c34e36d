package com.evdazo;

/**
 * Microphone gain of the device.
 */
public interface IMclAudioHelper {

    boolean setAudioInputGainDB(double desiredGainDB);

    double getAudioInputGainDB();

    double getAudioMaxInputGainDB();

    double getDefaultLinearGainDB();
}
