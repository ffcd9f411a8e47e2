/*
 * Builds a themed alert dialog from a notification-permission layout whose cancel view, enable
 * button and switch each forward to the public listener field and then dismiss the dialog. The
 * click handlers read listener only when clicked, so the listener can be assigned after
 * construction. show() places the dialog at the bottom of the screen, 20dp up, on a transparent
 * background.
 */
package app.notification.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.ratedialog.dialog.ThemedDialogBuilder;

import calmenix.rainsounds.sleepsounds.R;

public final class NotificationPermissionDialog {
	/**
	 * Callbacks for the three controls, each called just before the dialog is dismissed.
	 */
	public interface PermissionDialogListener {
		void onCancel();
		
		void onEnable();
		
		void onSwitchChanged();
	}
	
	public PermissionDialogListener listener;
	public AlertDialog dialog;
	public Context context;
	
	public NotificationPermissionDialog(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission, null);
		TextView cancelView = (TextView) view.findViewById(R.id.dialog_notification_cancel);
		Button buttonEnable = (Button) view.findViewById(R.id.dialog_notification_enable);
		SwitchCompat buttonSwitch = (SwitchCompat) view.findViewById(R.id.dialog_notification_switch_permission);
		cancelView.setOnClickListener(new CancelClickListener(this));
		buttonEnable.setOnClickListener(new EnableClickListener(this));
		buttonSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this));
		AlertDialog.Builder builder = new ThemedDialogBuilder(context);
		builder.setView(view);
		dialog = builder.create();
	}
	
	public final void show() {
		try {
			// Nothing happens while the dialog is already showing, so repeated calls neither
			// re-show it nor reapply the window settings.
			if (dialog != null && !dialog.isShowing()) {
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				layoutParams.gravity = Gravity.BOTTOM;
				// Converts 20dp to pixels, rounded to the nearest pixel: at density 2.625 this is
				// 52.5 + 0.5 = 53, which becomes the offset from the bottom edge because gravity
				// is BOTTOM.
				layoutParams.y = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
				dialog.getWindow().setAttributes(layoutParams);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
