/*
 * Shows the sleep-timer menu: four preset durations, a custom option, an off option and cancel.
 * The activity is bound to SoundService through its base class. initListeners first runs two
 * signature-slice integrity checks that abort on a mismatch, then labels the presets and gives
 * each clickable view its own listener. A custom duration returns through onActivityResult.
 * applyTimer writes the new duration into the bound service, restarts its countdown, saves the
 * value when a mix is loaded, may resume playback, and always closes the screen.
 */
package calmenix.rainsounds.sleepsounds.fsounds.settime;

import android.content.Intent;
import android.widget.TextView;

import app.digest.DigestGuard;

import app.hash.HashGuard;

import navigation.ActivityNavigator;
import prefs.PreferenceStore;
import app.settime.CustomClickListener;
import app.settime.OffClickListener;
import app.settime.Preset1Listener;
import app.settime.Preset2Listener;
import app.settime.Preset3Listener;
import app.settime.Preset4Listener;
import app.settime.TimeCancelListener;

import strings.StringDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;

public class SetTimeActivity extends app.ui.base.ServiceBoundActivity
{
    public static final String EXTRA_MINUTES;
    public static final String PREF_KEY_TIMER;
    
    @Override
    public final void finish() {
        // Every finish gets the fade transition, including the one at the end of applyTimer.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    @Override
    public final void initListeners() {
        HashGuard hashGuard = HashGuard.INSTANCE;
        long modulus;
        // Compare part of the stored signature with the expected value; abort on mismatch.
        try {
            HashGuard guard = HashGuard.INSTANCE;
            // This is a 31-character slice. A shorter signature throws, and the catch turns that
            // into an abort.
            String signature = guard.getSignature(this).substring(479, 510);
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            modulus = 2;
            if (currentTimeMillis % modulus == 0L) {
                // On even milliseconds, indices 0 through a random limit below half the length are
                // compared. On odd milliseconds the whole arrays are compared.
                int limit = HashGuard.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        // 134217728 equals 0x8000000, so the XOR below is zero only when the
                        // prefix loop ran past limit. A mismatch leaves 16 and aborts.
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    HashGuard.INSTANCE.abort();
                    // The NullPointerException thrown here is caught by the catch below, which
                    // aborts again and rethrows.
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HashGuard.INSTANCE.abort();
            throw null;
        }
        DigestGuard digestGuard = DigestGuard.INSTANCE;
        try {
            DigestGuard guard = DigestGuard.INSTANCE;
            String signature = guard.getSignature(this).substring(872, 903);
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // The second check reuses modulus, which was set to 2 in the first try.
            if (System.currentTimeMillis() % modulus == 0L) {
                int limit = DigestGuard.random.nextInt(0, bytes.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    DigestGuard.INSTANCE.abort();
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                guard.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DigestGuard.INSTANCE.abort();
            throw null;
        }
        final TextView preset1View = this.findViewById(R.id.set_time_tv1);
        final TextView preset2View = this.findViewById(R.id.set_time_tv2);
        final TextView preset3View = this.findViewById(R.id.set_time_tv3);
        final TextView preset4View = this.findViewById(R.id.set_time_tv4);
        // The first, second and fourth labels fill a format string with a decoded value. The third
        // uses a fixed one-hour string.
        preset1View.setText(this.getString(R.string.set_time_minutes, StringDecoder.decode("", "")));
        preset2View.setText(this.getString(R.string.set_time_minutes, StringDecoder.decode("", "")));
        preset3View.setText(this.getString(R.string.set_time_one_hour));
        preset4View.setText(this.getString(R.string.set_time_hours, StringDecoder.decode("", "")));
        preset1View.setOnClickListener(new Preset1Listener(this));
        preset2View.setOnClickListener(new Preset2Listener(this));
        preset3View.setOnClickListener(new Preset3Listener(this));
        preset4View.setOnClickListener(new Preset4Listener(this));
        this.findViewById(R.id.set_time_custom_tv).setOnClickListener(new CustomClickListener(this));
        this.findViewById(R.id.set_time_off_tv).setOnClickListener(new OffClickListener(this));
        this.findViewById(R.id.set_time_cancel_layout).setOnClickListener(new TimeCancelListener(this));
    }

    /**
     * duration is written unchanged into the service's remainingSeconds. If the service is not
     * bound, nothing is changed, but the activity still finishes.
     */
    public final void applyTimer(int duration) {
        if (this.isBound) {
            SoundService service = this.soundService.getService();
            // Pending posts of the countdown runnable are removed before it is posted again, so an
            // earlier scheduled run does not fire alongside the new immediate one.
            service.handler.removeCallbacks(service.countdownRunnable);
            service.remainingSeconds = duration;
            service.handler.post(service.countdownRunnable);
            // The value is saved only while the tracker holds a playlist (mix). Single sounds
            // alone do not save it.
            if (SoundService.playerManager.playlist != null) {
                PreferenceStore.getInstance(this).putInt(PREF_KEY_TIMER, duration);
            }
            // A duration of 0 (off) never resumes playback. A positive duration resumes only when
            // sounds are loaded and currently paused. resumePlayback also requires
            // remainingSeconds to be nonzero, which the value just set satisfies.
            if (duration > 0) {
                if (SoundService.playerManager.getItemCount() > 0) {
                    if (!SoundService.playerManager.playing) {
                        this.soundService.resumePlayback();
                    }
                }
            }
        }
        finish();
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // A result without data leaves the timer unchanged and keeps this screen open.
        if (intent == null) {
            return;
        }
        if (requestCode == CustomClickListener.REQUEST_CODE) {
            // A missing extra reads as 0, which applyTimer handles like the off case: the
            // countdown is reset and nothing resumes.
            this.applyTimer(intent.getIntExtra(SetTimeActivity.EXTRA_MINUTES, 0));
        }
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_time;
    }
    
    @Override
    public final void initViews() {
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    }
    
    @Override
    public final void initData() {
    }
    
    @Override
    public final void onServiceReady() {
    }
    
    static {
        // Both keys are decoded once, when the class loads.
        PREF_KEY_TIMER = StringDecoder.decode("", "");
        EXTRA_MINUTES = StringDecoder.decode("", "");
    }
}
