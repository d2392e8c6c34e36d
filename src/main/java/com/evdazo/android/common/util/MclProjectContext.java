/*
 * Reads project.json from the app's assets with Gson into a project that holds an app name and a
 * repository of scanner profiles.
 */
package com.evdazo.android.common.util;

import android.content.Context;

import com.evdazo.android.common.util.scanner.ScannerProfileRepository;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The loaded app project: its name and its scanner profiles, read from the project file in assets.
 */
public class MclProjectContext {

    public static final String PROJECT_FILE = "project.json";

    private String appName;
    /**
     * A file with no profile list keeps this empty repository.
     */
    private ScannerProfileRepository scannerProfileRepository = new ScannerProfileRepository();

    public static MclProjectContext load(Context context) throws IOException {
        // try-with-resources closes the asset stream even when parsing throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(PROJECT_FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, MclProjectContext.class);
        }
    }

    public String getAppName() {
        return appName;
    }

    public ScannerProfileRepository getMclScannerProfileRepository() {
        return scannerProfileRepository;
    }
}
