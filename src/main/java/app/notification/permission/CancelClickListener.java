/*
 * Handles clicks on the permission dialog's cancel view: it calls onCancel on the dialog's
 * listener when one is set, then dismisses the dialog either way.
 */
package app.notification.permission;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final NotificationPermissionDialog permissionDialog;
	
	@Override
	public final void onClick(View v) {
		NotificationPermissionDialog.PermissionDialogListener listener = permissionDialog.listener;
		if (listener != null) {
			listener.onCancel();
		}
		permissionDialog.dialog.dismiss();
	}
	
	public CancelClickListener(NotificationPermissionDialog permissionDialog) {
		this.permissionDialog = permissionDialog;
	}
}
