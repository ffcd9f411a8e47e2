/*
 * Owns the players for one sound mix and measures how long they play. loadPlaylist releases the
 * previous set and builds one MediaPlayerItem per sound, keeping items and players in the same
 * order. resumeAll starts every player and opens a timed stretch; releaseAll stops them, closes
 * the stretch and forgets the mix. trackPlayTime keeps the start time in a static field shared by
 * all trackers, and adds each finished stretch to a running total in SoundRepository that is saved
 * to shared preferences.
 */
package player;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceStore;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;

import com.google.android.exoplayer2.SimpleExoPlayer;

import strings.StringDecoder;
import navigation.ActivityNavigator;
import model.Sound;
import model.SoundMix;

import java.util.LinkedList;
import java.util.Objects;

public final class PlaybackTracker
{
    public Context context;

    public LinkedList<Sound> items = new LinkedList<>();
    public LinkedList<MediaPlayerItem> players = new LinkedList<>();
    public SoundMix playlist;
    public boolean playing = false;
    /**
     * Zero means no stretch is being timed; any other value is the wall-clock millisecond time at
     * which the current stretch began.
     */
    public static long playStartMillis = 0;

    public PlaybackTracker(Context context)
    {
        this.context = context;
    }

    public final void trackPlayTime(Context context, boolean isPlaying)
    {
        // A stretch starts only when none is open, so repeated resumes keep the first start time.
        if (isPlaying && playStartMillis == 0)
        {
            // to start
            playStartMillis = System.currentTimeMillis();
        }
        else
        {
            if (!isPlaying && playStartMillis != 0)
            {
                // from end to pause
                long playTimeMillis = System.currentTimeMillis() - playStartMillis;

                Objects.requireNonNull(SoundRepository.getInstance(context));
                StringDecoder.get("", "");
                long playSeconds = playTimeMillis / 1000L;
                StringDecoder.get("", "");
                long playMinutes = playTimeMillis / 60000L;
                // The save below counts only durations from 1 to 999,999,999 ms, so zero or a
                // negative value from a clock change is dropped. For example, a stretch that
                // starts at 1,000,000 and stops at 1,400,000 gives 400,000 ms, which is added to
                // the total and saved.
                StringDecoder.get("", "");

                // save play time to shared preferences
                if (playTimeMillis <= 999999999L && playTimeMillis > 0L)
                {
                    // reset an implausibly large stored total
                    if (SoundRepository.lastSync > 999999999L)
                    {
                        SoundRepository.lastSync = 144000000L;
                    }
                    SoundRepository.lastSync += playTimeMillis;
                    StringDecoder.get("", "");
                    long totalSeconds = SoundRepository.lastSync / 1000L;
                    StringDecoder.get("", "");
                    long totalMinutes = SoundRepository.lastSync / 60000L;
                    StringDecoder.get("", "");
                    PreferenceStore store = PreferenceStore.getInstance(context);
                    String key = SoundRepository.KEY_LAST_SYNC;
                    long totalPlayTime = SoundRepository.lastSync;
                    SharedPreferences.Editor editor = store.preferences.edit();
                    editor.putLong(key, totalPlayTime);
                    // apply writes asynchronously, so the stored value may briefly lag behind
                    // SoundRepository.lastSync.
                    editor.apply();
                }

                // The start time is cleared on every stop, saved or not, so the next resume begins
                // a new stretch.
                playStartMillis = 0;
                // send events to track time
                if (playlist != null && playTimeMillis > 1000*60*5)
                {
                    // Stretches longer than 300,000 ms (five minutes) log an event for the current
                    // mix, so the 400,000 ms example above would log one.
                    ActivityNavigator.logEvent(context,
                        StringDecoder.get("", "") + SoundCatalog.getSoundKey(playlist.id)
                    );
                }
            }
            // from pause to pause
            // from end to end
        }
    }

    public final void resumeAll()
    {
        for (MediaPlayerItem item: this.players)
        {
            if (item.player == null) continue;
            if(!item.player.isPlaying())
            {
                // Players that are already playing are left alone, but every player's sync time is
                // stamped.
                item.player.setPlayWhenReady(true);
            }
            item.lastSyncMillis = System.currentTimeMillis();
        }
        this.playing = true;
        this.trackPlayTime(context, true);
    }

    /**
     * Release playlist.
     */
    public final void releaseAll()
    {
        for (MediaPlayerItem item: players)
        {
            SimpleExoPlayer p = item.player;
            if (p == null) continue;

            // Each inner player is released after construction has finished; entries whose build
            // failed have no player and are skipped.
            p.blockUntilConstructorFinished();

            p.player.release();
        }
        players.clear();
        items.clear();
        playing = false;
        // Timing stops before playlist is cleared, so a long stretch can still log its event
        // against this mix.
        this.trackPlayTime(context, false);
        playlist = null;
    }

    /**
     * Load playlist.
     * @param context - context.
     * @param list - playlist.
     */
    public final void loadPlaylist(Context context, SoundMix list)
    {
        // Releasing first records the previous mix's play time and frees its players; the new
        // players are prepared but do not play until resumeAll.
        releaseAll();
        playlist = list;
        for (Sound item: list.sounds)
        {
            MediaPlayerItem player = new MediaPlayerItem(context, item);
            // Items whose player failed to build are still added, so both lists keep the same
            // length and order.
            player.setVolume(item.volume);
            items.addLast(item);
            players.addLast(player);
        }
    }

    public final int getItemCount() {
        return players.size();
    }
}
