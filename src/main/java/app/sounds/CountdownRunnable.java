/*
 * Drives the timer from state kept on the SoundService: remainingSeconds, tickEnabled,
 * stopRequested, its handler and binder, plus the static SoundService.playerManager. The runnable
 * keeps no count of its own and reads and updates those fields in place on each run.
 */
package app.sounds;

import org.greenrobot.eventbus.EventBus;

import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import events.TimerEvent;
import player.PlaybackTracker;

/**
 * The sleep timer's tick, run on the service's handler: callers set {@code remainingSeconds} and post it;
 * while a timer runs it counts one second down per run during playback, posts a {@link TimerEvent} and runs
 * again a second later while the service ticks. At 0 the timer has expired: everything pauses, and the
 * service refuses to resume until a new timer is set. A value below 0 means no timer.
 */
public final class CountdownRunnable implements Runnable {

    public final SoundService service;

    public CountdownRunnable(SoundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SoundService service = this.service;
        PlaybackTracker playerManager = SoundService.playerManager;
        // Example: at 3 with playback running, this run posts 2 and reschedules; while paused the
        // value stays 3 but is still posted.
        if (service.remainingSeconds > 0) {
            if (playerManager.playing) {
                service.remainingSeconds--;
            }
            EventBus.getDefault().post(new TimerEvent(service.remainingSeconds));
            if (service.remainingSeconds == 0) {
                service.binder.pauseAll();
                return;
            }
            // The expiring run has already returned, so the notification is refreshed only while
            // time remains.
            refreshNotification();
            if (service.tickEnabled) {
                // Removing queued copies first leaves a single pending tick, so a second post
                // elsewhere does not double the rate.
                service.handler.removeCallbacks(this);
                service.handler.postDelayed(this, 1000L);
            }
        } else {
            // With no timer or an expired one the value is still broadcast, but nothing is
            // rescheduled.
            EventBus.getDefault().post(new TimerEvent(service.remainingSeconds));
            refreshNotification();
        }
    }

    private void refreshNotification() {
        if (SoundService.playerManager.getItemCount() > 0 && !service.stopRequested) {
            service.updateNotification(service, SoundService.playerManager.playlist);
        }
    }
}
