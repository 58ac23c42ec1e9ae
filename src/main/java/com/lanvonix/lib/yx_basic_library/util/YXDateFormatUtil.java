/*
 * Rewrites date or time text from one pattern into another.
 */
package com.lanvonix.lib.yx_basic_library.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class YXDateFormatUtil {

    /**
     * Parses src with fromPattern and formats it with toPattern. Text that does not parse comes
     * back unchanged (null as ""), so the result is never null.
     */
    public static String translationBetweenTwoFormat(String src, String fromPattern, String toPattern) {
        try {
            // Fresh formatters are made on each call, in the default locale. For example,
            // "10:20:35" read with "HH:mm:ss" and written with "HH:mm" gives "10:20".
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(src));
        } catch (Exception e) {
            return src == null ? "" : src;
        }
    }
}
