/*
 * Receives the outcome of a permission request as lists of granted and denied names, either of
 * which may be null.
 */
package com.lanvonix.gphone.faceshow.util.permission;

import android.support.annotation.Nullable;

import java.util.List;

public interface OnPermissionCallback {
    void onPermissionsGranted(@Nullable List<String> granted);

    void onPermissionsDenied(@Nullable List<String> denied);
}
