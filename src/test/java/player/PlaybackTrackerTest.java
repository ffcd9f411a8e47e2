/*
 * Exercises the playback classes under Robolectric with the test Application: the volume a
 * MediaPlayerItem hands to its player, how PlaybackTracker copes with a mix whose only sound has
 * no file, and how trackPlayTime adds the running play time to the total kept in the preferences.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.SoundRepository;
import model.Sound;
import model.SoundMix;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void volumeIsClampedToTheRangeOfThePlayer() {
        MediaPlayerItem item = new MediaPlayerItem(app, new Sound(101, "Rain", "", 0, 50, 0, 0));
        // Volume is given out of 100 and reaches the player as a fraction: 30 becomes 0.3, while
        // 150 and -5 are clamped to 1 and 0.
        item.setVolume(30);
        assertEquals(0.3f, item.player.player.volume, 1e-6);
        item.setVolume(150);
        assertEquals(1f, item.player.player.volume, 0f);
        item.setVolume(-5);
        assertEquals(0f, item.player.player.volume, 0f);
    }

    @Test
    public void aSoundWhoseFileIsMissingIsPassedOverWhenPlayingAndReleasing() {
        PlaybackTracker tracker = new PlaybackTracker(app);
        ArrayList<Sound> sounds = new ArrayList<>(Arrays.asList(new Sound(101, "Rain", "no-such-sound", 0, 50, 0, 0)));
        tracker.loadPlaylist(app, new SoundMix(0, 1, "Gone", null, sounds, 0, 0, 0));
        // The missing file leaves an item whose player is null; resumeAll and releaseAll must pass
        // over it without throwing, and releasing empties the list.
        assertNull(tracker.players.get(0).player);
        tracker.resumeAll();
        tracker.releaseAll();
        assertEquals(0, tracker.getItemCount());
    }

    @Test
    public void playTimeAddsUpInThePreferencesAndAnImplausibleTotalRestarts() {
        PlaybackTracker tracker = new PlaybackTracker(app);
        SoundRepository.getInstance(app);
        SoundRepository.lastSync = 1_000_000_000L;
        // Play began 60,000 ms ago, so one minute is counted, and trackPlayTime then zeroes the
        // start time.
        PlaybackTracker.playStartMillis = System.currentTimeMillis() - 60_000L;
        tracker.trackPlayTime(app, false);
        assertEquals(0L, PlaybackTracker.playStartMillis);
        // The total is read back under KEY_LAST_SYNC and must equal the static lastSync, so both
        // the preferences file and the field are updated.
        long total = PreferenceStore.getInstance(app).preferences.getLong(SoundRepository.KEY_LAST_SYNC, 0L);
        assertEquals(SoundRepository.lastSync, total);
        // The old total of 1,000,000,000 plus one minute would be 1,000,060,000, far outside this
        // window, so the check holds only if the implausible total is dropped and counting
        // restarts; the 10,000 ms width allows for the time the test itself takes.
        assertTrue(total >= 144_060_000L && total < 144_070_000L);
    }
}
