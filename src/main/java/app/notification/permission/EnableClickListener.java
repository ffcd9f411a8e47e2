/*
 * Handles clicks on the dialog's enable button: it calls onEnable on the dialog's listener when
 * one is set, then always dismisses the dialog.
 */
package app.notification.permission;

import android.view.View;

public final class EnableClickListener implements View.OnClickListener {
	public final NotificationPermissionDialog permissionDialog;
	
	@Override
	public final void onClick(View v) {
		NotificationPermissionDialog.PermissionDialogListener listener = permissionDialog.listener;
		if (listener != null) {
			listener.onEnable();
		}
		permissionDialog.dialog.dismiss();
	}
	
	public EnableClickListener(NotificationPermissionDialog permissionDialog) {
		this.permissionDialog = permissionDialog;
	}
}
