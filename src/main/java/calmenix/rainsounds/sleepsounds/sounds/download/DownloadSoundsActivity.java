/*
 * Downloads the audio files behind one sound or one mix before playback can start. launch packs a
 * mix flag and an id into the intent. initData resolves them through SoundCatalog and builds the
 * downloader, handler and progress task. initListeners binds the views, or finishes if nothing was
 * resolved. initViews relies on downloadButton, which initListeners assigns, so initListeners must
 * run first. startDownloads queues only files not yet on disk and posts progressTask. resetState,
 * run from both finish and onDestroy, clears the downloading flag and removes that task.
 */
package calmenix.rainsounds.sleepsounds.sounds.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.BaseActivity;
import app.ui.base.BaseDialogFragment;
import app.ui.base.CommonDialogFragment;

import strings.StringDecoder;
import app.sounds.SoundCatalog;
import app.download.SoundDownloader;
import app.download.SoundRepository;
import events.SoundSelectedEvent;
import image.ImageLoader;
import model.Sound;
import model.SoundMix;
import network.NetworkUtils;
import tasks.ActivityTask;
import utils.DensityUtils;
import validator.Validator;
import verifier.Verifier;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;

public class DownloadSoundsActivity extends BaseActivity
        implements SoundDownloader.DownloadListener {

    /**
     * Intent extra keys that launch writes and initData reads; both sides must use these same
     * constants.
     */
    public static final String EXTRA_IS_MIX = StringDecoder.decode("", "");
    public static final String EXTRA_SOUND_ID = StringDecoder.decode("", "");

    /**
     * Exactly one of singleSound and mix is set by initData, chosen by the mix flag; when both
     * stay null the catalog lookup failed and the screen closes itself.
     */
    public Sound singleSound;
    public SoundMix mix;
    public SoundDownloader downloader;
    public Handler handler;
    public ActivityTask progressTask;
    /**
     * Set to 0 at the start of each download round; nothing else in this class reads or changes
     * it.
     */
    public int downloadCount;
    public TextView downloadButton;
    /**
     * True from startDownloads until resetState. It blocks a second download round, makes
     * confirmExit ask before leaving, and is required for onDownloadClicked to act.
     */
    public boolean downloading = false;


    /**
     * A SoundMix is checked first, then a Sound. Any other object gives an intent with no extras,
     * so initData reads flag false and id -1. The screen is started for a result with request code
     * 1015.
     */
    public static void launch(Activity activity, Object obj) {
        Intent intent = new Intent(activity, DownloadSoundsActivity.class);
        if (obj instanceof SoundMix) {
            SoundMix mix = (SoundMix) obj;
            intent.putExtra(EXTRA_IS_MIX, true);
            intent.putExtra(EXTRA_SOUND_ID, mix.id);
        } else if (obj instanceof Sound) {
            Sound sound = (Sound) obj;
            intent.putExtra(EXTRA_IS_MIX, false);
            intent.putExtra(EXTRA_SOUND_ID, sound.id);
        }
        activity.startActivityForResult(intent, 1015);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_download_sounds;
    }

    @Override
    public final void initViews() {
        // If initData resolved nothing, initListeners has already called finish and never assigned
        // downloadButton, so returning here avoids a null dereference.
        if (singleSound == null && mix == null) return;

        findViewById(R.id.iv_close).setOnClickListener(v -> confirmExit());
        // Taps are ignored while a round is running, so the button only restarts downloads after a
        // failure such as no network.
        downloadButton.setOnClickListener(view -> { if (!downloading) startDownloads(); });

        // Downloading begins as soon as the screen opens, with no tap needed.
        startDownloads();
    }

    @Override
    public final void initData() {
        // Integrity checks: on even milliseconds a random-length prefix of the key is compared,
        // otherwise the whole key.
        try {
            // Reads characters 714 to 744 (31 characters) of the Verifier key. Any exception,
            // including a key too short for this range, goes to the catch block and calls fail().
            String keyString = Verifier.INSTANCE.readKey(this).substring(714, 745);
            byte[] keyByteArray = keyString.getBytes(Charsets.UTF_8);
            byte[] decodeCompareArray = "".getBytes(Charsets.UTF_8);

            long startMillis = System.currentTimeMillis();
            if (startMillis % 2 == 0) {
                // The upper bound is exclusive. For a 31-byte key, lastIndex falls in 0..14, so
                // the first 1 to 15 bytes are compared.
                int lastIndex = Verifier.random.nextInt(0, keyByteArray.length / 2);
                boolean matches = true;
                for (int index = 0; index <= lastIndex; index++) {
                    if (keyByteArray[index] != decodeCompareArray[index]) {
                        matches = false;
                        break;
                    }
                }
                if (!matches) {
                    Verifier.INSTANCE.fail();
                }
            } else if (!Arrays.equals(decodeCompareArray, keyByteArray)) {
                Verifier.INSTANCE.fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Verifier.INSTANCE.fail();
        }

        try {
            // The same check against the Validator key, using characters 192 to 222.
            String keyString = Validator.INSTANCE.readKey(this).substring(192, 223);
            byte[] source = keyString.getBytes(Charsets.UTF_8);
            byte[] dest = "".getBytes(Charsets.UTF_8);

            long startTime = System.currentTimeMillis();
            if (startTime % 2 == 0) {
                int lastIndex = Validator.random.nextInt(0, source.length / 2);
                boolean matches = true;
                for (int i = 0; i <= lastIndex; i++) {
                    if (source[i] != dest[i]) {
                        matches = false;
                        break;
                    }
                }
                if (!matches) {
                    Validator.INSTANCE.fail();
                }
            } else if (!Arrays.equals(dest, source)) {
                Validator.INSTANCE.fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Validator.INSTANCE.fail();
        }
        // Missing extras default to false and -1. For a single sound, the id is used directly as
        // the lookup key into SoundCatalog.sounds.
        boolean isMix = getIntent().getBooleanExtra(EXTRA_IS_MIX, false);
        int sourceId = getIntent().getIntExtra(EXTRA_SOUND_ID, -1);
        if (isMix) {
            mix = SoundCatalog.getMix(sourceId);
        } else {
            singleSound = SoundCatalog.sounds.get(sourceId);
        }
        // The activity is passed both as the context and as the DownloadListener that receives
        // download callbacks.
        downloader = new SoundDownloader(this, this);
        handler = new Handler();
        // The same task instance is posted by startDownloads and removed by resetState, so both
        // must refer to this one object.
        progressTask = new ActivityTask(this, 1);
    }

    @Override
    public final void initListeners() {
        // Closes before any view lookup when neither a sound nor a mix was found.
        if (singleSound == null && mix == null) {
            finish();
            return;
        }
        setTransparentStatusBar();
        Group soundMixLayout = findViewById(R.id.group_mix);
        AppCompatImageView coverImageView = findViewById(R.id.iv_mix_cover);
        TextView mixSoundName = findViewById(R.id.tv_mix_sound_name);
        Group singleSoundLayout = findViewById(R.id.group_single_sound);
        AppCompatImageView soundIconImgView = findViewById(R.id.iv_sound_icon);
        downloadButton = findViewById(R.id.tv_download_action);

        downloadButton.setText(getResources().getString(R.string.free_download, StringDecoder.decode("", "")));

        // A mix takes precedence. Its group is shown, the single-sound group is hidden, and the
        // cover is drawn with 7dp rounded corners.
        if (mix != null) {
            soundMixLayout.setVisibility(View.VISIBLE);
            singleSoundLayout.setVisibility(View.GONE);
            ImageLoader.loadRounded(this, mix.picture.resId, coverImageView, DensityUtils.dpToPx(this, 7.0F));
            mixSoundName.setText(mix.name);
        } else if (singleSound != null) {
            soundMixLayout.setVisibility(View.GONE);
            singleSoundLayout.setVisibility(View.VISIBLE);
            soundIconImgView.setImageResource(singleSound.iconRes);
        }
    }

    /**
     * Clearing downloading lets a later confirmExit close the screen at once. Removing
     * progressTask drops any pending post of it on the handler.
     */
    public final void resetState() {
        downloading = false;
        downloader.setBufferSizes();
        handler.removeCallbacks(progressTask);
    }

    /**
     * When no download is running, the screen closes immediately. Otherwise a dialog asks first:
     * confirm finishes the screen, and dismiss leaves the download running.
     */
    public final void confirmExit() {
        if (!downloading) {
            finish();
            return;
        }
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(new BaseDialogFragment.DialogCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onDismiss() {
            }
        }
        ,getResources().getString(R.string.exit_confirm_desc)
        ,getResources().getString(R.string.exit)
        ,getResources().getString(R.string.continue_)
        );

        fragment.showSafely(getSupportFragmentManager());
    }

    /**
     * Back goes through the same confirmation as the close icon.
     */
    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * Acts only while downloading is true. A mix posts a selection event with true and the mix id;
     * a single sound posts false and its id. Both paths then finish.
     */
    public final void onDownloadClicked() {
        if (!downloading) return;
        if (mix != null) {
            EventBus.getDefault().post(new SoundSelectedEvent(true, mix.id));
            //play mix
            SoundMix soundMix = SoundRepository.getInstance(this).findById(mix.id);
            if (soundMix != null) {
                PlayActivity.start(this, soundMix);
            }
            finish();
        } else {
            EventBus.getDefault().post(new SoundSelectedEvent(false, singleSound.id));
            finish();
        }
    }

    /**
     * When offline, the retry snackbar is shown and downloading is left unchanged, so the button
     * still accepts a retry tap.
     */
    public final void startDownloads() {
        if (!NetworkUtils.isConnected(this)) {
            showRetrySnackbar();
            return;
        }
        downloadButton.setBackgroundResource(R.drawable.shape_free_download_bt);
        downloading = true;
        downloadCount = 0;

        // Queue only the sounds that are not downloaded yet.
        if (singleSound != null) {
            ArrayList<Sound> pending = new ArrayList<>();
            if (!SoundDownloader.isDownloaded(this, singleSound.fileName)) {
                pending.add(singleSound);
            }
            // The list may be empty if the file is already on disk; it is passed to the downloader
            // anyway.
            downloader.startDownloads(this, pending);
        } else {
            // Only missing files are queued. For example, a mix of 3 sounds with 2 already
            // downloaded queues a list of 1.
            ArrayList<Sound> pending = new ArrayList<>();
            for (Sound sound : mix.sounds) {
                if (!SoundDownloader.isDownloaded(this, sound.fileName)) {
                    pending.add(sound);
                }
            }
            downloader.startDownloads(this, pending);
        }
        // Starts progressTask on this activity's handler; resetState removes it again.
        handler.post(progressTask);
    }

    public final void showRetrySnackbar() {
        downloadButton.setBackgroundResource(R.drawable.shape_free_download_retry_bt);
        downloadButton.setText(getResources().getString(R.string.get_free_gift));
        String text = getResources().getString(R.string.check_your_internet_network_try_again);
        // The snackbar is created with empty text because its visible message comes from the
        // inflated custom layout.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The custom view is placed in front of the default snackbar content.
        LayoutInflater inflater = LayoutInflater.from(snackbar.getView().getContext());
        View snackView = inflater.inflate(R.layout.layout_snack_bar_network_failed, null);
        TextView snackText = snackView.findViewById(R.id.tv_snack_bar);
        snackText.setText(text);
        // Inserted at index 0 so the custom view sits first in the snackbar layout, filling it in
        // both directions.
        layout.addView(snackView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        snackbar.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public final void finish() {
        super.finish();
        resetState();
        // Uses the same fade animations as launch for a symmetric exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
