/*
 * Logger format strategy that writes the message as is, with no header or border.
 */
package com.lanvonix.lib.yx_basic_library.util.logger;

import android.util.Log;

import com.orhanobut.logger.FormatStrategy;

/**
 * Writes each message as one plain logcat line.
 */
public class YXFormatStrategy implements FormatStrategy {
    @Override
    public void log(int priority, String tag, String message) {
        // priority is one of the Log level constants and is passed straight through.
        Log.println(priority, tag, message);
    }
}
