/*
 * Holds one permission name: a fixed prefix followed by the application ID.
 */
package com.lanvonix.gphone.faceshow;

public final class Manifest {
    public static final class permission {
        public static final String faceshow="getui.permission.GetuiService."+BuildConfig.APPLICATION_ID;
    }
}
