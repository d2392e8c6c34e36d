/*
 * Writes the app's scanner profiles into an SQLite database file and copies it into the Panasonic
 * reader's autoimport directory on external storage. initProfiles creates the single builder once,
 * and its constructor makes the directory. storeProfiles then fills the database in one
 * transaction, first with a DefaultProfile and its parameter defaults and then with every
 * repository profile, before it commits, closes and copies the file.
 */
package com.evdazo.scanner;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.common.util.FileUtils;
import com.evdazo.android.common.util.MclProjectContext;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerProfileRepository;
import com.evdazo.manager.AppManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ScannerProfileBuilder {
    private static final String TAG = "MCLDJ-ScanProfBuilder";

    /**
     * Once this is set, initProfiles does nothing more.
     */
    private static ScannerProfileBuilder scannerProfileBuilder = null;

    private final File AUTO_IMPORT_DIRECTORY = new File(AUTO_IMPORT_DIRECTORY_PATH);
    private static final String AUTO_IMPORT_DIRECTORY_PATH = "/sdcard/com.panasonic.mobile.barcodereader/autoimport";

    private static final String DBA_FILE_NAME = "all.dba";

    public static void initProfiles(MclProjectContext mclProjectContext) {
        if (scannerProfileBuilder == null) {
            scannerProfileBuilder = new ScannerProfileBuilder();
            scannerProfileBuilder.storeProfiles(mclProjectContext.getMclScannerProfileRepository(), mclProjectContext.getAppName());
        }
    }

    private ScannerProfileBuilder() {
        // A failed mkdirs is only logged, and storeProfiles still runs.
        if (!AUTO_IMPORT_DIRECTORY.exists()) {
            if (!AUTO_IMPORT_DIRECTORY.mkdirs()) {
                Log.e(TAG, "Fail to create autoimport directory");
            }
        }
    }

    private void storeProfiles(ScannerProfileRepository mclScannerProfileRepository, String appName) {
        ScannerProfileDbHelper helper = new ScannerProfileDbHelper(MclAndroidApplication.getAppContext(), DBA_FILE_NAME);
        final SQLiteDatabase db = helper.getWritableDatabase();
        // onCreate is called explicitly on the opened database before any inserts.
        helper.onCreate(db);
        // The raw BEGIN and COMMIT wrap every insert, so the inserts are committed together.
        db.execSQL("BEGIN TRANSACTION");

        // Add default profile
        db.execSQL("INSERT OR REPLACE INTO `ProfileList` VALUES('DefaultProfile','true')");

        final Class<? extends PanScanParam> panScanParamClass;
        // ARMEABI devices use the PanScanParamN1 parameters and all others use PanScanParamA2B2;
        // each enum constant becomes one DefaultProfile row holding its name and default value.
        if (AppManager.isARMEABI()) {
            panScanParamClass = PanScanParamN1.class;
        } else {
            panScanParamClass = PanScanParamA2B2.class;
        }
        PanScanParam[] barcodeParameters = panScanParamClass.getEnumConstants();
        for (PanScanParam barcodeParameter : barcodeParameters) {
            // INSERT OR REPLACE overwrites a row with the same key, so a rerun does not fail on
            // duplicates.
            db.execSQL("INSERT OR REPLACE INTO `BarcodeParameters` VALUES ('DefaultProfile','"+barcodeParameter.name()+"','"+barcodeParameter.defaultValue()+"');");
        }

        List<ScannerProfile> allProfiles = mclScannerProfileRepository.getAllProfiles();
        for (ScannerProfile p : allProfiles) {
            Log.d(this.getClass().getSimpleName(), p.getProfileName());
            helper.storeProfile(db, appName, p);
        }

        db.execSQL("COMMIT");
        db.close();

        try // Put the profiles in the file system for auto import
        {
            // Copies the closed database file, named all.dba, into the autoimport directory; a
            // failure is only logged, and the profiles then stay only in the app's own database.
            FileUtils.copyFileToDirectory(new File(db.getPath()), AUTO_IMPORT_DIRECTORY, DBA_FILE_NAME, true);
            Log.d(ScannerProfileBuilder.TAG, "DB file copied to autoimport directory");
        } catch (IOException e) {
            Log.e(ScannerProfileBuilder.TAG, "Fail to copy profiles to autoimport directory",e);
        }
    }
}
