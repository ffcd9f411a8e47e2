/*
 * Dialog listener bound to an activity that handles the enable and switch actions in the same way.
 * At API 33 and above, it requests the permission when shouldShowRequestPermissionRationale
 * returns true. When that returns false, or below API 33, it opens the app's notification
 * settings. Cancel does nothing.
 */
package app.notification.permission;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import strings.StringDecoder;
import support.PermissionCompat;

public final class PermissionListener implements NotificationPermissionDialog.PermissionDialogListener {
	public final AppCompatActivity activity;
	
	public PermissionListener(AppCompatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEnable() {
		if (Build.VERSION.SDK_INT >= 33) {
			String[] permissions = {StringDecoder.decode("", "")};
			int withoutRationale = 0;
			for (int i = 0; i < permissions.length; i++) {
				if (!PermissionCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
					withoutRationale++;
				}
			}
			// With one permission the count is 0 or 1: a count of 0 means the rationale check
			// returned true, so a request is made, while 1 falls through to settings.
			if (withoutRationale != 1) {
				String permission = StringDecoder.decode("", "");
				(activity != null ? new PermissionRequest(activity, new String[]{permission}) : new PermissionRequest(new String[]{permission})).requestPermissions();
				return;
			}
		}
		NotificationSettings.openAppNotificationSettings(activity);
	}
	
	@Override
	public final void onSwitchChanged() {
		if (Build.VERSION.SDK_INT >= 33) {
			// Same decision as onEnable, so toggling the switch either way behaves like pressing
			// enable.
			String[] permissions = {StringDecoder.decode("", "")};
			int withoutRationale = 0;
			for (int i = 0; i < permissions.length; i++) {
				if (!PermissionCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
					withoutRationale++;
				}
			}
			if (withoutRationale != 1) {
				String permission = StringDecoder.decode("", "");
				(activity != null ? new PermissionRequest(activity, new String[]{permission}) : new PermissionRequest(new String[]{permission})).requestPermissions();
				return;
			}
		}
		NotificationSettings.openAppNotificationSettings(activity);
	}
	
	@Override
	public final void onCancel() {}
}
