package com.evdazo.scanner;

// name() is supplied by the implementing enums and serves as the preference key
interface PanScanParam {
    String name();
    /**
     * Defaults are strings, even for boolean and numeric settings.
     */
    String defaultValue();
}
