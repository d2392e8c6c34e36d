/*
 * Second fixed table of scanner preference keys and default strings. Its key names differ from
 * those in PanScanParamA2B2, and it covers symbologies, feedback, output routing and trigger
 * settings. As in that enum, each constant's name() is its key and the constructor argument is
 * what defaultValue returns. Values come in several shapes: "true"/"false", digit strings, empty
 * strings and one word token. Code converting a value must know that key's shape first.
 */
package com.evdazo.scanner;

enum PanScanParamN1 implements PanScanParam {

    pref_key_barcode_reader("true"),
    pref_key_aztec("true"),
    pref_key_code_39("true"),
    pref_key_code_39_code_39("true"),
    pref_key_trioptic_code_39("false"),
    pref_key_convert_code_39_to_code_32("false"),
    pref_key_report_code_32_prefix("false"),
    pref_key_verify_check_digit("false"),
    pref_key_report_check_digit("false"),
    pref_key_full_ascii_conversion("false"),
    pref_key_code_39_reduced_quiet_zone("false"),
    pref_key_code_128("true"),
    pref_key_code_128_code_128("true"),
    pref_key_gs1_128("true"),
    pref_key_isbt_128("true"),
    pref_key_check_isbt_table("true"),
    pref_key_code_128_reduced_quiet_zone("false"),
    pref_key_ignore_code_128_fnc4("false"),
    pref_key_data_matrix("true"),
    pref_key_upc_ean_jan("true"),
    pref_key_upc_a("true"),
    pref_key_upc_e("true"),
    pref_key_upc_e1("false"),
    pref_key_ean_8_jan_8("true"),
    pref_key_ean_13_jan_13("false"),
    pref_key_bookland_ean("false"),
    pref_key_issn_ean("false"),
    pref_key_upc_ean_jan_upc_a_report_check_digit("true"),
    pref_key_upc_ean_jan_upc_e_report_check_digit("true"),
    pref_key_upc_ean_jan_upc_e1_report_check_digit("true"),
    pref_key_convert_upc_e_to_upc_a("false"),
    pref_key_convert_upc_e1_to_upc_a("false"),
    pref_key_ean_8_jan_8_zero_extend("false"),
    pref_key_ucc_coupon_extended_code("false"),
    pref_key_upc_reduced_quiet_zone("false"),
    pref_key_qr_code("true"),
    pref_key_australian_postal("false"),
    pref_key_chinese_2_of_5("false"),
    pref_key_codabar("false"),
    pref_key_clsi_editing("false"),
    pref_key_notis_editing("false"),
    pref_key_code_11("false"),
    pref_key_code_11_report_check_digit("false"),
    pref_key_code_93("false"),
    pref_key_composite("false"),
    pref_key_composite_cc_c("false"),
    pref_key_composite_cc_a_b("false"),
    pref_key_composite_tlc_39("false"),
    pref_key_gs1_128_emulation_mode_for_ucc_ean_composite_codes("false"),
    pref_key_discrete_2_of_5("false"),
    pref_key_gs1_databar("false"),
    pref_key_gs1_databar_14("false"),
    pref_key_gs1_databar_limited("false"),
    pref_key_gs1_databar_expanded("false"),
    pref_key_convert_gs1_databar_to_upc_ean("false"),
    pref_key_hanxin("false"),
    pref_key_interleaved_2_of_5("false"),
    pref_key_interleaved_2_of_5_report_check_digit("false"),
    pref_key_convert_i_2_of_5_to_ean_13("false"),
    pref_key_i_2_of_5_reduced_quiet_zone("false"),
    pref_key_japan_postal("false"),
    pref_key_korean_3_of_5("false"),
    pref_key_matrix_2_of_5("false"),
    pref_key_matrix_2_of_5_redundancy("false"),
    pref_key_matrix_2_of_5_verify_check_digit("false"),
    pref_key_matrix_2_of_5_report_check_digit("false"),
    pref_key_maxicode("false"),
    pref_key_micropdf417("false"),
    pref_key_code_128_emulation("false"),
    pref_key_microqr("false"),
    pref_key_msi("false"),
    pref_key_msi_report_check_digit("false"),
    pref_key_netherlands_kix_code("false"),
    pref_key_pdf417("false"),
    pref_key_uk_postal("false"),
    pref_key_uk_postal_report_check_digit("true"),
    pref_key_upu_fics_postal("false"),
    pref_key_usps_4cb_one_code_intelligent_mail("false"),
    pref_key_us_postal("false"),
    pref_key_us_postnet("false"),
    pref_key_us_planet("false"),
    pref_key_us_postal_report_check_digit("true"),
    pref_key_transmit_no_read_message("false"),
    pref_key_picklist_mode("false"),
    pref_key_illumination("true"),
    pref_key_motion_illumination("true"),
    pref_key_fuzzy_1d_processing("true"),
    pref_key_mobile_phone_display_mode("false"),
    pref_key_multi_decode_mode_multi_decode_mode("false"),
    pref_key_full_read_mode("true"),
    pref_key_decode_aiming_pattern("true"),
    pref_key_hands_free_decode_aiming_pattern("true"),
    pref_key_haptic_feedback("false"),
    pref_key_led_feedback("false"),
    pref_key_keyboard_wedge("false"),
    pref_key_intent_output("false"),
    pref_key_ip_output("false"),
    /**
     * From here on the defaults are mostly digit strings such as "0", "1" or "10". They are stored
     * as text, and any meaning they carry depends on the code that reads the key.
     */
    pref_key_aztec_inverse("0"),
    /**
     * Generic length pair with no symbology in the key. Symbology-specific pairs follow, and their
     * second value is not always "55": interleaved 2 of 5 defaults to "14" and "0", while codabar
     * defaults to "5" and "55".
     */
    pref_key_length1("2"),
    pref_key_length2("55"),
    pref_key_code_128_length1("0"),
    pref_key_code_128_length2("0"),
    pref_key_isbt_concatenation_mode("0"),
    pref_key_isbt_concatenation_redundancy("10"),
    pref_key_data_matrix_inverse("0"),
    pref_key_decode_mirror_images("0"),
    pref_key_supplemental_mode("0"),
    pref_key_user_programmable1("0"),
    pref_key_user_programmable2("0"),
    pref_key_supplemental_redundancy("10"),
    pref_key_upc_a_preamble("1"),
    pref_key_upc_e_preamble("1"),
    pref_key_upc_e1_preamble("1"),
    pref_key_supplemental_aim_id_format("1"),
    pref_key_bookland_isbn_format("0"),
    pref_key_coupon_report("1"),
    pref_key_qr_inverse("0"),
    pref_key_post_format("0"),
    pref_key_chinese_2_of_5_length1("11"),
    pref_key_chinese_2_of_5_length2("0"),
    pref_key_codabar_length1("5"),
    pref_key_codabar_length2("55"),
    pref_key_code_11_length1("4"),
    pref_key_code_11_length2("55"),
    pref_key_code_11_verify_check_digit("0"),
    pref_key_code_93_length1("4"),
    pref_key_code_93_length2("55"),
    pref_key_upc_composite_mode("0"),
    pref_key_discrete_2_of_5_length1("12"),
    pref_key_discrete_2_of_5_length2("0"),
    pref_key_gs1_databar_limited_security_level("3"),
    pref_key_han_xin_inverse("0"),
    pref_key_interleaved_2_of_5_length1("14"),
    pref_key_interleaved_2_of_5_length2("0"),
    pref_key_interleaved_2_of_5_verify_check_digit("0"),
    pref_key_i_2_of_5_security_level("1"),
    pref_key_matrix_2_of_5_length1("14"),
    pref_key_matrix_2_of_5_length2("0"),
    pref_key_msi_length1("4"),
    pref_key_msi_length2("55"),
    pref_key_check_digit("0"),
    pref_key_check_digit_scheme("1"),
    /**
     * Preamble and postamble default to empty strings rather than null. The same holds for the
     * data editing, intent name and hostname keys below, so defaultValue returns a non-null String
     * for all of them.
     */
    pref_key_preamble(""),
    pref_key_postamble(""),
    pref_key_post_scan_action("0"),
    pref_key_transmit_code_id_type("0"),
    pref_key_data_editing_toughpad_api(""),
    pref_key_data_editing_intent_output(""),
    pref_key_data_editing_keyboard_wedge(""),
    pref_key_data_editing_ip_output(""),
    pref_key_data_editing_encoding("22"),
    pref_key_trigger_mode("1"),
    /**
     * On/off switch ("true") kept under its own key, separate from the "50" period keys that
     * follow.
     */
    pref_key_decode_timeout("true"),
    pref_key_decode_timeout_period("50"),
    /**
     * The _DEVICE variants are separate keys whose names differ only by this suffix, case
     * included. pref_key_decode_timeout_period_DEVICE shares "50" with its partner, but
     * pref_key_picklist_mode_DEVICE holds "0" while pref_key_picklist_mode above holds "false".
     */
    pref_key_decode_timeout_period_DEVICE("50"),
    pref_key_picklist_mode_DEVICE("0"),
    pref_key_timeout_between_decodes("6"),
    pref_key_illumination_power_level("10"),
    pref_key_inverse_1d_mode("0"),
    pref_key_bar_codes_to_read("1"),
    /**
     * The only default here that is neither boolean text, digits nor empty. Integer.parseInt would
     * throw on it, and Boolean.parseBoolean would yield false.
     */
    pref_key_audio_feedback("default_beep"),
    pref_key_redundancy_level("1"),
    pref_key_security_level("1"),
    pref_key_intercharacter_gap_size("6"),
    pref_key_1d_quiet_zone_level("1"),
    pref_key_intent_action_name(""),
    pref_key_intent_category_name(""),
    pref_key_intent_delivery_type("0"),
    pref_key_protocol("0"),
    pref_key_hostname(""),
    /**
     * The port default is digit text. The trailing comma before the semicolon is legal in an enum
     * constant list and adds no constant.
     */
    pref_key_port("49152"),;

    /**
     * Assigned only by the constructor. Each constant passes a non-null literal, some of them
     * empty, so defaultValue never returns null.
     */
    private String defVal;

    PanScanParamN1(String defVal) {
        this.defVal = defVal;
    }

    @Override
    public String defaultValue() {
        return this.defVal;
    }
}
