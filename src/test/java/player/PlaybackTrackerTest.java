package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.SoundRepository;
import model.Sound;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void volumeIsClampedToTheRangeOfThePlayer() {
        MediaPlayerItem item = new MediaPlayerItem(app, new Sound(101, "Rain", "", 0, 50, 0, 0));
        item.setVolume(30);
        assertEquals(0.3f, item.player.b.volume, 1e-6);
        item.setVolume(150);
        assertEquals(1f, item.player.b.volume, 0f);
        item.setVolume(-5);
        assertEquals(0f, item.player.b.volume, 0f);
    }

    @Test
    public void playTimeAddsUpInThePreferencesAndAnImplausibleTotalRestarts() {
        PlaybackTracker tracker = new PlaybackTracker(app);
        SoundRepository.getInstance(app);
        SoundRepository.lastSync = 1_000_000_000L;
        PlaybackTracker.playStartMillis = System.currentTimeMillis() - 60_000L;
        tracker.trackPlayTime(app, false);
        assertEquals(0L, PlaybackTracker.playStartMillis);
        long total = PreferenceStore.getInstance(app).preferences.getLong(SoundRepository.KEY_LAST_SYNC, 0L);
        assertEquals(SoundRepository.lastSync, total);
        assertTrue(total >= 144_060_000L && total < 144_070_000L);
    }
}
