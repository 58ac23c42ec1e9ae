/*
 * Adds app-level helpers: JSON parsing from assets with the application as context, and paths for
 * cached images on external storage.
 */
package com.lanvonix.gphone.faceshow.util;

import android.os.Environment;

import com.lanvonix.gphone.faceshow.FaceShowApplication;

import java.io.File;

public class FileUtils {

    public static <T> T parserJsonFromAssets(Class<T> clazz, String assetName) {
        // Passes the application instance, so callers do not need a context.
        return com.lanvonix.lib.yx_basic_library.util.areas.FileUtils.parserJsonFromAssets(clazz, assetName, FaceShowApplication.getInstance());
    }

    /**
     * Absolute path of fileName in "lanvonix/image/" on external storage (shared through the
     * FileProvider's "lanvonix/" entry). The directory is created when missing.
     */
    public static String getImageCatchPath(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "lanvonix/image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the directory is created; creating the file is left to the caller.
        return new File(dir, fileName).getAbsolutePath();
    }
}
