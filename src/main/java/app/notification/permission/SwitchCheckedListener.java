/*
 * Reacts to every change of the dialog switch, on or off alike: it calls onSwitchChanged on the
 * dialog's listener when one is set, then dismisses the dialog. The new checked state is not
 * passed on.
 */
package app.notification.permission;

import android.widget.CompoundButton;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final NotificationPermissionDialog permissionDialog;
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		NotificationPermissionDialog.PermissionDialogListener listener = permissionDialog.listener;
		if (listener != null) {
			listener.onSwitchChanged();
		}
		permissionDialog.dialog.dismiss();
	}
	
	public SwitchCheckedListener(NotificationPermissionDialog permissionDialog) {
		this.permissionDialog = permissionDialog;
	}
}
