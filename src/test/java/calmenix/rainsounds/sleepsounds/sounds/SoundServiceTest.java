/*
 * Exercises the playback service through the binder it returns from onBind, checking three things:
 * the static SoundService.playerManager tracker, the PlayEvent and TimerEvent posts on the default
 * EventBus, and the notification it posts under id 3023. setUp prepares the notification lookup
 * and the sound catalog before creating the service, then registers this instance so onPlay and
 * onTimer record event values in arrival order. Tests reach into each tracked player down to its
 * ExoPlayer core. They set the service's remainingSeconds directly to put the timer in a chosen
 * state and advance the main looper to run the posted countdown.
 */
package calmenix.rainsounds.sleepsounds.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sounds.SoundCatalog;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import calmenix.rainsounds.sleepsounds.R;
import events.PlayEvent;
import events.TimerEvent;
import model.SoundMix;
import player.MediaPlayerItem;
import player.PlaybackTracker;
import player.RoutingDataSourceFactory;

/**
 * The playback service through its binder, as the screens drive it: its hidden strings are blank here (the
 * notification manager's service name, the notification actions, the sound file names), see each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for every test, so both lists start empty and tests compare
     * whole ordered sequences.
     */
    private final List<Integer> playEvents = new ArrayList<>();
    private final List<Integer> timerEvents = new ArrayList<>();
    private SoundService service;
    private SoundService.SoundBinder binder;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Returns the manager the tests read notifications from; it is prepared before the service
        // exists because the class comment notes the service name the service asks for is blank
        // here.
        notifications = HiddenServiceName.answerWithNotifications(app);
        // The catalog is filled before any mix is looked up by id in mix().
        SoundCatalog.initSounds(app);
        // create() runs onCreate only; the service is never started, so the tests reach it only
        // through the binder.
        service = Robolectric.buildService(SoundService.class).create().get();
        binder = (SoundService.SoundBinder) service.onBind(new Intent(app, SoundService.class));
        // Registration comes after create, so only events posted by each test's binder calls are
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide; leaving this instance registered would keep delivering
        // events to a finished test.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlay(PlayEvent event) {
        playEvents.add(event.action);
    }

    @Subscribe
    public void onTimer(TimerEvent event) {
        timerEvents.add(event.seconds);
    }

    private SoundMix mix(int id) {
        return SoundCatalog.getMix(id).copy();
    }

    private void idle() {
        // idle() runs only what is already due and does not move the clock, so a plain post runs
        // but a one-second postDelayed does not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shownNotification() {
        // The assertNotNull fails early when nothing is posted; apply inflates the remote layout
        // into a real view tree so ids can be looked up.
        Notification notification = shadowOf(notifications).getNotification(3023);
        assertNotNull(notification);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void playingAMixGivesEachSoundALoopingPlayerOverTheRoutingSourceAndShowsTheMix() {
        SoundMix mix = mix(241);
        binder.playSound(mix);

        PlaybackTracker tracker = SoundService.playerManager;
        // Mix 241 yields three players, one per sound.
        assertEquals(3, tracker.getItemCount());
        assertTrue(tracker.playing);
        for (MediaPlayerItem item : tracker.players) {
            ExoPlayerImpl core = item.player.player;
            // A failing cast here means a player's source is no longer a LoopingMediaSource
            // wrapping a ProgressiveMediaSource.
            ProgressiveMediaSource media = (ProgressiveMediaSource) ((LoopingMediaSource) core.source).child;
            assertTrue(media.dataSourceFactory instanceof RoutingDataSourceFactory);
            assertTrue(core.playWhenReady);
        }
        // Exactly one PlayEvent is posted per playSound call, whatever the number of sounds.
        assertEquals(Arrays.asList(101), playEvents);
        View shown = shownNotification();
        assertEquals(mix.name, ((TextView) shown.findViewById(R.id.tv_sound_name)).getText().toString());
        assertNotNull(shown.findViewById(R.id.iv_timer));
    }

    @Test
    public void addingStopsAtEightPlayersAndASoundAlreadyPlayingIsNotAddedTwice() {
        binder.playSound(mix(201));
        List<model.Sound> all = SoundCatalog.getAllSounds();
        int added = 0;
        for (model.Sound sound : all) {
            // Capacity is checked before adding. Mix 201 puts in two sounds, and the first eight
            // catalog sounds include those two (addSound still answers 1 but adds nothing). Eight
            // calls therefore reach 2 + 6 = 8 players, and the ninth call is refused with 10.
            if (SoundService.playerManager.getItemCount() == 8) {
                assertEquals(10, binder.addSound(sound));
                break;
            }
            assertEquals(1, binder.addSound(sound));
            added++;
        }
        assertEquals(8, SoundService.playerManager.getItemCount());
        assertEquals(8, added); // two of the first eight were the mix's own sounds
        // Ten events: one from playSound plus one from each of the nine addSound calls, the
        // refused one included.
        assertEquals(10, playEvents.size());
    }

    @Test
    public void pauseAndResumeActOnEveryPlayerAndAnExpiredTimerBlocksResume() {
        binder.playSound(mix(201));
        playEvents.clear();

        binder.pauseAll();
        assertFalse(SoundService.playerManager.playing);
        for (MediaPlayerItem item : SoundService.playerManager.players) {
            assertFalse(item.player.player.playWhenReady);
        }
        // A remainingSeconds of 0 is an expired timer and resume is refused, while -1 lets it
        // through. The refused resume posts nothing, which leaves the sequence as pause 102 then
        // resume 101.
        service.remainingSeconds = 0;
        binder.resumePlayback();
        assertFalse(SoundService.playerManager.playing);

        service.remainingSeconds = -1;
        binder.resumePlayback();
        assertTrue(SoundService.playerManager.playing);
        for (MediaPlayerItem item : SoundService.playerManager.players) {
            assertTrue(item.player.player.playWhenReady);
        }
        assertEquals(Arrays.asList(102, 101), playEvents);
    }

    @Test
    public void removingTheLastSoundAndStoppingClearTheNotification() {
        SoundMix mix = mix(201);
        binder.playSound(mix);
        // Mix 201 holds two sounds; removing one keeps the notification, and removing the last
        // clears the tracker, stops playback and cancels the notification.
        binder.removeSound(mix.sounds.get(0));
        assertEquals(1, SoundService.playerManager.getItemCount());
        assertNotNull(shadowOf(notifications).getNotification(3023));
        binder.removeSound(mix.sounds.get(1));
        assertEquals(0, SoundService.playerManager.getItemCount());
        assertFalse(SoundService.playerManager.playing);
        assertNull(shadowOf(notifications).getNotification(3023));

        binder.playSound(mix);
        // stopService empties the tracker and drops the playlist. The expected sequence is play
        // 101, 102 at the last removal, play 101 again, then 102 at the stop.
        binder.stopService();
        assertEquals(0, SoundService.playerManager.getItemCount());
        assertNull(SoundService.playerManager.playlist);
        assertNull(shadowOf(notifications).getNotification(3023));
        assertEquals(Arrays.asList(101, 102, 101, 102), playEvents);
    }

    @Test
    public void theTimerCountsDownWhilePlayingAndPausesEverythingAtZero() {
        binder.playSound(mix(201));
        service.remainingSeconds = 65;
        // Posting the countdown runnable directly runs one tick at once. It takes 65 down to 64
        // and shows it as 01:04 (one minute, four seconds).
        service.handler.post(service.countdownRunnable);
        idle();
        assertEquals(Arrays.asList(64), timerEvents);
        TextView count = shownNotification().findViewById(R.id.count_down_tv);
        assertEquals("01:04", count.getText().toString());

        service.remainingSeconds = 2;
        // Two seconds of looper time run two more one-second ticks, 2 to 1 and then 1 to 0. At 0
        // every player pauses and 102 is posted, after which resume stays refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(64, 1, 0), timerEvents);
        assertFalse(SoundService.playerManager.playing);
        assertEquals(Arrays.asList(101, 102), playEvents);
        binder.resumePlayback();
        assertFalse(SoundService.playerManager.playing);
    }

    @Test
    public void theNotificationsPlayButtonResumesThroughTheControlReceiver() {
        binder.playSound(mix(201));
        // With -1 no timer is set, so the notification's resume is not refused by an expired
        // countdown.
        service.remainingSeconds = -1;
        binder.pauseAll();

        // The click sends the button's pending intent; idle() lets the control receiver handle it
        // on the main looper before the check.
        shownNotification().findViewById(R.id.iv_play_control).performClick();
        idle();
        assertTrue(SoundService.playerManager.playing);
    }
}
