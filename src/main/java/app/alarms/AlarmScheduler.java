package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import logging.Logger;

import model.Preference;
import model.PreferenceDao;
import model.PreferenceDaoImpl;
import model.SystemIdInfo;
import model.SystemIdInfoDao;

import utils.Locks;

import work.SchedulerConfig;

/**
 * Schedules and cancels exact {@link android.app.AlarmManager} alarms for work specs.
 */
public final class AlarmScheduler {
    public static final String LOG_TAG = Logger.tagFor("Alarms");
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
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager != null) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    startAt,
                    pendingIntent);
        }
    }

    public static void scheduleAlarm(
            Context context,
            SchedulerConfig configuration,
            String workSpecId,
            long triggerAt) {

        WorkDatabase workDatabase = configuration.database;
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.m();
        SystemIdInfo preference = systemIdInfoDao.getSystemIdInfo(workSpecId);

        if (preference != null) {
            int alarmId = preference.systemId;
            cancelAlarm(context, workSpecId, alarmId);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            int alarmId;
            synchronized (Locks.class) {
                workDatabase.c();
                try {
                    Long value =
                            ((PreferenceDaoImpl)
                                            workDatabase
                                                    .l())
                                    .getLongValue("next_alarm_manager_id");
                    int nextAlarmManagerId = value != null ? value.intValue() : 0;
                    alarmId = nextAlarmManagerId;
                    int nextId = (nextAlarmManagerId == Integer.MAX_VALUE) ? 0 : nextAlarmManagerId + 1;
                    PreferenceDao preferenceDao = workDatabase.l();
                    Preference pref = new Preference("next_alarm_manager_id", nextId);
                    ((PreferenceDaoImpl) preferenceDao).insertPreference(pref);

                    workDatabase.j();
                } finally {
                    workDatabase.g();
                }
            }

            // Build the SystemIdInfo object
            preference = new SystemIdInfo(workSpecId, alarmId);
            // Perform the actual persistence operation
            systemIdInfoDao.insertSystemIdInfo(preference);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void cancelAlarm(
            Context context,
            String workSpecId,
            int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE ensures that the PendingIntent is null if it doesn't exist.
        int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE;
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                pendingIntentFlags);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(LOG_TAG,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId,
                            alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }
}
