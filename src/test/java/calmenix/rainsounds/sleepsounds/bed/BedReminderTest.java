/*
 * Tests the bedtime reminder screen BrareNoActivity and its job BedRemindService under
 * Robolectric. Taps on the switch, the days and save must schedule or cancel job 10 with its due
 * time in EXTRA_TIME. A started job posts notification 2023 and schedules the next reminder. The
 * screen comes from ExitTrap.open and is then given the views and day listeners that initViews
 * would set. The reminder settings are DownloadPrefs statics, reset before each test, and
 * scheduling finishes off the main thread, so awaitJob polls for the result.
 */
package calmenix.rainsounds.sleepsounds.bed;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.download.DownloadPrefs;
import app.download.NotificationHelper;
import brareno.BrareNoScheduler;
import brareno.DayToggleListener;
import calmenix.rainsounds.sleepsounds.R;
import strings.StringDecoder;
import time.TimeFormatter;

/**
 * The bedtime reminder: saving schedules job 10, switching off cancels it, the job posts the reminder.
 * The screen stops at its signature checks (see {@link ExitTrap#open}).
 */
@RunWith(RobolectricTestRunner.class)
public class BedReminderTest {
    /**
     * Index i is the view for Calendar.DAY_OF_WEEK i + 1, so index 0 is Sunday and index 6 is
     * Saturday; this matches the DAY_OF_WEEK - 1 lookup in the first test.
     */
    private static final int[] DAY_IDS = {R.id.tv_bed_reminder_day_1, R.id.tv_bed_reminder_day_2,
            R.id.tv_bed_reminder_day_3, R.id.tv_bed_reminder_day_4, R.id.tv_bed_reminder_day_5,
            R.id.tv_bed_reminder_day_6, R.id.tv_bed_reminder_day_7};

    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    @Before
    public void setUp() {
        // getInstance runs before the statics are set, so each test starts from these values: off,
        // 21:00 and no repeat days.
        DownloadPrefs.getInstance(app);
        DownloadPrefs.enabled = false;
        DownloadPrefs.reminderHour = 21;
        DownloadPrefs.reminderMinute = 0;
        DownloadPrefs.flags = new boolean[7];
    }

    @Test
    public void settingTimeAndDayThenSavingSchedulesJob10OnThatDay() throws Exception {
        BrareNoActivity screen = openReminderScreen();
        screen.findViewById(R.id.cl_bedtime_reminder).performClick();
        assertTrue(screen.reminderEnabled);
        Calendar target = Calendar.getInstance();
        // For a target that falls on a Monday, DAY_OF_WEEK is 2 and the click goes to dayViews
        // index 1.
        target.add(Calendar.DAY_OF_MONTH, 3);
        screen.dayViews.get(target.get(Calendar.DAY_OF_WEEK) - 1).performClick();

        // the picker's result; its two extras share one hidden key, so the screen reads back the last one
        Intent picked = new Intent().putExtra(BrareNoActivity.HOUR_EXTRA, 22).putExtra(BrareNoActivity.MINUTE_EXTRA, 5);
        // 1012 is passed as both the request code and the result code.
        screen.onActivityResult(1012, 1012, picked);
        assertEquals(5, screen.minute);

        screen.findViewById(R.id.iv_save).performClick();
        JobInfo job = awaitJob(true);
        // The expected time is the target day at the hour and minute the screen holds after
        // reading the result, with seconds and milliseconds zeroed.
        target.set(Calendar.HOUR_OF_DAY, screen.hour);
        target.set(Calendar.MINUTE, screen.minute);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        assertEquals(BedRemindService.class.getName(), job.getService().getClassName());
        assertEquals(target.getTimeInMillis(), job.getExtras().getLong(BrareNoScheduler.EXTRA_TIME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTimeWithoutADayIsRemindedOnceAtItsNextOccurrence() throws Exception {
        DownloadPrefs.enabled = true;
        BrareNoActivity screen = openReminderScreen();
        // a minute ago today has passed, so the reminder is due tomorrow
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, -1);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        screen.hour = due.get(Calendar.HOUR_OF_DAY);
        screen.minute = due.get(Calendar.MINUTE);
        // For example, at 10:30:45 the saved time is 10:29, and the job must be due at
        // 10:29:00.000 tomorrow.
        due.add(Calendar.DAY_OF_MONTH, 1);

        screen.findViewById(R.id.iv_save).performClick();
        assertEquals(due.getTimeInMillis(), awaitJob(true).getExtras().getLong(BrareNoScheduler.EXTRA_TIME));
        // when it has fired, no day asks for another
        new tasks.BackgroundTask(screen, 1).run();
        assertNull(jobs.getPendingJob(10));
    }

    @Test
    public void switchingOffAndSavingCancelsThePendingJob() throws Exception {
        DownloadPrefs.enabled = true;
        Arrays.fill(DownloadPrefs.flags, true);
        BrareNoActivity screen = openReminderScreen();
        // A pending job an hour ahead gives the save something to cancel.
        BrareNoScheduler.scheduleReminder(screen, System.currentTimeMillis() + 3_600_000L);
        assertNotNull(jobs.getPendingJob(10));

        screen.findViewById(R.id.cl_bedtime_reminder).performClick();
        screen.findViewById(R.id.iv_save).performClick();
        // awaitJob(false) waits until job 10 is gone and then returns null.
        assertNull(awaitJob(false));
        assertFalse(DownloadPrefs.enabled);
    }

    @Test
    public void unsavedDayChoiceLeavesTheSavedDaysAlone() {
        DownloadPrefs.enabled = true;
        BrareNoActivity screen = openReminderScreen();
        screen.dayViews.get(2).performClick();
        assertTrue(screen.repeatDays[2]);
        assertFalse(DownloadPrefs.flags[2]);
    }

    @Test
    public void jobPostsTheReminderNearItsTimeWhenOnAndSchedulesTheNext() throws Exception {
        Arrays.fill(DownloadPrefs.flags, true);
        DownloadPrefs.enabled = true;
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The subclass answers lookups by the service name that the job asks for.
        BedRemindService service = Robolectric.buildService(HostedBedRemindService.class).create().get();

        // A due time one minute ahead makes the job post notification 2023 and schedule the next
        // reminder for 21:00 from DownloadPrefs. onStartJob returns false, so the job reports no
        // work still running.
        assertFalse(service.onStartJob(params(System.currentTimeMillis() + 60_000L)));
        Notification reminder = shadowOf(notifications).getNotification(2023);
        assertEquals(NotificationHelper.CHANNEL_ID_ALT, reminder.getChannelId());
        assertEquals(R.layout.layout_notification_bed, reminder.contentView.getLayoutId());
        assertEquals(TimeFormatter.toMillis(21, 0), awaitJob(true).getExtras().getLong(BrareNoScheduler.EXTRA_TIME));

        notifications.cancelAll();
        // Notifications were cleared before these two calls, so the null check below covers both:
        // eleven minutes ahead, and a due time of now with the reminder switched off.
        service.onStartJob(params(System.currentTimeMillis() + 11 * 60_000L));
        DownloadPrefs.enabled = false;
        service.onStartJob(params(System.currentTimeMillis()));
        assertNull(shadowOf(notifications).getNotification(2023));
    }

    /** A JobService whose hidden service name is answered as the host would. */
    public static class HostedBedRemindService extends BedRemindService {
        @Override
        public Object getSystemService(String name) {
            // Ordinary names resolve through super; only a name that super answers with null falls
            // through to the thread-based choice.
            Object service = super.getSystemService(name);
            if (service != null) {
                return service;
            }
            // One hidden name stands for both services: the reminder is built on the main thread, the
            // next one scheduled on a worker thread.
            Class<?> type = Looper.myLooper() == Looper.getMainLooper() ? NotificationManager.class : JobScheduler.class;
            return getApplicationContext().getSystemService(type);
        }
    }

    private BrareNoActivity openReminderScreen() {
        BrareNoActivity screen = ExitTrap.open(BrareNoActivity.class);
        // the hidden name the scheduler asks for answers with the job scheduler
        Context base = screen.getBaseContext();
        // The wrappers are unwrapped down to the innermost context, whose ContextImpl shadow can
        // register a system service.
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService(StringDecoder.decode("", ""), jobs);
        // what initViews does after its checks, as far as the jobs need
        screen.reminderTimeTitle = screen.findViewById(R.id.tv_reminder_time_title);
        screen.reminderTimeIcon = screen.findViewById(R.id.iv_reminder_time);
        screen.repeatLabel = screen.findViewById(R.id.tv_repeat);
        screen.reminderTimeText = screen.findViewById(R.id.tv_reminder_time);
        for (int i = 0; i < DAY_IDS.length; i++) {
            View day = screen.findViewById(DAY_IDS[i]);
            screen.dayViews.add(day);
            // Each day view toggles the screen's repeatDays entry at its own index, as the
            // unsaved-day test shows.
            day.setOnClickListener(new DayToggleListener(screen, i));
        }
        return screen;
    }

    private JobInfo awaitJob(boolean present) throws InterruptedException {
        // Polls every 20 ms, up to 250 times (about five seconds), until job 10's presence
        // matches. It returns the pending job or null either way, leaving the check to the caller.
        for (int i = 0; i < 250 && (jobs.getPendingJob(10) != null) != present; i++) {
            Thread.sleep(20);
        }
        return jobs.getPendingJob(10);
    }

    private static JobParameters params(long time) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putLong(BrareNoScheduler.EXTRA_TIME, time);
        // The constructor is chosen by its parameter types, not a fixed signature. The first
        // declared constructor that takes a PersistableBundle is used: the bundle goes in its
        // slot, every int gets 10 (the job id), every boolean gets false and any other parameter
        // gets null.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (!Arrays.asList(types).contains(PersistableBundle.class)) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == PersistableBundle.class ? extras
                        : types[i] == int.class ? 10 : types[i] == boolean.class ? Boolean.FALSE : null;
            }
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        // Reached only when no declared constructor takes a PersistableBundle.
        throw new AssertionError("no JobParameters constructor");
    }
}
