/*
 * Holds one static token field that any code can read or assign.
 */
package com.lanvonix.im;

public class Constants {
    public static String token;
}
