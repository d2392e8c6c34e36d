package com.evdazo.android.common.util.scanner;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * A named scanner setting of the project: the symbologies it reads, their configuration and the
 * pick-list mode.
 */
public class ScannerProfile {

    private String profileName;
    private Set<ScannerSymbology> enabledSymbologies = EnumSet.noneOf(ScannerSymbology.class);
    private Map<ScannerSymbology, SymbologyConfig> symbologyConfigs = new EnumMap<>(ScannerSymbology.class);
    private String pickListMode = "";

    public String getProfileName() {
        return profileName;
    }

    public Set<ScannerSymbology> getEnabledSymbologies() {
        return enabledSymbologies;
    }

    /**
     * @return null when the profile configures nothing for the symbology
     */
    public SymbologyConfig getSymbologyConfig(ScannerSymbology symbology) {
        return symbologyConfigs.get(symbology);
    }

    public String getPickListMode() {
        return pickListMode;
    }
}
