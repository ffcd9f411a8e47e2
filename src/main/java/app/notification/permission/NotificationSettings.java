/*
 * Decides whether to prompt for notification access and sends the user either to a runtime
 * permission request or to a settings screen. requestNotificationPermission returns early when
 * access is already held; otherwise it shows the permission dialog only while a stored boolean
 * preference is true, and clears that preference first. Both dialog actions request the permission
 * at API 33 and above and open settings below that. The settings opener retries with the intent
 * from buildSettingsIntent when its first launch throws.
 */
package app.notification.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import compat.PermissionStatus;
import strings.StringDecoder;
import preferences.BooleanPreference;
import kotlin.reflect.KProperty;
import settings.SettingsStore;
import compat.PermissionChecker;

public final class NotificationSettings {
	/**
	 * Builds an intent whose data URI has the package name as its scheme-specific part and no
	 * fragment.
	 */
	public static Intent buildSettingsIntent(String packageName) {
		Intent intent = new Intent();
		intent.setAction(StringDecoder.decode("", ""));
		intent.setData(Uri.fromParts(StringDecoder.decode("", ""), packageName, null));
		return intent;
	}
	
	public static void openAppNotificationSettings(Activity activity) {
		Intent intent = new Intent();
		// A null activity does nothing, since both the package name and startActivity need it.
		if (activity != null) {
			String packageName = activity.getPackageName();
			try {
				// API 26 and above pass the package name as an extra; older versions use the
				// URI-based intent instead.
				if (Build.VERSION.SDK_INT >= 26) {
					intent.setAction(StringDecoder.decode("", ""));
					intent.putExtra(StringDecoder.decode("", ""), packageName);
				} else {
					intent = buildSettingsIntent(packageName);
				}
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				// The fallback is tried once, outside the try, so an exception from it reaches the
				// caller.
				activity.startActivity(buildSettingsIntent(packageName));
			}
		}
	}
	
	/**
	 * Permission name checked at API 33 and above; it is assigned once in the static block at the
	 * end of the class.
	 */
	public static final String permission;
	
	public static void requestNotificationPermission(AppCompatActivity activity) {
		// Below API 33 this check is skipped and counts as granted, which leaves the decision to
		// PermissionChecker.
		boolean hasNotificationPermission = true;
		if (Build.VERSION.SDK_INT >= 33) {
			// A result of 0 equals PackageManager.PERMISSION_GRANTED.
			hasNotificationPermission = PermissionStatus.check(activity, permission) == 0;
		}
		if (hasNotificationPermission && new PermissionChecker(activity).isGranted()) {
			return;
		}
		SettingsStore store = SettingsStore.INSTANCE;
		BooleanPreference showDialogPreference = SettingsStore.showNotificationDialog;
		KProperty<Object>[] properties = SettingsStore.delegatedProperties;
		// The preference is cleared before the dialog is built, so the dialog is not offered again
		// even if building it fails or the user cancels.
		if ((Boolean) showDialogPreference.getValue(store, properties[0])) {
			showDialogPreference.setValue(store, properties[0], Boolean.FALSE);
			NotificationPermissionDialog.PermissionDialogListener listener = new NotificationPermissionDialog.PermissionDialogListener() {
				@Override
				public final void onEnable() {
					if (Build.VERSION.SDK_INT >= 33) {
						String notificationPermission = StringDecoder.decode("", "");
						(activity != null ? new PermissionRequest(activity, new String[]{notificationPermission}) : new PermissionRequest(new String[]{notificationPermission})).requestPermissions();
					} else {
						NotificationSettings.openAppNotificationSettings(activity);
					}
				}
				
				@Override
				public final void onSwitchChanged() {
					if (Build.VERSION.SDK_INT >= 33) {
						String notificationPermission = StringDecoder.decode("", "");
						(activity != null ? new PermissionRequest(activity, new String[]{notificationPermission}) : new PermissionRequest(new String[]{notificationPermission})).requestPermissions();
					} else {
						NotificationSettings.openAppNotificationSettings(activity);
					}
				}
				
				@Override
				public final void onCancel() {}
			};
			try {
				NotificationPermissionDialog dialog = new NotificationPermissionDialog(activity);
				dialog.listener = listener;
				dialog.show();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	static {
		permission = StringDecoder.decode("", "");
	}
}
