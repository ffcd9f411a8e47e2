/*
 * Drives the notification permission dialog through its two entry points under Robolectric: the
 * bedtime screen's private checkNotificationPermission, reached by reflection, and
 * NotificationSettings.requestNotificationPermission. Each test takes the dialog the shadow
 * recorded last, presses its buttons or switch, and then checks what the screen started or asked
 * for. The shadow activity keeps its started intents and its last permission request across calls,
 * so the first test clears started activities before it checks that cancel starts nothing.
 */
package app.notification.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;
import settings.SettingsStore;

/**
 * The notification permission dialog, as the bedtime screen shows it (at the end of its initViews, behind
 * its signature checks) and as NotificationSettings shows it once. The permission's name is hidden (blank).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionDialogTest {
    /**
     * A single screen is opened through ExitTrap for each test instance, and both helpers below
     * act on it.
     */
    private final BrareNoActivity screen = ExitTrap.open(BrareNoActivity.class);

    /**
     * The method is private, so it is called by reflection; the helper then requires that a dialog
     * is showing.
     */
    private Dialog bedtimeScreenDialog() throws Exception {
        Method check = BrareNoActivity.class.getDeclaredMethod("checkNotificationPermission");
        check.setAccessible(true);
        check.invoke(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertAskedForThePermission() {
        // Both entry points must produce request code 100 with exactly one permission in the
        // array.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{NotificationSettings.permission}, request.requestedPermissions);
    }

    @Test
    public void bedtimeDialogOpensTheSettingsFirstAndAsksAfterADenialCancelCloses() throws Exception {
        Dialog dialog = bedtimeScreenDialog();
        dialog.findViewById(R.id.dialog_notification_enable).performClick();
        assertFalse(dialog.isShowing());
        // Before any denial is recorded, enable opens an activity instead of requesting the
        // permission, so the last request is still null.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getPackageName(), settings.getStringExtra(""));
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // once the user has denied it, the system asks for the permission itself
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(NotificationSettings.permission, true);
        // With the rationale flag set, the same dialog requests the permission when its switch is
        // checked, and checking the switch alone closes the dialog.
        dialog = bedtimeScreenDialog();
        ((CompoundButton) dialog.findViewById(R.id.dialog_notification_switch_permission)).setChecked(true);
        assertFalse(dialog.isShowing());
        assertAskedForThePermission();

        // Clearing what the first step started means a null next started activity below shows that
        // cancel launched nothing.
        shadowOf(screen).clearNextStartedActivities();
        dialog = bedtimeScreenDialog();
        dialog.findViewById(R.id.dialog_notification_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theOnceOnlyDialogAsksForThePermissionAndNeverShowsAgain() {
        NotificationSettings.requestNotificationPermission(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The due flag is already cleared once the dialog shows, before any button is pressed.
        assertFalse(SettingsStore.INSTANCE.isNotificationDialogDue());
        dialog.findViewById(R.id.dialog_notification_enable).performClick();
        assertFalse(dialog.isShowing());
        assertAskedForThePermission();

        // A second call shows nothing new, because the latest dialog is still the same instance.
        NotificationSettings.requestNotificationPermission(screen);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
