/*
 * Carries one symbology's options from a scanner profile as values that only getters expose. The
 * field initializers set the defaults, the project file overrides any it names, and each getter
 * returns its field unchanged.
 */
package com.evdazo.android.common.util.scanner;

import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.MSICheckDigitNumber;
import com.evdazo.android.common.util.scanner.config.Standard2Of5Format;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.TelepenFormat;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;

/**
 * The configuration of one symbology in a scanner profile. Settings the project file leaves out
 * keep the values below; the enum settings are never null.
 */
public class SymbologyConfig {

    /**
     * Gson, as MclProjectContext uses it, matches JSON keys to these field names exactly,
     * underscores and capitals included, such as upcEan_supplemental.
     */
    private boolean convertToCode32;
    /**
     * With NONE, CheckDigit.isEnabled and CheckDigit.isTransmitted both return false.
     */
    private CheckDigit checkDigit = CheckDigit.NONE;
    private boolean code39_fullAsciiConversion;
    private boolean convertToUpcA;
    private boolean convertToEAN13;
    private boolean codabar_clsiFormatting;
    /**
     * With NOT_TRANSMITTED, StartStopCharOption.isTransmitted returns false.
     */
    private StartStopCharOption startStopCharOption = StartStopCharOption.NOT_TRANSMITTED;
    private boolean checkDigitReport;
    /**
     * The length bounds default to 0 through 55. Neither bound is compared with the other here, so
     * users of the config get whatever pair the file gives.
     */
    private int minLength = 0;
    private int maxLength = 55;
    private UpcEanSupplemental upcEan_supplemental = UpcEanSupplemental.NOT_USED;
    /**
     * The default is ADD_SYSTEM_CHAR, the second of the three UPCPreamble choices, not
     * NO_PREAMBLE.
     */
    private UPCPreamble upc_Preamble = UPCPreamble.ADD_SYSTEM_CHAR;
    /**
     * The remaining enum defaults are each the first constant of their enum.
     */
    private MSICheckDigitNumber msi_checkDigitNumber = MSICheckDigitNumber.MOD_10;
    private Standard2Of5Format standard2Of5Format = Standard2Of5Format.IDENTICON_6_START_STOP_BARS;
    private TelepenFormat telepenFormat = TelepenFormat.ASCII;

    public boolean getConvertToCode32() {
        return convertToCode32;
    }

    public CheckDigit getCheckDigit() {
        return checkDigit;
    }

    public boolean getCode39_fullAsciiConversion() {
        return code39_fullAsciiConversion;
    }

    public boolean getConvertToUpcA() {
        return convertToUpcA;
    }

    public boolean getConvertToEAN13() {
        return convertToEAN13;
    }

    public boolean getCodabar_clsiFormatting() {
        return codabar_clsiFormatting;
    }

    public StartStopCharOption getStartStopCharOption() {
        return startStopCharOption;
    }

    public boolean getCheckDigitReport() {
        return checkDigitReport;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public UpcEanSupplemental getUpcEan_supplemental() {
        return upcEan_supplemental;
    }

    public UPCPreamble getUpc_Preamble() {
        return upc_Preamble;
    }

    public MSICheckDigitNumber getMsi_checkDigitNumber() {
        return msi_checkDigitNumber;
    }

    public Standard2Of5Format getStandard2Of5Format() {
        return standard2Of5Format;
    }

    public TelepenFormat getTelepenFormat() {
        return telepenFormat;
    }
}
