/*
 * Reads the music stream's volume through AudioManager.
 */
package settings;

import android.content.Context;
import android.media.AudioManager;

/** Whether the device's media volume is off; video ads then load muted. */
public final class MuteSettings {
    private MuteSettings() {
    }

    public static boolean isMuted(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // No audio service counts as not muted; only a music volume of exactly 0 counts as muted.
        return audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
