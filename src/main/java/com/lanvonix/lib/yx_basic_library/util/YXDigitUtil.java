/*
 * Turns numeric text into display text.
 */
package com.lanvonix.lib.yx_basic_library.util;

public class YXDigitUtil {

    /**
     * A ratio as a rounded percentage: "0.35" gives "35%"; null or unparsable text gives "0%".
     */
    public static String floatToPercent(String ratio) {
        try {
            // Math.round rounds halves upward: "0.125" gives 12.5 and so "13%". Values above 1 are
            // not capped.
            return Math.round(Double.parseDouble(ratio) * 100) + "%";
        } catch (Exception e) {
            return "0%";
        }
    }
}
