/*
 * Stand-in for the tedpermission library, which no registry here serves: what a permission check
 * reports.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
