/*
 * Provides a decrypt hook that returns the reply body as is.
 */
package com.lanvonix.gphone.faceshow.util;

public class SysEncryptUtil {

    /**
     * Replies are not encrypted, so the body comes back unchanged.
     */
    public static String decryptDES(String body, String key) {
        return body;
    }
}
