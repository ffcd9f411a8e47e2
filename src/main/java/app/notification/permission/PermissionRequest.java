/*
 * Filters a set of permissions down to those not yet granted and asks the system for the rest with
 * request code 100, through an activity or a fragment. requestPermissions rebuilds
 * pendingPermissions and overwrites permissions with the filtered names, so a second call checks
 * only what was missing before. It returns itself so calls can be chained.
 */
package app.notification.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import compat.PermissionStatus;
import strings.StringDecoder;
import support.PermissionCompat;

import java.util.ArrayList;
import java.util.Objects;

public final class PermissionRequest {
    public String[] permissions;
    public AppCompatActivity activity;
    public ArrayList<PermissionItem> pendingPermissions;
    public Fragment fragment;
    /**
     * The log tag is ByteBufferEncoder's simple name.
     */
    public static final String TAG = ByteBufferEncoder.class.getSimpleName();

    public PermissionRequest(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Leaves activity unset and sets fragment to null, so requestPermissions on such an instance
     * returns without doing anything.
     */
    public PermissionRequest(String[] permissions) {
        this.fragment = null;
        this.permissions = permissions;
    }

    public final PermissionRequest requestPermissions() {
        if (activity == null && fragment == null) return this;
        pendingPermissions = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            pendingPermissions.add(new PermissionItem(permission));
        }
        // Removals go to a copy, so the index loop over pendingPermissions is not shifted
        // mid-iteration.
        ArrayList<PermissionItem> tempPendingPermissions = new ArrayList<>(pendingPermissions);
        for (int i = 0; i < pendingPermissions.size(); i++) {
            PermissionItem permissionItem = pendingPermissions.get(i);
            boolean hasPermission = (activity != null ?
                    PermissionStatus.check(activity, permissionItem.permission) :
                    PermissionStatus.check(fragment.getContext(), permissionItem.permission)) ==
                    PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                // PermissionItem does not override equals, so remove matches by identity and drops
                // only this entry, even when names repeat.
                tempPendingPermissions.remove(permissionItem);
            } else {
                boolean rationale;
                if (activity != null) {
                    rationale = PermissionCompat.shouldShowRequestPermissionRationale(activity, permissionItem.permission);
                } else {
                    rationale = fragment.shouldShowRequestPermissionRationale(permissionItem.permission);
                }
                if (rationale) {
                    Objects.requireNonNull(permissionItem);
                }
            }
        }
        pendingPermissions = tempPendingPermissions;

        // permissions is replaced by the names left over; for example, [A, B] with A granted
        // becomes [B].
        permissions = new String[tempPendingPermissions.size()];
        for (int i = 0; i < pendingPermissions.size(); i++) {
            permissions[i] = pendingPermissions.get(i).permission;
        }

        // The request goes to the activity when it is set, otherwise to the fragment, and the
        // result arrives in that host's permission callback with code 100.
        if (pendingPermissions.size() != 0) {
            Log.i(TAG, StringDecoder.decode("", ""));
            if (activity != null) {
                PermissionCompat.requestPermissions(this.activity, permissions, 100);
            } else {
                fragment.requestPermissions(permissions, 100);
            }
        } else {
            Log.i(TAG, StringDecoder.decode("", ""));
        }
        return this;
    }

}
