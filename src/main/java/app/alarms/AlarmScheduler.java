/*
 * Arms and cancels exact wake-up alarms that deliver a delay-met command for one work spec to
 * SystemAlarmService. scheduleAlarm is the entry point. It looks up the system id already stored
 * for the work spec, or takes a fresh one from a counter kept in the WorkDatabase preference table
 * and records it, then hands that id to setExactAlarm. The id is also the PendingIntent request
 * code, so setExactAlarm and cancelAlarm reach the same alarm only when both get the same id and
 * work spec.
 */
package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

import androidx.work.Logger;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;


/**
 * Schedules and cancels exact {@link android.app.AlarmManager} alarms for work specs.
 */
public final class AlarmScheduler {
    /**
     * Tag passed to the WorkManager Logger for the cancellation debug message.
     */
    public static final String LOG_TAG = Logger.tagWithPrefix("Alarms");
    /**
     * Replaces any pending alarm with the same request code and intent, because
     * FLAG_UPDATE_CURRENT reuses the existing PendingIntent; startAt is wall-clock milliseconds.
     */
    public static void setExactAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long startAt) {
        // Set up PendingIntent for the Alarm. FLAG_UPDATE_CURRENT ensures we can update the Intent
        // for subsequent updates to the alarm.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                createDelayMetIntent(context, workSpecId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager != null) {
            // RTC_WAKEUP measures startAt against System.currentTimeMillis and wakes the device if
            // it is asleep when that time comes. When getSystemService returns null, nothing is
            // scheduled and no error is raised.
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    startAt,
                    pendingIntent);
        }
    }

    public static void scheduleAlarm(
            Context context,
            WorkManagerImpl configuration,
            String workSpecId,
            long triggerAt) {

        WorkDatabase workDatabase = configuration.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.systemIdInfoDao();
        // A non-null row means an id was allocated on an earlier call, so the alarm is rescheduled
        // under that id instead of using up a new one.
        SystemIdInfo preference = systemIdInfoDao.getSystemIdInfo(workSpecId);

        if (preference != null) {
            int alarmId = preference.systemId;
            // Cancelling first drops the alarm already registered for this id before the new
            // trigger time is set.
            cancelAlarm(context, workSpecId, alarmId);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            int alarmId;
            // The class lock plus the transaction make the read-then-increment of the counter
            // atomic, so two concurrent callers cannot receive the same id.
            synchronized (IdGenerator.class) {
                workDatabase.beginTransaction();
                try {
                    Long value =
                            ((PreferenceDao_Impl)
                                            workDatabase
                                                    .preferenceDao())
                                    .getLongValue("next_alarm_manager_id");
                    // An absent counter means no id was ever handed out, so the first id is 0.
                    int nextAlarmManagerId = value != null ? value.intValue() : 0;
                    alarmId = nextAlarmManagerId;
                    // Wraps to 0 instead of overflowing: a stored Integer.MAX_VALUE yields that id
                    // and stores 0 next, while 41 yields 41 and stores 42.
                    int nextId = (nextAlarmManagerId == Integer.MAX_VALUE) ? 0 : nextAlarmManagerId + 1;
                    PreferenceDao preferenceDao = workDatabase.preferenceDao();
                    Preference pref = new Preference("next_alarm_manager_id", nextId);
                    ((PreferenceDao_Impl) preferenceDao).insertPreference(pref);

                    workDatabase.setTransactionSuccessful();
                } finally {
                    // If setTransactionSuccessful has not run, endTransaction rolls back, so an
                    // exception leaves the counter unchanged.
                    workDatabase.endTransaction();
                }
            }

            // Build the SystemIdInfo object
            preference = new SystemIdInfo(workSpecId, alarmId);
            // Perform the actual persistence operation
            systemIdInfoDao.insertSystemIdInfo(preference);
            // The mapping is persisted before the alarm is set, so a later scheduleAlarm for this
            // work spec reuses alarmId.
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    /**
     * Does nothing when no matching PendingIntent exists, so cancelling an id that was never
     * scheduled has no effect.
     */
    public static void cancelAlarm(
            Context context,
            String workSpecId,
            int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE ensures that the PendingIntent is null if it doesn't exist.
        int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE;
        // PendingIntent matching ignores extras, so the match rests on the request code alarmId
        // together with the intent's action and component.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                createDelayMetIntent(context, workSpecId),
                pendingIntentFlags);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(LOG_TAG,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId,
                            alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    // The delay-met command for SystemAlarmService (WorkManager's CommandHandler builds the same intent)
    private static Intent createDelayMetIntent(Context context, String workSpecId) {
        // Every call builds an equal intent for the same work spec, which is what lets cancelAlarm
        // find the PendingIntent created by setExactAlarm.
        return new Intent(context, SystemAlarmService.class)
                .setAction("ACTION_DELAY_MET")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
