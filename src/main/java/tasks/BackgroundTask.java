/*
 * run loads the reminder settings through DownloadPrefs and computes the next matching time when
 * the reminder is on. It then hands that time, or 0, to CancelBedJobTask.
 */
package tasks;

import android.content.Context;

import java.util.Calendar;

import app.download.DownloadPrefs;

import brareno.CancelBedJobTask;
import time.TimeFormatter;

/**
 * Schedules the next bedtime reminder from the saved settings (hour, minute, repeat days), replacing
 * any pending one. Without a repeat day, or with the reminder off, nothing further is scheduled.
 * Callers pass mode 1, the only mode there is.
 */
public final class BackgroundTask implements Runnable {
    public final Context context;
    public final int mode;

    public BackgroundTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Called before the static fields are read; its return value is dropped.
        DownloadPrefs.getInstance(context);
        long next = 0;
        if (DownloadPrefs.enabled) {
            next = nextReminderTime(DownloadPrefs.reminderHour, DownloadPrefs.reminderMinute, DownloadPrefs.flags);
        }
        // cancels the pending job, then schedules the time given (a time of 0 schedules nothing)
        new CancelBedJobTask(context, next).run();
    }

    /**
     * The first hour:minute after now that falls on a repeat day, or 0 when no day is set. Day i of the
     * repeat days is the weekday Calendar numbers i + 1 (0 = Sunday), as the screen's day labels read.
     */
    private static long nextReminderTime(int hour, int minute, boolean[] days) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(TimeFormatter.toMillis(hour, minute));
        for (int i = 0; i < 7; i++) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 indexes days 0 to 6; days needs at
            // least 7 entries.
            if (days[next.get(Calendar.DAY_OF_WEEK) - 1]) {
                return next.getTimeInMillis();
            }
            // Example: at 23:00 Monday with hour 22 and only Wednesday set, toMillis gives Tuesday
            // 22:00, which is not set, and the next step returns Wednesday 22:00.
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0;
    }
}
