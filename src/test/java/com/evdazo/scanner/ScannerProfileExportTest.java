/*
 * Checks the SQLite file the launcher writes for the reader app, and how
 * ScannerProfileDbHelper.storeProfile turns profile JSON into BarcodeParameters rows. The export
 * tests open the written file read-only through rows and exported. The value helper parses a
 * profile with Gson, stores it into an in-memory database and reads back one parameter. The
 * default device gets the N1 parameters, 171 rows per profile. A device switched by useX86 gets
 * one row per A2B2 constant.
 */
package com.evdazo.scanner;

import static com.evdazo.TestDevice.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.TestDevice;
import com.evdazo.manager.AppManager;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerProfileExportTest {

    /**
     * The launcher writes the export to this path under the reader app directory.
     */
    private static final File EXPORT = new File(TestDevice.BARCODE_READER_APP_DIR, "autoimport/all.dba");

    @Rule
    public final TestDevice device = new TestDevice();

    @Test
    public void launcherExportsProjectProfilesForBarcodeReaderApp() {
        startLauncher();
        assertTrue(EXPORT.exists());
        // The export exists and holds the project's three profiles.
        assertN1Export();

        // The same assertions after a reset and a fresh start show that a second export gives the
        // same rows.
        TestDevice.reset();
        startLauncher();
        assertN1Export();
    }

    private static void assertN1Export() {
        // ProfileList keeps the project order, and each profile's second column is true.
        assertEquals(List.of("DefaultProfile true", "Stock_Pick true", "Stock_Check true"), rows("SELECT * FROM ProfileList"));
        assertEquals(List.of("en_US"), rows("SELECT * FROM android_metadata"));
        // Each profile has 171 rows. ORDER BY puts Stock_Check before Stock_Pick here, unlike
        // ProfileList.
        assertEquals(List.of("DefaultProfile 171", "Stock_Check 171", "Stock_Pick 171"),
                rows("SELECT profile, count(*) FROM BarcodeParameters GROUP BY profile ORDER BY profile"));
        assertEquals("true", exported("Stock_Pick", "pref_key_code_128"));
        // Stock_Pick's Code 128 lengths come through as 4 and 55.
        assertEquals("4", exported("Stock_Pick", "pref_key_code_128_length1"));
        assertEquals("55", exported("Stock_Pick", "pref_key_code_128_length2"));
        assertEquals("false", exported("Stock_Pick", "pref_key_qr_code"));
        assertEquals("true", exported("Stock_Check", "pref_key_verify_check_digit"));
        assertEquals("true", exported("Stock_Check", "pref_key_report_check_digit"));
        assertEquals("1", exported("Stock_Check", "pref_key_picklist_mode"));
        // Codabar's minimum length is not set in Stock_Check, so it takes the enum's default
        // value.
        assertEquals(PanScanParamN1.pref_key_codabar_length1.defaultValue(), exported("Stock_Check", "pref_key_codabar_length1"));
    }

    @Test
    public void nonArmExportHoldsA2B2Parameters() {
        TestDevice.useX86(AppManager.BarcodeReaderMode.HID);
        startLauncher();
        // Each profile's row count equals the number of A2B2 constants.
        assertEquals(List.of("DefaultProfile " + PanScanParamA2B2.values().length, "Stock_Check " + PanScanParamA2B2.values().length,
                "Stock_Pick " + PanScanParamA2B2.values().length),
                rows("SELECT profile, count(*) FROM BarcodeParameters GROUP BY profile ORDER BY profile"));
        // A2B2 parameter names differ from N1, so the same Code 128 maximum of 55 appears under
        // another key.
        assertEquals("55", exported("Stock_Pick", "pref_key_code128_barcode_length_2"));
        assertEquals("1", exported("Stock_Check", "pref_key_code39_code39_check_digit_verification"));
    }

    @Test
    public void n1LengthsAreClampedWhereTheDeviceNeedsIt() {
        // Gson accepts the single-quoted names leniently, so the JSON needs no escaping.
        String profile = "{'symbologyConfigs': {'Code11': {'minLength': -3, 'maxLength': 80},"
                + " 'Codabar': {'minLength': 2, 'maxLength': 80}, 'Interleaved2Of5': {'minLength': 6, 'maxLength': 20}}}";
        // Code 11 goes from -3 to 0 and from 80 to 55. Codabar keeps 80. Interleaved 2 of 5 goes
        // from 6 and 20 to 0 and 55.
        assertEquals("0", value(profile, PanScanParamN1.pref_key_code_11_length1));
        assertEquals("55", value(profile, PanScanParamN1.pref_key_code_11_length2));
        assertEquals("80", value(profile, PanScanParamN1.pref_key_codabar_length2));
        assertEquals("0", value(profile, PanScanParamN1.pref_key_interleaved_2_of_5_length1));
        assertEquals("55", value(profile, PanScanParamN1.pref_key_interleaved_2_of_5_length2));
    }

    @Test
    public void n1SupplementalPreambleAndMsiScheme() {
        String firstConfigured = "{'symbologyConfigs': {'EAN_13': {'upcEan_supplemental': 'SUPPLEMENTAL_2'},"
                + " 'UPC_E0': {'upc_Preamble': 'ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR'}}}";
        // With the EAN_13 supplemental and the UPC_E0 preamble both set, the supplemental mode is
        // 0. With SUPPLEMENTAL_2 alone it is 1.
        assertEquals("0", value(firstConfigured, PanScanParamN1.pref_key_supplemental_mode));
        assertEquals("1", value("{'symbologyConfigs': {'EAN_13': {'upcEan_supplemental': 'SUPPLEMENTAL_2'}}}",
                PanScanParamN1.pref_key_supplemental_mode));
        // The UPC_E0 preamble ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR gives 2, and NO_PREAMBLE on
        // UPC_A gives 0.
        assertEquals("2", value(firstConfigured, PanScanParamN1.pref_key_upc_e_preamble));
        assertEquals("0", value("{'symbologyConfigs': {'UPC_A': {'upc_Preamble': 'NO_PREAMBLE'}}}", PanScanParamN1.pref_key_upc_a_preamble));

        String msi = "{'symbologyConfigs': {'MSI': {'msi_checkDigitNumber': 'MOD11_THEN_MOD10'}}}";
        // MOD11_THEN_MOD10 gives check digit 1 and scheme 0.
        assertEquals("1", value(msi, PanScanParamN1.pref_key_check_digit));
        assertEquals("0", value(msi, PanScanParamN1.pref_key_check_digit_scheme));
    }

    @Test
    public void n1PickListModes() {
        // Y gives 2 for the plain key and S gives 2 for the DEVICE key. X gives 0.
        assertEquals("2", value("{'pickListMode': 'Y'}", PanScanParamN1.pref_key_picklist_mode));
        assertEquals("2", value("{'pickListMode': 'S'}", PanScanParamN1.pref_key_picklist_mode_DEVICE));
        assertEquals("0", value("{'pickListMode': 'X'}", PanScanParamN1.pref_key_picklist_mode));
    }

    @Test
    public void a2b2NumberSystemFallsThroughToUpcE1() {
        TestDevice.useX86(AppManager.BarcodeReaderMode.HID);
        String e0None = "{'symbologyConfigs': {'UPC_E0': {'upc_Preamble': 'NO_PREAMBLE'}, 'UPC_E1': {'upc_Preamble': 'ADD_SYSTEM_CHAR'}}}";
        // UPC_E0 without a preamble falls through to UPC_E1's ADD_SYSTEM_CHAR, giving true.
        // Without a UPC_E1 entry the result is false.
        assertEquals("true", value(e0None, PanScanParamA2B2.pref_key_eanupc_upce_number_system_transmission));
        assertEquals("false", value("{'symbologyConfigs': {'UPC_E0': {'upc_Preamble': 'NO_PREAMBLE'}}}",
                PanScanParamA2B2.pref_key_eanupc_upce_number_system_transmission));
        // NO_PREAMBLE on UPC_A gives false for the UPC-A number system.
        assertEquals("false", value("{'symbologyConfigs': {'UPC_A': {'upc_Preamble': 'NO_PREAMBLE'}}}",
                PanScanParamA2B2.pref_key_eanupc_upca_number_system_transmission));
    }

    @Test
    public void a2b2CheckDigitsFormatsAndAddons() {
        TestDevice.useX86(AppManager.BarcodeReaderMode.HID);
        // ITALIAN_CIP_NOT_TRANSMITTED gives 3, while FRENCH_CIP_NOT_TRANSMITTED on Interleaved 2
        // of 5 gives 0.
        assertEquals("3", value("{'symbologyConfigs': {'Code39': {'checkDigit': 'ITALIAN_CIP_NOT_TRANSMITTED'}}}",
                PanScanParamA2B2.pref_key_code39_code39_check_digit_verification));
        assertEquals("0", value("{'symbologyConfigs': {'Interleaved2Of5': {'checkDigit': 'FRENCH_CIP_NOT_TRANSMITTED'}}}",
                PanScanParamA2B2.pref_key_interleaved2of5_check_digit_verification));
        assertEquals("1", value("{'symbologyConfigs': {'Codabar': {'startStopCharOption': 'ABCD_LOWER'}}}",
                PanScanParamA2B2.pref_key_codabar_start_stop_transmission));
        assertEquals("2", value("{'symbologyConfigs': {'MSI': {'msi_checkDigitNumber': 'DOUBLE_MOD10'}}}",
                PanScanParamA2B2.pref_key_msicode_check_digit_verification));
        assertEquals("1", value("{'symbologyConfigs': {'Telepen': {'telepenFormat': 'NUMERIC'}}}",
                PanScanParamA2B2.pref_key_telepen_format));

        // SUPPLEMENTAL_2 turns on only the 2 digit add-on. SUPPLEMENTAL_2_PLUS_5 also turns on the
        // 5 digit one.
        String addon2 = "{'symbologyConfigs': {'UPC_A': {'upcEan_supplemental': 'SUPPLEMENTAL_2'}}}";
        assertEquals("true", value(addon2, PanScanParamA2B2.pref_key_eanupc_addon2));
        assertEquals("false", value(addon2, PanScanParamA2B2.pref_key_eanupc_addon5));
        assertEquals("true", value("{'symbologyConfigs': {'EAN_8': {'upcEan_supplemental': 'SUPPLEMENTAL_2_PLUS_5'}}}",
                PanScanParamA2B2.pref_key_eanupc_addon5));
    }

    @Test
    public void a2b2PlesseyActivationNeedsItsConfig() {
        TestDevice.useX86(AppManager.BarcodeReaderMode.HID);
        // Listing Plessey as enabled is not enough. The value is true only when a Plessey config
        // entry exists, even an empty one.
        assertEquals("false", value("{'enabledSymbologies': ['Plessey']}", PanScanParamA2B2.pref_key_plessycode_activation));
        assertEquals("true", value("{'enabledSymbologies': ['Plessey'], 'symbologyConfigs': {'Plessey': {}}}",
                PanScanParamA2B2.pref_key_plessycode_activation));
    }

    /**
     * What storeProfile writes for param, with the profile read as the project file is.
     */
    private static String value(String profileJson, PanScanParam param) {
        // profileName T is inserted into the object. Stored under the prefix App, its rows belong
        // to profile App_T.
        ScannerProfile profile = new Gson().fromJson(profileJson.replaceFirst("\\{", "{'profileName': 'T', "), ScannerProfile.class);
        ScannerProfileDbHelper helper = new ScannerProfileDbHelper(RuntimeEnvironment.getApplication(), "rules.db");
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // onCreate builds the tables on the in-memory database before anything is stored.
        helper.onCreate(db);
        helper.storeProfile(db, "App", profile);
        try (Cursor cursor = db.rawQuery("SELECT value FROM BarcodeParameters WHERE profile = ? AND pref = ?",
                new String[]{"App_T", param.name()})) {
            // The parameter must have a row. A missing row fails here instead of returning null.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        } finally {
            // The database is closed only after the value has been read.
            db.close();
        }
    }

    private static String exported(String profile, String pref) {
        // Exactly one row must match each profile and pref pair.
        List<String> values = rows("SELECT value FROM BarcodeParameters WHERE profile = '" + profile + "' AND pref = '" + pref + "'");
        assertEquals(1, values.size());
        return values.get(0);
    }

    /**
     * Joins each result row's columns with single spaces. For example, a GROUP BY row reads
     * "Stock_Pick 171", because getString returns count(*) as text.
     */
    private static List<String> rows(String query) {
        List<String> rows = new ArrayList<>();
        // The file is opened read-only for each query and closed again by the try block.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(EXPORT.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
