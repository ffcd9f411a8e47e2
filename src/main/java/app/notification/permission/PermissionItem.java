/*
 * Mutable holder for one permission name tracked by PermissionRequest.
 */
package app.notification.permission;

public final class PermissionItem {
	public String permission;
	
	public PermissionItem(String permission) {
		this.permission = permission;
	}
}
