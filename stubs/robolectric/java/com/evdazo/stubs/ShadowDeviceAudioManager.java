/*
 * STAND-IN for a device's audio parameters (AudioManager.setParameters/getParameters), as a
 * Robolectric shadow named in robolectric.properties. It keeps key=value pairs as a device does
 * (';'-separated, the closing ';' optional) and answers getParameters(keys) with key=value for each
 * key it holds. Robolectric's own shadow answers null, so the test or example sets the device's
 * state (such as tpGainStepSizeInDB) through AudioManager.setParameters.
 */
package com.evdazo.stubs;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(AudioManager.class)
public class ShadowDeviceAudioManager extends ShadowAudioManager {

    private static final Map<String, String> PARAMETERS = new ConcurrentHashMap<>();

    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        for (String pair : keyValuePairs.split(";")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                PARAMETERS.put(keyValue[0], keyValue[1]);
            }
        }
    }

    @Implementation
    @Override
    protected String getParameters(String keys) {
        StringBuilder answer = new StringBuilder();
        for (String key : keys.split(";")) {
            String value = PARAMETERS.get(key);
            if (value != null) {
                answer.append(key).append('=').append(value).append(';');
            }
        }
        return answer.toString();
    }

    /**
     * The parameters are the device's, so they outlive one test: a test clears them.
     */
    public static void clearParameters() {
        PARAMETERS.clear();
    }
}
