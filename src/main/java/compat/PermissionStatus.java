/*
 * Static pass-through to ContextCompat.checkSelfPermission; callers compare the returned int with
 * PERMISSION_GRANTED rather than getting a boolean.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Whether the app holds a permission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
public final class PermissionStatus {
    private PermissionStatus() {
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
