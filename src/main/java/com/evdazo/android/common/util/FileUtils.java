package com.evdazo.android.common.util;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies file into directory under the given name. An existing file of that name is only
     * replaced when overwrite is true.
     */
    public static void copyFileToDirectory(File file, File directory, String name, boolean overwrite) throws IOException {
        File target = new File(directory, name);
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            IOUtils.copy(in, out);
        }
    }
}
