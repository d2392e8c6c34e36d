/*
 * Holds the project's scanner profiles. The getter returns the live list, not a copy.
 */
package com.evdazo.android.common.util.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner profiles of the project.
 */
public class ScannerProfileRepository {

    private List<ScannerProfile> profiles = new ArrayList<>();

    public List<ScannerProfile> getAllProfiles() {
        return profiles;
    }
}
