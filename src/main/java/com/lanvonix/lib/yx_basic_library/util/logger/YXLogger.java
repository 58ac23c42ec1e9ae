/*
 * Sends error and debug messages to the global Logger, always to logcat and to a CSV disk log when
 * inDiskLog is true. Every call clears Logger's adapters and adds them again, so the adapters in
 * place match only the latest call's flag. The public methods are static synchronized, so calls
 * through this class do not interleave their reset and log steps.
 */
package com.lanvonix.lib.yx_basic_library.util.logger;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;

public class YXLogger {

    /**
     * Built once on the first disk-log call and reused by later ones.
     */
    private static FormatStrategy fileFormatStrategy = null;

    public static synchronized void e(String TAG, String message, final Object... args) {
        e(false, TAG, message, args);
    }

    public static synchronized void e(boolean inDiskLog, String TAG, String message, final Object... args) {
        if (inDiskLog) {
            log(Type.Error, inDiskLog, TAG, message, args);
        } else {
            log(Type.Error, inDiskLog, TAG, message, args);
        }
    }

    public static synchronized void d(String TAG, String message, final Object... args) {
        d(false, TAG, message, args);

    }

    public static synchronized void d(boolean inDiskLog, String TAG, String message, final Object... args) {
        if (inDiskLog) {
            log(Type.Debug, inDiskLog, TAG, message, args);
        } else {
            log(Type.Debug, inDiskLog, TAG, message, args);
        }

    }

    private static void log(Type type, boolean inDiskLog, String TAG, String message, final Object... args) {
        if (TAG == null) {
            // A null tag falls back to "basic" so output always carries a tag.
            TAG = "basic";
        }

        // Adapters accumulate in Logger, so without clearing, each call would add more and repeat
        // every message.
        Logger.clearLogAdapters();
        if (inDiskLog) {
            if (fileFormatStrategy == null) {
                fileFormatStrategy = CsvFormatStrategy.newBuilder().build();
            }
            Logger.addLogAdapter(new DiskLogAdapter(fileFormatStrategy));
        }
        FormatStrategy formatStrategy = new YXFormatStrategy();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        switch (type) {
            case Error:
                // t sets a one-time tag that applies only to the log call that follows.
                Logger.t(TAG).e(message, args);
                break;
            case Debug:
                Logger.t(TAG).d(message, args);
                break;
        }
    }

    private enum Type {
        Debug, Error
    }
}
