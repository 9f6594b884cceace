// Stand-in for TedPermission 2.x (com.gun0912.tedpermission), not served: told whether all the
// asked permissions are granted, or which are not.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
