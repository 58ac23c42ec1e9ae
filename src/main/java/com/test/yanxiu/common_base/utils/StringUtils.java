/*
 * Static helper that joins a list of strings into one string with a separator between items.
 */
package com.test.yanxiu.common_base.utils;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with the separator: ["a","b"] gives "a,b"; null or empty gives "".
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The separator goes before every item except the first, so there is never a
                // trailing separator; a null item is appended as the text null.
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
