/*
 * Fixed table of scanner preference keys and their default values, one enum constant per key. Each
 * constant's name() is the key, and the string passed to its constructor is what defaultValue
 * returns. On/off options hold "true" or "false" and most others hold digit strings. Renaming a
 * constant changes its key, while reordering constants changes only ordinal() and the order of
 * values().
 */
package com.evdazo.scanner;

enum PanScanParamA2B2 implements PanScanParam {

    pref_key_aztec_activation("true"),
    pref_key_code39_code39_activation("true"),
    pref_key_code39_troptic_code39_activation("false"),
    /**
     * Code 39 check-digit verification defaults to the digit string "0", while codabar
     * verification further down defaults to "false" and msicode verification to "1", so
     * verification keys do not share one value type and each must be read by its own shape.
     */
    pref_key_code39_code39_check_digit_verification("0"),
    pref_key_code39_code39_check_digit_transmission("false"),
    pref_key_code39_code39_full_ascii_conversation("false"),
    pref_key_code128_code128_activation("true"),
    pref_key_code128_gs1128_activation("true"),
    pref_key_datamatrix_activation("true"),
    pref_key_eanupc_upca_activation("true"),
    pref_key_eanupc_upce_activation("true"),
    pref_key_eanupc_upce1_activation("false"),
    pref_key_eanupc_ean8_activation("true"),
    pref_key_eanupc_ean13_activation("false"),
    pref_key_eanupc_upce_transmitted_as_upca("false"),
    pref_key_qrcode_activation("true"),
    pref_key_codabar_activation("false"),
    pref_key_code11_activation("false"),
    /**
     * Length settings come in triples per symbology: _barcode_length_1, _barcode_length_2 and
     * _barcode_length_mode. Code 11 uses "0", "55" and "2". Most triples below repeat these
     * values; only codabar ("5"), code93 ("4") and msicode ("4") differ, and only in the first
     * slot.
     */
    pref_key_code11_barcode_length_1("0"),
    pref_key_code11_barcode_length_2("55"),
    pref_key_code11_barcode_length_mode("2"),
    pref_key_code93_activation("false"),
    pref_key_gs1composite_c_activation("false"),
    pref_key_gs1composite_ab_activation("false"),
    pref_key_standard2of5_activation("false"),
    pref_key_gs1databar_omnidirectional_activation("false"),
    pref_key_gs1databar_limited_activation("false"),
    pref_key_gs1databar_expanded_activation("false"),
    pref_key_interleaved2of5_activation("false"),
    pref_key_interleaved2of5_check_digit_transmission("false"),
    pref_key_matrix2of5_activation("false"),
    pref_key_maxicode_activation("false"),
    pref_key_pdf417_micropdf417_activation("false"),
    pref_key_msicode_activation("false"),
    pref_key_pdf417_pdf417_activation("false"),
    pref_key_postnet_activation("false"),
    pref_key_code128_barcode_length_1("0"),
    pref_key_code128_barcode_length_2("55"),
    pref_key_code128_barcode_length_mode("2"),
    pref_key_codabar_barcode_length_1("5"),
    pref_key_codabar_barcode_length_2("55"),
    pref_key_codabar_barcode_length_mode("2"),
    pref_key_code93_barcode_length_1("4"),
    pref_key_code93_barcode_length_2("55"),
    pref_key_code93_barcode_length_mode("2"),
    pref_key_standard2of5_barcode_length_1("0"),
    pref_key_standard2of5_barcode_length_2("55"),
    pref_key_standard2of5_barcode_length_mode("2"),
    pref_key_interleaved2of5_barcode_length_1("0"),
    pref_key_interleaved2of5_barcode_length_2("55"),
    pref_key_interleaved2of5_barcode_length_mode("2"),
    pref_key_interleaved2of5_check_digit_verification("0"),
    pref_key_matrix2of5_barcode_length_1("0"),
    pref_key_matrix2of5_barcode_length_2("55"),
    pref_key_matrix2of5_barcode_length_mode("2"),
    pref_key_msicode_barcode_length_1("4"),
    pref_key_msicode_barcode_length_2("55"),
    pref_key_msicode_barcode_length_mode("2"),
    pref_key_plessycode_activation("false"),
    pref_key_plessycode_barcode_length_1("0"),
    pref_key_plessycode_barcode_length_2("55"),
    pref_key_plessycode_barcode_length_mode("2"),
    pref_key_telepen_activation("false"),
    pref_key_telepen_barcode_length_1("0"),
    pref_key_telepen_barcode_length_2("55"),
    pref_key_telepen_barcode_length_mode("2"),
    pref_key_eanupc_addon2("false"),
    pref_key_eanupc_addon5("false"),
    /**
     * Kept as the two-character text "01", so a text comparison sees the leading zero, while
     * Integer.parseInt on it would give 1.
     */
    pref_key_eanupc_addon_digits("01"),
    pref_key_eanupc_upca_number_system_transmission("false"),
    pref_key_eanupc_upce_number_system_transmission("false"),
    pref_key_eanupc_upca_transmitted_as_ean13("false"),
    pref_key_eanupc_ean8_transmitted_as_ean13("false"),
    pref_key_codabar_check_digit_verification("false"),
    pref_key_codabar_check_digit_transmission("false"),
    /**
     * Defaults to "0", while the similarly named pref_key_code39_start_stop_transmission at the
     * end of the list defaults to "false", so the two keys hold different value types.
     */
    pref_key_codabar_start_stop_transmission("0"),
    pref_key_standard2of5_format("0"),
    pref_key_standard2of5_check_digit_verification("0"),
    pref_key_standard2of5_check_digit_transmission("false"),
    pref_key_plessycode_check_digit_transmission("false"),
    pref_key_msicode_check_digit_verification("1"),
    pref_key_msicode_check_digit_transmission("false"),
    pref_key_telepen_format("0"),
    pref_key_code39_code39_barcode_length_1("0"),
    pref_key_code39_code39_barcode_length_2("55"),
    pref_key_code39_code39_barcode_length_mode("2"),
    pref_key_code39_start_stop_transmission("false");

    /**
     * Set only by the constructor from the literal in each constant. Every constant passes a
     * non-null literal, so defaultValue never returns null.
     */
    private String defVal;

    PanScanParamA2B2(String defVal) {
        this.defVal = defVal;
    }

    @Override
    public String defaultValue() {
        return this.defVal;
    }
}
