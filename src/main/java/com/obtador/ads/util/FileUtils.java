/*
 * Builds a File for a name resolved against a directory.
 */
package com.obtador.ads.util;

import java.io.File;

public class FileUtils {
    public static File getFile(File dir, String name) {
        return new File(dir, name);
    }
}
