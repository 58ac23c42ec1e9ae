/*
 * Checks strings for mainland-style mobile numbers and for empty or "null" values.
 */
package com.lanvonix.lib.yx_basic_library.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YXStringUtil {

    /**
     * Eleven digits: a three-digit prefix, then eight more. "13812345678" matches; "15412345678"
     * fails because 154 is excluded.
     */
    private static Pattern mobileNoP = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0-9])|" +
            "(17[0-8])|(147|145))\\d{8}$");

    public static boolean isMobileNO(String mobilesNo) {
        boolean result = false;

        if (mobilesNo == null) {
            result = false;
        } else {
            Matcher m = mobileNoP.matcher(mobilesNo);
            result = m.matches();
        }

        return result;
    }

    private static final String NULL = "NULL";

    /**
     * True for null, "" or "null" in any case ("NuLl" counts); " null", at five characters, does
     * not.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() <= 4)
                && (str == null || "".equals(str) || NULL.equals(str.toUpperCase()));
    }
}
