/*
 * Checks and requests storage access for an Activity; both methods judge access by
 * WRITE_EXTERNAL_STORAGE alone.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {

    // 需要运行的权限
    private static final String PERMISSIONS[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /*
     * 如果授权则返回true,反之false
     */
    public static boolean hasStoragePermission(Activity context) {
        int permission = PackageManager.PERMISSION_DENIED;
        try {
            // Any exception from the check is treated as not granted.
            permission = context.checkSelfPermission(PERMISSIONS[1]);
        } catch (Exception e) {
            return false;
        }
        return PackageManager.PERMISSION_GRANTED == permission;

    }

    /*
     * 如果没有授权则申请权限
     */
    public static void requestStoragePermission(Activity context) {
        try {
            // Both storage permissions are requested together with request code 1. The answer
            // arrives in the Activity's onRequestPermissionsResult, and exceptions are swallowed.
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(PERMISSIONS[1])) {
                // 申请权限
                context.requestPermissions(PERMISSIONS, 1);
            }
        } catch (Exception e) {
        }
    }

}
