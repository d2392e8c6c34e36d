/*
 * Saves barcode-scanner profiles into an SQLite database as text rows, turning one ScannerProfile
 * into one value per scanner parameter. The helper builds four tables when the database is first
 * created and rebuilds them on any version change, so stored rows do not survive a version bump.
 * storeProfile registers the profile in ProfileList, then picks one of two parameter enums
 * depending on AppManager.isARMEABI(). Through storeParamValue it writes one BarcodeParameters row
 * per constant of that enum. valueFor works out each value from the profile's enabled symbologies
 * and per-symbology configs, and falls back to the parameter's own default when no case applies or
 * the config it needs is absent.
 */
package com.evdazo.scanner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.MSICheckDigitNumber;
import com.evdazo.android.common.util.scanner.config.Standard2Of5Format;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.TelepenFormat;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;
import com.evdazo.manager.AppManager;

/**
 * Package-private helper that owns both the schema and the mapping from profile settings to
 * parameter rows; the caller passes the SQLiteDatabase into storeProfile, so this class does not
 * pick which handle the writes go through.
 */
class ScannerProfileDbHelper extends SQLiteOpenHelper{

    /**
     * Any change to this number makes the framework call onUpgrade or onDowngrade, and both of
     * them drop and recreate every table, so all saved profiles and parameter rows would be lost.
     */
    private static final int DATABASE_VERSION = 1;

    ScannerProfileDbHelper(Context context, String databaseName) {
        // The superclass receives a DatabaseContext built around the given context rather than the
        // context itself, so database operations done by SQLiteOpenHelper go through that wrapper;
        // the null cursor factory means the default cursor implementation is used.
        super(new DatabaseContext(context), databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // dropTables runs and commits as its own transaction before the create transaction begins;
        // without it, CREATE TABLE IF NOT EXISTS would silently keep any older table of the same
        // name with a different column layout.
        dropTables(database);
        // Table creation and the locale row are grouped between BEGIN and COMMIT so they are
        // applied as one unit after the drops have already been committed.
        database.execSQL("BEGIN TRANSACTION");
        createTables(database);
        populateInit(database);
        database.execSQL("COMMIT");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // onCreate calls dropTables again, so on upgrade the tables are dropped twice; the IF
        // EXISTS clause turns the second round into a no-op. No rows are migrated, so every
        // profile must be stored again after a version change.
        dropTables(database);
        onCreate(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Overriding this matters because the base SQLiteOpenHelper refuses a downgrade by
        // throwing, while here a lower version is handled by the same drop-and-rebuild path.
        onUpgrade(database, oldVersion, newVersion); //rebuilds the tables just like an upgrade
    }

    private void createTables(SQLiteDatabase database) {
        // android_metadata has a single locale column and no key, so nothing stops it from holding
        // several rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                "android_metadata (locale TEXT)");
        // ProfileList is keyed by the combined profile name built in storeProfile; enable is a
        // TEXT column holding the string 'true', not a boolean.
        database.execSQL("CREATE TABLE IF NOT EXISTS" +
                " ProfileList (profile TEXT PRIMARY KEY, enable TEXT)");
        // The primary key is (package, activity) and leaves out profile, so one package/activity
        // pair can be linked to at most one profile; this file never writes to this table.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                "ActivityList (profile TEXT, package TEXT, activity TEXT, PRIMARY KEY (package, activity))");
        // Keying on (profile, pref) means each parameter appears once per profile, so the INSERT
        // OR REPLACE in storeParamValue overwrites an earlier value instead of adding a duplicate
        // when a profile is stored again.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                "BarcodeParameters (profile TEXT, pref TEXT, value TEXT, PRIMARY KEY (profile, pref))");
    }

    private void dropTables(SQLiteDatabase database) {
        // The four drops share one transaction; no foreign keys are declared, so their order does
        // not matter.
        database.execSQL("BEGIN TRANSACTION");
        database.execSQL("DROP TABLE IF EXISTS android_metadata");
        database.execSQL("DROP TABLE IF EXISTS ProfileList");
        database.execSQL("DROP TABLE IF EXISTS ActivityList");
        database.execSQL("DROP TABLE IF EXISTS BarcodeParameters");
        database.execSQL("COMMIT");
    }

    private void populateInit(SQLiteDatabase database) {
        // android_metadata has no unique constraint, so OR REPLACE finds no conflict and simply
        // appends a row; the table holds just this one row only because onCreate drops it right
        // before recreating it.
        database.execSQL("INSERT OR REPLACE INTO `android_metadata` VALUES ("+ "'en_US'"+")");
    }

    void storeProfile(SQLiteDatabase database, String name, ScannerProfile profile){
        // The stored key becomes the given name, an underscore and the profile's own name, e.g.
        // "site" and "Default" give "site_Default"; this combined string is the profile value in
        // both ProfileList and every BarcodeParameters row. By Java string concatenation a null
        // name yields "null_Default" rather than an exception.
        name=name+"_"+profile.getProfileName();
        // The name is bound as an argument, not spliced into the SQL, and the enable flag is
        // always the literal 'true'; storing the same combined name again replaces the existing
        // row.
        database.execSQL("INSERT OR REPLACE INTO `ProfileList` VALUES(?,'true')", new Object[]{name});
        // The ABI check decides which parameter set is written: PanScanParamN1 (mapped by ordinal
        // in valueFor) or PanScanParamA2B2 (mapped by constant). Only one of the two sets is ever
        // written per call.
        if(AppManager.isARMEABI()){
            // Every constant of the enum gets a row, including those valueFor does not map; those
            // rows receive the constant's defaultValue().
            for(PanScanParamN1 param : PanScanParamN1.values()){
                storeParamValue(database,name, param, profile);
            }
        }else{
            for(PanScanParamA2B2 param : PanScanParamA2B2.values()){
                // Same loop for the other parameter set; each iteration is a separate INSERT OR
                // REPLACE, so a profile with N constants produces N parameter rows.
                storeParamValue(database,name, param, profile);
            }
        }

    }

    /**
     * The pref column stores the enum constant's name(), so renaming a constant changes the key
     * under which its value is saved. String.valueOf is given a String, so the Object overload
     * runs and a null result from valueFor is stored as the text "null".
     */
    private void storeParamValue(SQLiteDatabase database, String profileName, PanScanParam param, ScannerProfile scannerProfile){
        database.execSQL("INSERT OR REPLACE INTO `BarcodeParameters` VALUES (?,?,?);",
                new Object[]{profileName, param.name(), String.valueOf(valueFor(param,scannerProfile))});
    }

    /**
     * Results are strings: most cases turn a boolean into "true" or "false" by concatenating with
     * "", others return numeric codes such as "0", "1" or "2". Any case that breaks, and any
     * ordinal or constant with no case, ends at the final return of param.defaultValue(). Cases
     * that read a symbology config check getSymbologyConfig for null first, so a symbology with no
     * config keeps the parameter's default even if it is enabled.
     */
    private String valueFor(PanScanParam param, ScannerProfile scannerProfile) {
        if(param instanceof PanScanParamN1){
            //N1 parameters are matched by their position in PanScanParamN1
            switch (((PanScanParamN1) param).ordinal()){
                // Ordinal 0 and the skipped numbers (6, 10, 13 to 17, 25 to 29 and others) have no
                // case and fall to the default branch. Because the match is by position,
                // inserting, removing or reordering constants in PanScanParamN1 shifts every
                // mapping after the change.
                case 1:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Aztec) + "";
                // Ordinals 2 and 3 both report whether Code39 is enabled, so the two rows always
                // hold the same value.
                case 2:
                case 3:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code39) + "";
                case 4:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Trioptic39) + "";
                case 5:
                    // Ordinals 5, 7, 8 and 9 read the Code39 config; with no config they break and
                    // keep the default, even when Code39 is in the enabled set.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getConvertToCode32() + "";
                    }break;
                case 7:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        // Ordinals 7 and 8 read the same CheckDigit value: 7 stores whether it is
                        // enabled and 8 whether it is transmitted, both as "true" or "false".
                        return CheckDigit.isEnabled(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getCheckDigit())
                                + "";
                    }break;
                case 8:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getCheckDigit())
                                + "";
                    }break;
                case 9:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getCode39_fullAsciiConversion() + "";
                    }break;
                case 11:
                // Ordinals 11 and 12 both report Code128 enablement.
                case 12:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code128) + "";
                case 18:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Datamatrix) + "";
                case 19:
                    // "true" if any one of UPC_A, UPC_E0, UPC_E1, EAN_13 or UCC_EAN128 is enabled.
                    // EAN_8 is not in this list: a profile with only EAN_8 enabled gives "false"
                    // here but "true" at ordinal 23.
                    return (scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_A) ||
                            scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E0) ||
                            scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E1) ||
                            scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.EAN_13) ||
                            scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UCC_EAN128)) + "";
                case 20:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_A) + "";
                case 21:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E0) + "";
                case 22:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E1) + "";
                case 23:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.EAN_8) + "";
                case 24:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.EAN_13) + "";
                case 30:
                    // Ordinals 30 and 31 read the UPC-A conversion flag separately from the UPC_E0
                    // and UPC_E1 configs, and 32 reads EAN-13 conversion from the EAN_8 config.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0).getConvertToUpcA() + "";
                    }break;
                case 31:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1).getConvertToUpcA() + "";
                    }break;
                case 32:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8).getConvertToEAN13() + "";
                    }break;
                case 35:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.QRCode) + "";
                case 36:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.AustalianPostal) + "";
                case 38:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Codabar) + "";
                case 39:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getCodabar_clsiFormatting() + "";
                    }break;
                case 40:
                    // "true" only when the Codabar start/stop option is NOT_TRANSMITTED; every
                    // other option, such as TRANSMITTED or ABCD_UPPER, gives "false".
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null){
                        return (scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getStartStopCharOption()
                                == StartStopCharOption.NOT_TRANSMITTED) + "";
                    }break;
                case 41:
                    return scannerProfile.getEnabledSymbologies()
                            .contains(ScannerSymbology.Code11) + "";
                case 42:
                    // Ordinals 42, 71 and 75 store the config's check digit report value as
                    // returned, converted to text.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code11).getCheckDigitReport() + "";
                    }break;
                case 43:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code93) + "";
                case 44:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.CompositeAB) + "";
                case 45:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.CompositeC) + "";
                case 49:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Standard2Of5) + "";
                case 50:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSS) + "";
                case 51:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSS14) + "";
                case 52:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSSLimited) + "";
                case 53:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSSExpanded) + "";
                case 56:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Interleaved2Of5) + "";
                case 57:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5).getCheckDigit()) + "";
                    }break;
                case 58:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5).getConvertToEAN13() + "";
                    }break;
                case 60:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.JapanPostal) + "";
                case 62:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Matrix2Of5) + "";
                case 65:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5) != null){
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5).getCheckDigit()) + "";
                    }break;
                case 66:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Maxicode) + "";
                case 67:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Micro_PDF) + "";
                case 69:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.MicroQRCode) + "";
                case 70:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.MSI) + "";
                case 71:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI).getCheckDigitReport() + "";
                    }break;
                case 73:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.PDF417) + "";
                case 74:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.BritishPostal) + "";
                case 75:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.BritishPostal) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.BritishPostal).getCheckDigitReport() + "";
                    }break;
                case 78:
                case 79:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Postnet) + "";
                case 83:
                // Ordinals 83 and 155 share this mapping: pick list mode "Y" or "S" gives "2", "H"
                // gives "1", any other string gives "0". The match is case-sensitive, so "y" gives
                // "0"; a null mode would throw NullPointerException, since Java's switch on a
                // String rejects null.
                case 155:
                    switch (scannerProfile.getPickListMode()){
                        case "Y": case "S": return "2";
                        case "H": return "1";
                        default: return "0";
                    }
                case 100:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code128) != null){
                        // The minimum length is stored as returned, with no clamping.
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code128).getMinLength() + "";
                    }break;
                case 101:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code128) != null) {
                        // Only the upper bound is capped: a Code128 maximum of 80 is stored as
                        // "55", while 20 stays "20"; negative values are not raised to 0 as
                        // getConstrainedLength would do.
                        return Math.min(55, scannerProfile.getSymbologyConfig(ScannerSymbology.Code128).getMaxLength()) + "";
                    }break;
                case 106: {
                    //use the first UPC/EAN symbology that has a config
                    ScannerSymbology symbology = null;
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A) != null){
                        symbology = ScannerSymbology.UPC_A;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null){
                        symbology = ScannerSymbology.UPC_E0;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1) != null){
                        symbology = ScannerSymbology.UPC_E1;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8) != null){
                        symbology = ScannerSymbology.EAN_8;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_13) != null){
                        symbology = ScannerSymbology.EAN_13;
                    }
                    if(symbology != null) {
                        return scannerProfile.getSymbologyConfig(symbology).getUpcEan_supplemental()
                                != UpcEanSupplemental.NOT_USED ? "1" : "0";
                    }
                    break;
                }
                case 110:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A) != null) {
                        // Three-way code for each of UPC_A, UPC_E0 and UPC_E1 (ordinals 110 to
                        // 112): ADD_SYSTEM_CHAR gives "1", NO_PREAMBLE gives "0" and every other
                        // preamble gives "2".
                        UPCPreamble preamble = scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A).getUpc_Preamble();
                        if(preamble == UPCPreamble.ADD_SYSTEM_CHAR) return "1";
                        if(preamble == UPCPreamble.NO_PREAMBLE) return "0";
                        return "2";
                    }break;
                case 111:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null) {
                        UPCPreamble preamble = scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0).getUpc_Preamble();
                        if(preamble == UPCPreamble.ADD_SYSTEM_CHAR) return "1";
                        if(preamble == UPCPreamble.NO_PREAMBLE) return "0";
                        return "2";
                    }break;
                case 112:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1) != null) {
                        UPCPreamble preamble = scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1).getUpc_Preamble();
                        if(preamble == UPCPreamble.ADD_SYSTEM_CHAR) return "1";
                        if(preamble == UPCPreamble.NO_PREAMBLE) return "0";
                        return "2";
                    }break;
                case 120:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null) {
                        // Codabar, Code93, Standard 2 of 5 and MSI lengths (ordinals 120, 121,
                        // 125, 126, 128, 129, 138, 139) are stored unclamped.
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getMinLength() + "";
                    }break;
                case 121:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getMaxLength() + "";
                    }break;
                case 122:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11) != null) {
                        // Code11 lengths, and Matrix 2 of 5 lengths at 136 and 137, go through
                        // getConstrainedLength, so they always land in 0 to 55.
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11).getMinLength()) + "";
                    }break;
                case 123:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11).getMaxLength()) + "";
                    }break;
                case 125:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code93) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code93).getMinLength() + "";
                    }break;
                case 126:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code93) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code93).getMaxLength() + "";
                    }break;
                case 128:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5).getMinLength() + "";
                    }break;
                case 129:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5).getMaxLength() + "";
                    }break;
                case 132:
                    // Ordinals 132 and 133 are fixed at "0" and "55" whatever the profile holds.
                    return "0";
                case 133:
                    return "55";
                case 134:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        // Unlike ordinal 7, which stores "true" or "false", this stores the
                        // enabled check digit as the digit "1" or "0".
                        return (CheckDigit.isEnabled(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5).getCheckDigit()) ? 1 : 0) + "";
                    }break;
                case 136:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5).getMinLength()) + "";
                    }break;
                case 137:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5).getMaxLength()) + "";
                    }break;
                case 138:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI).getMinLength() + "";
                    }break;
                case 139:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI).getMaxLength() + "";
                    }break;
                case 140:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        // Ordinals 140 and 141 test different values: MOD_10 gives "0" here and
                        // "1" at 141, MOD11_THEN_MOD10 gives "1" here and "0" at 141, and any
                        // other value, such as DOUBLE_MOD10, gives "1" in both.
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI).getMsi_checkDigitNumber()
                                == MSICheckDigitNumber.MOD_10 ? "0" : "1";
                    }break;
                case 141:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI).getMsi_checkDigitNumber()
                                == MSICheckDigitNumber.MOD11_THEN_MOD10 ? "0" : "1";
                    }break;
                default:
                    // Ordinals with no case end up at the default return after the switch.
                    break;
            }
        }else if(param instanceof PanScanParamA2B2){
            // Here the switch is on the constant itself, so reordering PanScanParamA2B2 does not
            // change the mapping; a constant with no case reaches the default return.
            switch (((PanScanParamA2B2) param)){
                case pref_key_aztec_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Aztec) + "";
                case pref_key_code39_code39_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code39) + "";
                case pref_key_code39_troptic_code39_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Trioptic39) + "";
                case pref_key_code39_code39_check_digit_verification:
                    // The Code39 check digit is mapped to a verification code: either French CIP
                    // variant gives "2", either Italian CIP variant "3", either MOD_X variant "1"
                    // and anything else "0". A null CheckDigit would throw NullPointerException in
                    // this enum switch.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        CheckDigit checkDigit = scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getCheckDigit();
                        switch (checkDigit){
                            case FRENCH_CIP_NOT_TRANSMITTED:
                            case FRENCH_CIP_TRANSMITTED:
                                return "2";
                            case ITALIAN_CIP_TRANSMITTED:
                            case ITALIAN_CIP_NOT_TRANSMITTED:
                                return "3";
                            case MOD_X_TRANSMITTED:
                            case MOD_X_NOT_TRANSMITTED:
                                return "1";
                            default:
                                return "0";
                        }
                    }
                    break;
                case pref_key_code39_code39_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        // Only transmission is read here; whether the check digit is verified is
                        // stored by the previous case.
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39)
                                .getCheckDigit()) + "";
                    }
                    break;
                case pref_key_code39_code39_full_ascii_conversation:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code39).getCode39_fullAsciiConversion() + "";
                    }
                    break;
                case pref_key_code128_code128_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code128) + "";
                case pref_key_code128_gs1128_activation:
                    // The GS1-128 parameter reports the UCC_EAN128 symbology.
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UCC_EAN128) + "";
                case pref_key_datamatrix_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Datamatrix) + "";
                case pref_key_eanupc_upca_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_A) + "";
                case pref_key_eanupc_upce_activation:
                    // The UPC-E parameter is "true" if either UPC_E0 or UPC_E1 is enabled, while
                    // the UPC-E1 parameter below looks at UPC_E1 alone; a profile with only UPC_E1
                    // makes both "true".
                    return (scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E0) ||
                            scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E1)) + "";
                case pref_key_eanupc_upce1_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.UPC_E1) + "";
                case pref_key_eanupc_ean8_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.EAN_8) + "";
                case pref_key_eanupc_ean13_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.EAN_13) + "";
                case pref_key_codabar_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Codabar) + "";
                case pref_key_code11_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code11) + "";
                case pref_key_code93_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Code93) + "";
                case pref_key_gs1composite_c_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.CompositeC) + "";
                case pref_key_gs1composite_ab_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.CompositeAB) + "";
                case pref_key_standard2of5_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Standard2Of5) + "";
                case pref_key_gs1databar_omnidirectional_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSS14) + "";
                case pref_key_gs1databar_limited_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSSLimited) + "";
                case pref_key_gs1databar_expanded_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.RSSExpanded) + "";
                case pref_key_interleaved2of5_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Interleaved2Of5) + "";
                case pref_key_interleaved2of5_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5)
                                .getCheckDigit()) + "";
                    }
                    break;
                case pref_key_matrix2of5_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Matrix2Of5) + "";
                case pref_key_maxicode_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Maxicode) + "";
                case pref_key_pdf417_micropdf417_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Micro_PDF) + "";
                case pref_key_msicode_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.MSI) + "";
                case pref_key_pdf417_pdf417_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.PDF417) + "";
                case pref_key_postnet_activation:
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.Postnet) + "";
                case pref_key_code128_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code128) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code128)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_code128_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code128) != null) {
                        // As on the other path, only the Code128 maximum is capped at 55 and the
                        // minimum is stored as returned.
                        return Math.min(55, scannerProfile.getSymbologyConfig(ScannerSymbology.Code128)
                                .getMaxLength()) + "";
                    }
                    break;
                case pref_key_codabar_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getMinLength() + "";
                    }
                    break;
                case pref_key_codabar_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getMaxLength() + "";
                    }
                    break;
                case pref_key_code11_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11) != null) {
                        // Code11, Interleaved 2 of 5 and Matrix 2 of 5 lengths are clamped to 0 to
                        // 55; Code39, Code93, Codabar, Standard 2 of 5, MSI and Plessey lengths
                        // are stored as returned.
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11)
                                .getMinLength()) + "";
                    }
                    break;
                case pref_key_code11_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Code11)
                                .getMaxLength()) + "";
                    }
                    break;
                case pref_key_code39_code39_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code39)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_code39_code39_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code39)
                                .getMaxLength() + "";
                    }
                    break;
                case pref_key_code93_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code93) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code93)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_code93_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code93) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Code93)
                                .getMaxLength() + "";
                    }
                    break;
                case pref_key_standard2of5_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_standard2of5_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5)
                                .getMaxLength() + "";
                    }
                    break;
                case pref_key_interleaved2of5_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5)
                                .getMinLength()) + "";
                    }
                    break;
                case pref_key_interleaved2of5_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5)
                                .getMaxLength()) + "";
                    }
                    break;
                case pref_key_interleaved2of5_check_digit_verification:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5) != null) {
                        CheckDigit checkDigit = scannerProfile.getSymbologyConfig(ScannerSymbology.Interleaved2Of5)
                                .getCheckDigit();
                        // Only FRENCH_CIP_TRANSMITTED gives "2"; either MOD_X variant gives "1",
                        // and every other value, including FRENCH_CIP_NOT_TRANSMITTED, gives "0".
                        switch (checkDigit){
                            case FRENCH_CIP_TRANSMITTED:
                                return "2";
                            case MOD_X_TRANSMITTED:
                            case MOD_X_NOT_TRANSMITTED:
                                return "1";
                            default:
                                return "0";
                        }
                    }
                    break;
                case pref_key_matrix2of5_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5)
                                .getMinLength()) + "";
                    }
                    break;
                case pref_key_matrix2of5_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5) != null) {
                        return getConstrainedLength(scannerProfile.getSymbologyConfig(ScannerSymbology.Matrix2Of5)
                                .getMaxLength()) + "";
                    }
                    break;
                case pref_key_msicode_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_msicode_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI)
                                .getMaxLength() + "";
                    }
                    break;
                case pref_key_plessycode_activation:
                    // Unlike the other activation parameters, Plessey and Telepen are only read
                    // when a config for them exists; with no config the row gets the default even
                    // if the symbology is in the enabled set.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey) != null) {
                        return scannerProfile.getEnabledSymbologies()
                                .contains(ScannerSymbology.Plessey) + "";
                    }
                    break;
                case pref_key_telepen_activation:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Telepen) != null) {
                        return scannerProfile.getEnabledSymbologies()
                                .contains(ScannerSymbology.Telepen) + "";
                    }
                    break;
                case pref_key_eanupc_addon2:
                case pref_key_eanupc_addon5: {
                    //use the first UPC/EAN symbology that has a config
                    ScannerSymbology symbology = null;
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A) != null){
                        symbology = ScannerSymbology.UPC_A;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null){
                        symbology = ScannerSymbology.UPC_E0;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1) != null){
                        symbology = ScannerSymbology.UPC_E1;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8) != null){
                        symbology = ScannerSymbology.EAN_8;
                    }else if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_13) != null){
                        symbology = ScannerSymbology.EAN_13;
                    }
                    if(symbology != null) {
                        UpcEanSupplemental supplemental = scannerProfile.getSymbologyConfig(symbology)
                                .getUpcEan_supplemental();
                        UpcEanSupplemental addon = param == PanScanParamA2B2.pref_key_eanupc_addon2
                                ? UpcEanSupplemental.SUPPLEMENTAL_2
                                : UpcEanSupplemental.SUPPLEMENTAL_5;
                        //the addon is on when it is configured alone or together with the other one
                        if (supplemental != addon && supplemental != UpcEanSupplemental.SUPPLEMENTAL_2_PLUS_5) {
                            return "false";
                        } else {
                            return "true";
                        }
                    }
                    break;
                }
                case pref_key_eanupc_upce_transmitted_as_upca:
                    // Reads only the UPC_E0 config; UPC_E1's conversion setting has no effect on
                    // this parameter.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null){
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0).getConvertToUpcA() + "";
                    }
                    break;
                case pref_key_eanupc_upca_transmitted_as_ean13:
                    // The UPC-A and EAN-8 conversion parameters each read the conversion flag of
                    // their own symbology config.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A).getConvertToEAN13()
                                + "";
                    }
                    break;
                case pref_key_eanupc_ean8_transmitted_as_ean13:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.EAN_8).getConvertToEAN13()
                                + "";
                    }
                    break;
                case pref_key_eanupc_upca_number_system_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A) != null) {
                        // NO_PREAMBLE gives "false" and either system-character option gives
                        // "true". With no UPC_A config the case breaks to the default; any other
                        // preamble leaves this switch and continues into the UPC-E case below, so
                        // the stored value then comes from the UPC-E configs.
                        switch (scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_A).getUpc_Preamble()) {
                            case NO_PREAMBLE:
                                return "false";
                            case ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR:
                            case ADD_SYSTEM_CHAR:
                                return "true";
                            default:
                                break;
                        }
                    }else{
                        break;
                    }
                    //any other preamble falls through to the UPC-E check
                case pref_key_eanupc_upce_number_system_transmission:
                    // A system-character preamble on UPC_E0 gives "true" at once. Any other E0
                    // preamble, NO_PREAMBLE included, or a missing E0 config, moves on to UPC_E1,
                    // so E0 can make this "true" but never "false".
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0) != null) {
                        switch (scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E0).getUpc_Preamble()){
                            case ADD_SYSTEM_CHAR:
                            case ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR:
                                return "true";
                            default:
                                break;
                        }
                    }
                    //no system char on E0, so check E1
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1) == null){
                        break;
                    }
                    // E1's NO_PREAMBLE gives "false" and the system-character options "true"; any
                    // other preamble leaves the switch and continues into the Codabar verification
                    // case, so the value stored is then the Codabar check digit flag.
                    switch (scannerProfile.getSymbologyConfig(ScannerSymbology.UPC_E1).getUpc_Preamble()){
                        case NO_PREAMBLE:
                            return "false";
                        case ADD_SYSTEM_CHAR:
                        case ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR:
                            return "true";
                        default:
                            break;
                    }
                    //any other preamble falls through to the Codabar check
                case pref_key_codabar_check_digit_verification:
                    // Reached directly for the Codabar parameter or by fall-through from the
                    // number-system cases above; either way the value is whether the Codabar check
                    // digit is enabled, or the default when there is no Codabar config.
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null){
                        return CheckDigit.isEnabled(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar)
                                .getCheckDigit()) + "";
                    }
                    break;
                case pref_key_codabar_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null){
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar).getCheckDigit()) + "";
                    }
                    break;
                case pref_key_codabar_start_stop_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar) != null){
                        StartStopCharOption startStopCharOption = scannerProfile.getSymbologyConfig(ScannerSymbology.Codabar)
                                .getStartStopCharOption();
                        // NOT_TRANSMITTED gives "0", TRANSMITTED and ABCD_LOWER both "1",
                        // ABCD_UPPER "2", ABCD_TNE "3", DC1_DC4 "4". With no Codabar config the
                        // case breaks; an option not listed falls through into the Standard 2 of 5
                        // format case.
                        switch (startStopCharOption){
                            case NOT_TRANSMITTED:
                                return "0";
                            case TRANSMITTED:
                            case ABCD_LOWER:
                                return "1";
                            case ABCD_UPPER:
                                return "2";
                            case ABCD_TNE:
                                return "3";
                            case DC1_DC4:
                                return "4";
                            default:
                                break;
                        }
                    }else{
                        break;
                    }
                    //any other option falls through to the Standard 2 of 5 format
                case pref_key_standard2of5_format:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        Standard2Of5Format standard2Of5Format = scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5)
                                .getStandard2Of5Format();
                        // IDENTICON_6_START_STOP_BARS gives "0" and
                        // COMPUTER_IDENTICS_4_START_STOP_BARS gives "1"; any other format
                        // continues into the check digit verification case, where the Standard 2
                        // of 5 config is read again.
                        switch (standard2Of5Format){
                            case IDENTICON_6_START_STOP_BARS:
                                return "0";
                            case COMPUTER_IDENTICS_4_START_STOP_BARS:
                                return "1";
                            default:
                                break;
                        }
                    }else{
                        break;
                    }
                    //any other format falls through to the check digit verification
                case pref_key_standard2of5_check_digit_verification:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        CheckDigit checkDigit = scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5)
                                .getCheckDigit();
                        // Either MOD_X variant gives "1" and every other check digit gives "0"; no
                        // other verification codes are produced for Standard 2 of 5.
                        if (checkDigit != CheckDigit.MOD_X_TRANSMITTED && checkDigit != CheckDigit.MOD_X_NOT_TRANSMITTED) {
                            return "0";
                        }
                        return "1";
                    }
                    break;
                case pref_key_standard2of5_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5) != null) {
                        return CheckDigit.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Standard2Of5)
                                .getCheckDigit()) + "";
                    }
                    break;
                case pref_key_plessycode_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey) != null) {
                        // The Plessey check digit report value is stored as returned.
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey)
                                .getCheckDigitReport() + "";
                    }
                    break;
                case pref_key_plessycode_barcode_length_1:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey)
                                .getMinLength() + "";
                    }
                    break;
                case pref_key_plessycode_barcode_length_2:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey) != null) {
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.Plessey)
                                .getMaxLength() + "";
                    }
                    break;
                case pref_key_msicode_check_digit_verification:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        MSICheckDigitNumber msi_checkDigitNumber = scannerProfile.getSymbologyConfig(ScannerSymbology.MSI)
                                .getMsi_checkDigitNumber();
                        // On this path MOD_10 and MOD11_THEN_MOD10 both give "1" and DOUBLE_MOD10
                        // gives "2", unlike the N1 ordinals 140 and 141. Any other value falls
                        // through and stores the MSI check digit report instead; with no MSI
                        // config the case breaks to the default.
                        switch (msi_checkDigitNumber){
                            case MOD_10: return "1";
                            case DOUBLE_MOD10: return "2";
                            case MOD11_THEN_MOD10: return "1";
                            default: break;
                        }
                    }else{
                        break;
                    }
                    //any other value falls through to the check digit transmission
                case pref_key_msicode_check_digit_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.MSI) != null) {
                        // Reached directly or by fall-through from verification; stores the MSI
                        // check digit report as returned.
                        return scannerProfile.getSymbologyConfig(ScannerSymbology.MSI)
                                .getCheckDigitReport() + "";
                    }
                    break;
                case pref_key_telepen_format:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Telepen) != null) {
                        TelepenFormat telepenFormat = scannerProfile.getSymbologyConfig(ScannerSymbology.Telepen)
                                .getTelepenFormat();
                        // ASCII gives "0" and NUMERIC "1"; with no Telepen config the case breaks,
                        // while any other format falls through and stores whether QR Code is
                        // enabled.
                        switch (telepenFormat){
                            case ASCII: return "0";
                            case NUMERIC: return "1";
                            default: break;
                        }
                    }else{
                        break;
                    }
                    //any other format falls through to the QR code activation
                case pref_key_qrcode_activation:
                    // QR Code activation needs no config, so this case always returns, whether
                    // reached directly or by fall-through from the Telepen format case.
                    return scannerProfile.getEnabledSymbologies().contains(ScannerSymbology.QRCode) + "";
                case pref_key_code39_start_stop_transmission:
                    if(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39) != null) {
                        // The Code39 start/stop option is reduced to a single transmitted flag by
                        // StartStopCharOption.isTransmitted.
                        return StartStopCharOption.isTransmitted(scannerProfile.getSymbologyConfig(ScannerSymbology.Code39)
                                .getStartStopCharOption()) + "";
                    }
                    break;
                default:
                    // Constants without a case, such as any added later to PanScanParamA2B2, reach
                    // the default return below.
                    break;
            }
        }
        // Reached after every break, for unmatched ordinals or constants, and for a PanScanParam
        // that is neither of the two enums; the parameter supplies its own fallback value.
        return param.defaultValue();
    }

    // clamps the value to 0-55
    private int getConstrainedLength(int length) {
        // Used for Code11, Interleaved 2 of 5 and Matrix 2 of 5 lengths: -3 becomes 0, 60 becomes
        // 55 and 20 stays 20; the bounds 0 and 55 themselves are returned unchanged.
        if(length < 0 )
            return 0;
        if(length > 55)
            return 55;

        return length;
    }
}
