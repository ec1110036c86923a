/* Stand-in for TedPermission 2.x (library not served here): the listener its callers implement. */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
