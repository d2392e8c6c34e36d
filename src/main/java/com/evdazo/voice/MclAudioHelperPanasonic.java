package com.evdazo.voice;

import android.content.Context;
import android.util.Log;

import com.evdazo.MclEngineProxy;
import com.evdazo.android.voice.MclAudioHelper;

/**
 * Controls the microphone array gain on Panasonic devices through audio manager parameters.
 */

public class MclAudioHelperPanasonic extends MclAudioHelper
{
    // Panasonic audio parameter keys
    private static final String ENABLE_AGC = "tpAGC";
    private static final String MAX_GAIN_INDEX = "tpMaxGainIndex";
    private static final String MIN_GAIN_DB = "tpMinGainInDB";
    private static final String MAX_GAIN_DB = "tpMaxGainInDB";
    private static final String GAIN_STEP = "tpGainStepSizeInDB";
    private static final String MIC_GAIN_INDEX = "tpMicrophoneGain";
    private static final String TAG = "MCL-DEBUG-AudioHelper";

    private long gainMaxIndex = 0;
    private double gainStep = 0;

    /**
     * Creates the helper for the microphone array.
     * @param context - the application context to allow the helper to get the audio service
     */
    public MclAudioHelperPanasonic(Context context)
    {
        super(context);

        Log.v(TAG, ENABLE_AGC + " = " + getAsLong(ENABLE_AGC));
        Log.v(TAG, MAX_GAIN_INDEX + " = " + getAsLong(MAX_GAIN_INDEX));
        Log.v(TAG, MIN_GAIN_DB + " = " + getAsDouble(MIN_GAIN_DB));
        Log.v(TAG, MAX_GAIN_DB + " = " + getAsDouble(MAX_GAIN_DB));
        Log.v(TAG, GAIN_STEP + " = " + getAsDouble(GAIN_STEP));
        Log.v(TAG, MIC_GAIN_INDEX + " = " + getAsLong(MIC_GAIN_INDEX));
        // turn off AGC
        mAudioManager.setParameters(ENABLE_AGC + "=0");
        // A missing or unparsable step or max index leaves zero here; a zero step makes the gain
        // setter return false and the getters return 0.
        gainStep = getAsDouble(GAIN_STEP );
        gainMaxIndex = getAsLong(MAX_GAIN_INDEX);
    }

    private String getValue(String key)
    {
        if(mAudioManager == null)
        {
            return null;
        }

        String paramList =  mAudioManager.getParameters(key);

        // get parameter list and find the value we are looking for
        if(paramList != null && !paramList.isEmpty() && paramList.contains(key))
        {

            String[] keyValues = paramList.split(";");

            // search out the value we are looking for
            for (String keyValue : keyValues)
            {
                // Splitting at the first '=' only keeps any '=' inside the value, and the key
                // matches regardless of case.
                String[] parts = keyValue.split("=",2);
                if(parts[0] != null && parts[0].equalsIgnoreCase(key))
                    return parts[1];
            }
        }

        return null;
    }

    /**
     * Gets the given value from the system and converts from string to long.
     * @param key
     * @return long, return value or zero if value is null or an exception occurs
     */
    private long getAsLong(String key)
    {
        long returnVal =0;
        String value = getValue(key);

        if(value != null)
        {
            try
            {
                returnVal = Long.parseLong(value);
            }
            catch(NumberFormatException e)
            {
                Log.e(TAG, "Exception " + e);
            }
        }
        return returnVal;
    }

    /**
     * Gets the given value from the system and converts from string to double.
     * @param key
     * @return double, return value or zero if value is null or an exception occurs
     */
    private double getAsDouble(String key)
    {
        double returnVal = 0;
        String value = getValue(key);


        if(value != null)
        {
            try
            {
                returnVal = Double.parseDouble(value);
            }
            catch(NumberFormatException e)
            {
                Log.e(TAG, "Exception " + e);
            }
        }
        return returnVal;
    }


    /**
     * Sets the desired gain in the microphone array.
     * Note - this does NOT boost the gain in software, just the level in the microphones themselves.
     * @param desiredGainDB - desired gain in microphones
     * @return true - gain was changed, false otherwise
     */
    @Override
    public boolean setAudioInputGainDB(double desiredGainDB)
    {
        // Gain is only applied when the headset manager reports source 1; otherwise nothing is
        // changed.
        if(MclEngineProxy.getHeadsetManager().getSource() != 1 )
        {
            return false;
        }

        // A zero step would make the division below infinite or NaN, and negative gains are
        // refused, so no lower clamp is needed.
        if(gainStep == 0 || desiredGainDB < 0)
        {
            return false;
        }
        // The request is rounded to the nearest hardware step, e.g. with a 1.5 dB step, 10 dB
        // gives index 7 (10.5 dB), so a later read returns 10.5, not 10.
        long gainIndex = Math.round(desiredGainDB / gainStep);
        // The index is capped at the device maximum; with a zero maximum every request sets index
        // 0 yet still returns true.
        if(gainIndex > gainMaxIndex)
        {
            gainIndex = gainMaxIndex;
        }

        mAudioManager.setParameters(MIC_GAIN_INDEX + "=" + gainIndex);

        return true;
    }

    /**
     * Gets the current gain setting of the Microphones.
     * @return the gain setting for the microphones
     */
    @Override
    public double getAudioInputGainDB()
    {
        if(MclEngineProxy.getHeadsetManager().getSource() != 1)
        {
            return 0;
        }

        if(gainStep == 0)
        {
            return 0;
        }
        long gainIndex = getAsLong(MIC_GAIN_INDEX);
        // This undoes the setter's mapping, so the result is always a multiple of the step.
        return gainIndex * gainStep;

    }


    /**
     * Gets the maximum gain value the microphones can be set to.  NOTE this does not boost the input
     * values, it just keeps the level to that of the maximum microphone hardware gain setting.
     * @return the maximum gain value in dB
     */
    @Override
    public double getAudioMaxInputGainDB()
    {
        if(MclEngineProxy.getHeadsetManager().getSource() != 1)
        {
            return 0;
        }

        // The maximum comes from step times max index, not from the reported maximum dB parameter.
        return gainStep * gainMaxIndex;
    }

    @Override
    public double getDefaultLinearGainDB()
    {
        return 12.5;
    }
}
