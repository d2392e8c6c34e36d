package com.evdazo.android.common.util.scanner;

import java.nio.charset.StandardCharsets;

public final class DecodeUtil {

    private DecodeUtil() {
    }

    /**
     * The bytes a reader delivered, as text.
     */
    public static String decodeBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
