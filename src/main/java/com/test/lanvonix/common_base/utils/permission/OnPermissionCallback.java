/*
 * Receives the results of a permission request as two lists, granted and denied, either of which
 * may be null.
 */
package com.test.lanvonix.common_base.utils.permission;

import android.support.annotation.Nullable;

import java.util.List;

public interface OnPermissionCallback {

    void onPermissionsGranted(@Nullable List<String> grantedPermissions);

    void onPermissionsDenied(@Nullable List<String> deniedPermissions);
}
