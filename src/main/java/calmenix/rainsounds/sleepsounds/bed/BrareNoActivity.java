/*
 * Bedtime reminder settings screen. initData copies the enabled flag, time and repeat days from
 * DownloadPrefs into fields. initViews runs two text-slice checks, then builds the toolbar, time
 * label and seven day chips from those fields and may ask for notification permission.
 * initListeners wires the time picker, the switch, the save button and the day toggles. The fields
 * are the working copy. saveSettings writes them back to DownloadPrefs and to the preference
 * store, then either starts the background task or cancels the job. Back and up go through a
 * save-or-discard dialog while hasChanges is true.
 */
package calmenix.rainsounds.sleepsounds.bed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.download.DownloadPrefs;

import app.notification.permission.NotificationPermissionDialog;
import app.notification.permission.NotificationSettings;
import app.notification.permission.PermissionListener;

import app.ui.base.BaseActivity;
import app.ui.base.BaseDialogFragment;
import app.ui.base.CommonDialogFragment;

import brareno.BrareNoExitListener;
import brareno.BedTimePickListener;
import brareno.CancelBedJobTask;
import brareno.DayToggleListener;
import brareno.ReminderCheckedListener;
import brareno.ReminderSwitchListener;

import prefs.PreferenceStore;

import compat.PermissionChecker;

import compat.PermissionStatus;
import strings.StringDecoder;
import navigation.ActivityNavigator;

import time.TimeFormatter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import encoding.AppCharsets;

import tasks.BackgroundTask;

import integrity.IntegrityCheck;
import security.TamperCheck;
import calmenix.rainsounds.sleepsounds.R;

public class BrareNoActivity extends BaseActivity {

    /**
     * Working copy of the reminder settings. It is edited on screen and written back only by
     * saveSettings.
     */
    public boolean reminderEnabled;
    public int hour;
    public int minute;
    public boolean[] repeatDays;
    public TextView reminderTimeText;
    public View reminderTimeIcon;
    public View reminderTimeTitle;
    public View repeatLabel;
    public ArrayList<View> dayViews = new ArrayList<>();
    /**
     * When true, back and up ask whether to save before closing.
     */
    public boolean hasChanges = false;

    public static final String HOUR_EXTRA = StringDecoder.decode("", "");
    public static final String MINUTE_EXTRA = StringDecoder.decode("", "");

    @Override
    public final void initListeners() {
        findViewById(R.id.cl_reminder_time).setOnClickListener(new BedTimePickListener(this, 0));

        SwitchCompat switchBedRemind = findViewById(R.id.sw_bed_remind);
        findViewById(R.id.cl_bedtime_reminder).setOnClickListener(new ReminderSwitchListener(this, switchBedRemind));

        switchBedRemind.setChecked(reminderEnabled);
        switchBedRemind.setOnCheckedChangeListener(new ReminderCheckedListener(this));

        findViewById(R.id.iv_save).setOnClickListener(new BrareNoExitListener(this, 0));

        String name = StringDecoder.decode("", "");
        ActivityNavigator.logEvent(this, name);
    }

    @Override
    public final void initData() {
        DownloadPrefs.getInstance(this);
        reminderEnabled = DownloadPrefs.enabled;
        DownloadPrefs.getInstance(this);
        hour = DownloadPrefs.reminderHour;
        DownloadPrefs.getInstance(this);
        minute = DownloadPrefs.reminderMinute;
        DownloadPrefs.getInstance(this);
        // Cloned so toggling days on screen does not change DownloadPrefs.flags before a save.
        repeatDays = DownloadPrefs.flags.clone();
    }

    @Override
    public final void initViews() {
        // Compare a slice of the app's own text with the expected bytes; a mismatch or error ends in fail()
        TamperCheck verifierA = TamperCheck.INSTANCE;
        try {
            TamperCheck checkA = TamperCheck.INSTANCE;
            // substring(1546, 1577) takes 31 characters. Text shorter than 1577 characters throws,
            // and the catch below then calls fail().
            String acquired = checkA.readText(this).substring(1546, 1577);
            Charset charset = AppCharsets.DEFAULT;
            byte[] actualBytes = acquired.getBytes(charset);
            byte[] expectedBytes = "".getBytes(charset);

            // On an even millisecond only a prefix of random length is compared. Otherwise both
            // arrays must match in full.
            if (System.currentTimeMillis() % 2 == 0) {
                int checkLength = TamperCheck.RANDOM.nextInt(0, actualBytes.length / 2);
                boolean mismatch = false;

                for (int i = 0; i <= checkLength; i++) {
                    if (actualBytes[i] != expectedBytes[i]) {
                        mismatch = true;
                        break;
                    }
                }

                if (mismatch) {
                    verifierA.fail();
                    // This throw happens inside the try, so the catch below also runs. It calls
                    // fail() a second time before its own throw leaves initViews.
                    throw null;
                }

            } else {
                if (!Arrays.equals(expectedBytes, actualBytes)) {
                    checkA.fail();
                    throw null;
                }
            }

        } catch (Exception fallback) {
            fallback.printStackTrace();
            verifierA.fail();
            throw null;
        }

        IntegrityCheck verifierB = IntegrityCheck.INSTANCE;
        try {
            IntegrityCheck checkB = IntegrityCheck.INSTANCE;
            // Same kind of check as the first block, on the 31 characters at 1717..1748.
            String extracted = checkB.readText(this).substring(1717, 1748);
            Charset charset = AppCharsets.DEFAULT;
            byte[] realBytes = extracted.getBytes(charset);
            byte[] referenceBytes = "".getBytes(charset);

            // Same split as the first block: a random-length prefix on an even millisecond, the
            // whole slice otherwise.
            if (System.currentTimeMillis() % 2 == 0) {
                int dataLen = IntegrityCheck.RANDOM.nextInt(0, realBytes.length / 2);
                boolean anomaly = false;

                for (int i = 0; i <= dataLen; i++) {
                    if (realBytes[i] != referenceBytes[i]) {
                        anomaly = true;
                        break;
                    }
                }

                if (anomaly) {
                    verifierB.fail();
                    throw null;
                }

            } else {
                if (!Arrays.equals(referenceBytes, realBytes)) {
                    checkB.fail();
                    throw null;
                }
            }

        } catch (Exception fallback) {
            fallback.printStackTrace();
            verifierB.fail();
            throw null;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reminderTimeTitle = findViewById(R.id.tv_reminder_time_title);
        reminderTimeIcon = findViewById(R.id.iv_reminder_time);
        repeatLabel = findViewById(R.id.tv_repeat);

        reminderTimeText = findViewById(R.id.tv_reminder_time);
        reminderTimeText.setText(TimeFormatter.formatTime(hour, minute));

        // The seven chips are added in a fixed order. Chip i matches repeatDays[i], the
        // DayToggleListener index and bit i of the saved flags, so repeatDays must hold at least
        // seven entries.
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_1));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_2));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_3));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_4));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_5));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_6));
        dayViews.add(findViewById(R.id.tv_bed_reminder_day_7));

        for (int i = 0; i < dayViews.size(); i++) {
            if (repeatDays[i]) {
                dayViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_day_selected_bg));
            } else {
                dayViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_day_unselected_bg));
            }
            dayViews.get(i).setOnClickListener(new DayToggleListener(this, i));
        }

        // Applied once here so the controls start dimmed when the reminder is off.
        updateEnabledAppearance(reminderEnabled);

        // Runs each time the views are built, so a missing permission is asked for again on every
        // visit.
        checkNotificationPermission();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bed_reminder;
    }

    /**
     * On Android 13 and later, the notification runtime permission must be granted and
     * PermissionChecker must also report granted. On older versions only PermissionChecker is
     * consulted. Either failure opens the dialog.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean granted;
            granted = PermissionStatus.check(this, NotificationSettings.permission)
                    == PackageManager.PERMISSION_GRANTED;

            if (!granted || !new PermissionChecker(this).isGranted()) {
                showPermissionDialog();
            }
        } else {
            if (!new PermissionChecker(this).isGranted()) {
                showPermissionDialog();
            }
        }
    }

    /**
     * An IllegalStateException from building or showing the dialog is printed, and the screen
     * carries on without it.
     */
    private void showPermissionDialog() {
        PermissionListener callback = new PermissionListener(this);
        try {
            NotificationPermissionDialog dialog = new NotificationPermissionDialog(this);
            dialog.listener = callback;
            dialog.show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the working copy into DownloadPrefs statics and persists the enabled flag, hour,
     * minute and day bits. Then it either starts the background task when any day is selected or,
     * when none is, cancels the job for the current time.
     */
    public final void saveSettings() {
        DownloadPrefs.getInstance(this);
        DownloadPrefs.enabled = reminderEnabled;
        DownloadPrefs.getInstance(this);
        DownloadPrefs.reminderHour = hour;
        DownloadPrefs.getInstance(this);
        DownloadPrefs.reminderMinute = minute;
        DownloadPrefs.getInstance(this);
        DownloadPrefs.flags = repeatDays;

        DownloadPrefs prefs = DownloadPrefs.getInstance(this);

        PreferenceStore.from(this).putBoolean(DownloadPrefs.KEY_ENABLED, DownloadPrefs.enabled);
        PreferenceStore.from(this).putInt(DownloadPrefs.KEY_HOUR, DownloadPrefs.reminderHour);
        PreferenceStore.from(this).putInt(DownloadPrefs.KEY_MINUTE, DownloadPrefs.reminderMinute);

        // One bit per repeat day
        int encodedFlags = 0;
        for (int i = 0; i < DownloadPrefs.flags.length; i++) {
            if (DownloadPrefs.flags[i]) {
                encodedFlags |= (1 << i);
            }
        }
        PreferenceStore.from(this).putInt(DownloadPrefs.KEY_FLAGS, encodedFlags);

        boolean anyDaySelected = false;
        for (boolean day : repeatDays) {
            if (day) {
                anyDaySelected = true;
                break;
            }
        }

        // With no repeat day selected there is nothing to schedule, so the job for the current
        // hour and minute is cancelled instead.
        if (anyDaySelected) {

            new Thread(new BackgroundTask(this, 1)).start();
        } else {

            // The cancel task is given the reminder time converted to milliseconds.
            long millis = TimeFormatter.toMillis(hour, minute);

            new Thread(new CancelBedJobTask(this, millis)).start();
        }

    }

    /**
     * An alpha of 0.3 greys out the time and day controls when the reminder is off. The switch is
     * not in this list, so it stays fully visible.
     */
    public final void updateEnabledAppearance(boolean enabled) {
        float alpha = enabled ? 1.0f : 0.3f;

        reminderTimeTitle.setAlpha(alpha);
        reminderTimeIcon.setAlpha(alpha);

        repeatLabel.setAlpha(alpha);
        reminderTimeText.setAlpha(alpha);

        for (View dayView : dayViews) {
            dayView.setAlpha(alpha);
        }
    }

    /**
     * Save stores the settings and then closes. The dismiss callback closes without saving. Either
     * way the activity finishes.
     */
    public final void confirmDiscardChanges() {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(
                new BaseDialogFragment.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        saveSettings();
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                },
                getString(R.string.save_changes_message),
                getString(R.string.save_changes_save),
                getString(R.string.save_changes_discard)
        );
        dialog.showSafely(getSupportFragmentManager());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves the time unchanged.
        if (data == null) return;

        // Only request code 1012 updates the time. A missing extra falls back to 0, so a result
        // with neither extra shows 00:00.
        if (requestCode == 1012) {
            hour = data.getIntExtra(HOUR_EXTRA, 0);
            minute = data.getIntExtra(MINUTE_EXTRA, 0);
            reminderTimeText.setText(TimeFormatter.formatTime(hour, minute));
        }
    }

    @Override
    public final void onBackPressed() {
        if (hasChanges) {
            confirmDiscardChanges();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (hasChanges) {
                confirmDiscardChanges();
            } else {
                finish();
            }
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
