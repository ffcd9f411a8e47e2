/*
 * Shows the playback screen for one sound mix. The static start method stores the mix in a shared
 * static field and launches the screen. The lifecycle callbacks then wire up the views, build
 * looping pulse and background-pan animations, restore the mix from the intent or repository, load
 * the background image and a banner ad. Once the sound service is bound, onServiceReady starts the
 * mix if the player holds a different one, and resets the countdown to the stored timer length.
 * EventBus events keep the play icon, countdown text and sound chips current, and the animations
 * run only while playback is playing.
 */
package calmenix.rainsounds.sleepsounds.fsounds.play;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.BannerCache;
import ads.BannerAdListener;

import adconfig.AdConfigFactory;

import adrequest.AdRequestList;

import adposition.AdPosition;

import adunits.AdUnit;
import adunits.FallbackAdUnit;
import adunits.ManagedAdUnit;

import app.ui.base.ServiceBoundActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.download.SoundRepository;

import events.MixActionEvent;
import events.PlayEvent;
import events.SoundTagRefreshEvent;
import events.TimerEvent;

import time.TimeFormatter;
import integrity.SignatureCheck;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import listeners.BackClickListener;
import listeners.BannerCallback;
import listeners.ControlClickListener;
import listeners.PlayClickListener;

import loader.BannerLoader;

import model.SoundMix;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;


import selection.PlaySoundSelectListener;

import strings.StringFog;

import navigation.ActivityNavigator;
import prefs.PreferenceStore;
import utils.ScreenUtils;

import verification.PackageCheck;

public class PlayActivity extends ServiceBoundActivity {

    /**
     * Intent extra key for the mix index; start writes it and loadCurrentSound reads it back, with
     * -1 meaning absent.
     */
    public static final String extraIdKey = StringFog.decrypt("", "");
    /**
     * Shared across instances: start sets it, and loadCurrentSound only refills it when it is
     * null, so a recreated screen keeps showing the same mix.
     */
    public static SoundMix currentSound;

    public TextView nameView;
    public TextView countTimeView;
    public TextView countZeroView;
    public TextView timerHintView;
    public ImageView playButton;
    public SoundAdapter soundsAdapter;
    public ImageView backgroundView;
    /**
     * Countdown length read in initData, 1200 seconds by default; it is applied to the service
     * only when onServiceReady starts a different mix.
     */
    public int timerSeconds;
    /**
     * Filled by initListeners with the three pulse views; initViews turns each into an
     * AnimatorSet.
     */
    public ArrayList<View> animViews = new ArrayList<>();
    /**
     * One set per pulse view plus one background pan, so four sets with the three pulse views;
     * resumeAnimations and pauseAnimations walk this list.
     */
    public ArrayList<AnimatorSet> animators = new ArrayList<>();
    public LinearLayout bottomAdLayout;

    public static void start(Activity activity, SoundMix sound) {
        // Storing the id lets loadCurrentSound find the mix by id if the screen is later opened
        // without the index extra.
        SoundRepository.version = sound.id;
        currentSound = sound;
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra(extraIdKey, sound.index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.fade_out_long_time);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    public final void initViews() {
        // Relies on animViews and backgroundView already being set by initListeners; run earlier,
        // the loop adds nothing and the background step fails on a null view.
        for (int i = 0; i < animViews.size(); i++) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator alpha = ObjectAnimator.ofFloat(animViews.get(i), StringFog.decrypt("", ""), 0.3f, 0f);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            ValueAnimator scaleX = ObjectAnimator.ofFloat(animViews.get(i), StringFog.decrypt("", ""), 1f, 1.3f);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            ValueAnimator scaleY = ObjectAnimator.ofFloat(animViews.get(i), StringFog.decrypt("", ""), 1f, 1.3f);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.play(alpha).with(scaleX).with(scaleY);
            animatorSet.setInterpolator(null);
            // Each set runs 6000 ms with starts offset by i*2000, giving delays of 0, 2000 and
            // 4000 ms, so the three rings fade and grow at evenly spaced points of one cycle.
            animatorSet.setStartDelay(i * 2000);
            animatorSet.setDuration(6000);
            animators.add(animatorSet);
        }

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Pan width is three quarters of the screen height but at least 125% of the width; on
        // 1080x1920 that is max(1440, 1350) = 1440 px.
        int imageWidth = ScreenUtils.getScreenHeight(this) * 3 / 4;
        if (imageWidth < (int) (screenWidth * 1.25)) {
            // at least 125%
            imageWidth = (int) (screenWidth * 1.25);
        }
        backgroundView.getLayoutParams().width = imageWidth;
        // Animates from 0 to screenWidth - imageWidth, e.g. 1080 - 1440 = -360 px, then REVERSE
        // swings it back, 40 s each way, so the image edge never enters the screen.
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(backgroundView, StringFog.decrypt("", ""), 0, screenWidth - imageWidth);
        bgAnimator.setInterpolator(null);
        bgAnimator.setDuration(40000);
        bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bgAnimator.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bgAnimator);
        animators.add(animatorSet);

        ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
    }

    @Override
    public final void initData() {
        // Paired with unregister in onDestroy; the @Subscribe methods below only fire while
        // registered.
        EventBus.getDefault().register(this);
        loadCurrentSound();
        timerSeconds = PreferenceStore.getInstance(this).getInt(StringFog.decrypt("", ""), 20 * 60);
    }

    @Override
    public final void initListeners() {
        // Declared outside the first try so the second check reuses the same value of 2.
        long modulus;
        try {
            SignatureCheck signatureCheck = SignatureCheck.INSTANCE;
            // Takes the 31 characters at 628..658 of the read value; a value shorter than 659
            // throws, and the catch below treats that as a failure.
            String value = signatureCheck.readValue(this).substring(628, 659);
            Charset charset = StandardCharsets.UTF_8;
            byte[] actual = value.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            modulus = 2;
            // On even milliseconds only a random prefix is compared, otherwise the whole value
            if (currentTimeMillis % modulus == 0L) {
                // The prefix check compares indices 0..limit inclusive, with limit random in [0,
                // length/2). Only a full match leaves result at 0x8000000, so the XOR is zero; any
                // mismatch sets 16 and fails.
                int limit = SignatureCheck.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    signatureCheck.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                signatureCheck.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureCheck.INSTANCE.fail();
            throw null;
        }
        // Same check pattern as above, applied to the value read by PackageCheck at characters
        // 679..709.
        try {
            PackageCheck packageCheck = PackageCheck.INSTANCE;
            String value = packageCheck.readValue(this).substring(679, 710);
            Charset charset = StandardCharsets.UTF_8;
            byte[] actual = value.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % modulus == 0L) {
                int limit = PackageCheck.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    packageCheck.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                packageCheck.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PackageCheck.INSTANCE.fail();
            throw null;
        }

        setTransparentStatusBar();

        // With the status bar transparent, the toolbar is padded by the bar height so its content
        // sits below the bar.
        findViewById(R.id.ll_toolbar_layout).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

        bottomAdLayout = findViewById(R.id.ll_bottom_ad);

        nameView = findViewById(R.id.tv_name);

        countTimeView = findViewById(R.id.tv_count_time);
        countZeroView = findViewById(R.id.tv_count_time_zero);
        timerHintView = findViewById(R.id.tv_set_timer_hint);

        int width = ScreenUtils.getScreenWidth(this);

        // Countdown text is 70% of the screen width divided by five, in pixels; at 1080 px wide
        // that is 756 / 5 = 151 px.
        countTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 70.0F * 0.01) / 5);

        backgroundView = findViewById(R.id.iv_bg);

        animViews.add(findViewById(R.id.view_anim_view_1));
        animViews.add(findViewById(R.id.view_anim_view_2));
        animViews.add(findViewById(R.id.view_anim_view_3));

        playButton = findViewById(R.id.iv_play);

        findViewById(R.id.fl_control).setOnClickListener(new ControlClickListener(this));
        findViewById(R.id.rl_play).setOnClickListener(new PlayClickListener(this));

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.rcv_sounds);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        soundsAdapter = new SoundAdapter(this, new PlaySoundSelectListener(this));
        recyclerView.setAdapter(soundsAdapter);

        // On wide screens the play area is constrained to half the parent width.
        if (ScreenUtils.isWideScreen(this)) {
            ((ConstraintLayout.LayoutParams) findViewById(R.id.rl_play).getLayoutParams()).matchConstraintPercentWidth = 0.5f;
        }
    }

    @Override
    public final void onServiceReady() {
        SoundMix playingSound = SoundService.playerManager.playlist;
        // Nothing is started or shown when no mix could be loaded; onResume will already have
        // finished the screen.
        if (currentSound == null) return;
        // The mix counts as the same only when both index and id match; otherwise it is
        // (re)started and the countdown is reset.
        if (playingSound == null || playingSound.index != currentSound.index || playingSound.id != currentSound.id) {
            soundService.playSound(currentSound);
            SoundService service = soundService.getService();
            // Removing the pending runnable before posting keeps a single countdown ticking, now
            // starting from timerSeconds.
            service.handler.removeCallbacks(service.countdownRunnable);
            service.remainingSeconds = timerSeconds;
            service.handler.post(service.countdownRunnable);
            soundsAdapter.setData(currentSound);
            updateCountText(soundService.getService().remainingSeconds);
            updatePlayButton();
        } else {
            soundsAdapter.setData(currentSound);
            updateCountText(soundService.getService().remainingSeconds);
            updatePlayButton();
        }
    }

    /**
     * Only loads when the shared field is empty: first by the index extra, else by the id stored
     * in SoundRepository.version; each outcome logs its own event.
     */
    public final void loadCurrentSound() {
        if (currentSound == null) {
            ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
            int soundId = getIntent().getIntExtra(extraIdKey, -1);
            if (soundId != -1) {
                currentSound = SoundRepository.getInstance(this).getAt(soundId);
                if (currentSound != null) {
                    ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
                }
            } else {
                currentSound = SoundRepository.getInstance(this).findById(SoundRepository.version);
                if (currentSound != null) {
                    ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
                } else {
                    ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
                }
            }
        }
    }

    /**
     * Does nothing until the service is bound; the pause icon shows while playing, and the
     * animations follow the same state.
     */
    public final void updatePlayButton() {
        if (isBound) {
            if (SoundService.playerManager.playing) {
                playButton.setImageResource(R.drawable.vector_ic_pause);
                resumeAnimations();
            } else {
                playButton.setImageResource(R.drawable.vector_ic_play);
                pauseAnimations();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PlayEvent event) {
        // Both PLAYING and PAUSED just re-read the player state; other actions are ignored.
        switch (event.action) {
            case PlayEvent.PLAYING:
                updatePlayButton();
                break;
            case PlayEvent.PAUSED:
                updatePlayButton();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(TimerEvent event) {
        updateCountText(event.seconds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MixActionEvent event) {
        // A saved mix may change its sounds, so the chips are rebuilt from the shared mix.
        if (event.action == MixActionEvent.SAVED) {
            soundsAdapter.setData(currentSound);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundTagRefreshEvent event) {
        // When the repository reports that consent is needed, any banner already shown is removed.
        if (SoundRepository.getInstance(this).needsConsent()) {
            if (bottomAdLayout != null && bottomAdLayout.getChildCount() > 0) {
                bottomAdLayout.removeAllViews();
            }
        }
    }

    public final void updateCountText(int seconds) {
        // Zero or negative time hides the countdown and hint and shows the zero text instead.
        if (seconds <= 0) {
            countTimeView.setVisibility(View.GONE);
            countZeroView.setVisibility(View.VISIBLE);
            countZeroView.setText(Html.fromHtml(StringFog.decrypt("", "") + getString(R.string.text_zero) + StringFog.decrypt("", "")));
            timerHintView.setVisibility(View.GONE);
        } else {
            countTimeView.setText(TimeFormatter.formatSeconds(seconds));
            // The visibility swap and hint text only run when coming back from the zero state, so
            // regular ticks only update the time text.
            if (countTimeView.getVisibility() != View.VISIBLE) {
                countTimeView.setVisibility(View.VISIBLE);
                countZeroView.setVisibility(View.GONE);

                timerHintView.setVisibility(View.VISIBLE);
                timerHintView.setText(Html.fromHtml(StringFog.decrypt("", "") + getString(R.string.set_timer) + StringFog.decrypt("", "")));
            }
        }
    }

    @Override
    public final void finish() {
        // The instance is obtained before the static loaded flag is read; if data is not loaded,
        // the main screen is opened before this one closes.
        SoundRepository.getInstance(this);
        if (!SoundRepository.loaded) {
            MainActivity.startMainActivity(this);
        }
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        ActivityNavigator.logEvent(this, StringFog.decrypt("", ""));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets loadCurrentSound read the new extra, though it only does so
        // while the shared mix is null.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadCurrentSound();
        // Without a mix there is nothing to show, so the screen closes.
        if (currentSound == null) {
            finish();
            return;
        }

        int backgroundRes = currentSound.picture.bigResId;
        ImageView imageView = backgroundView;
        RequestBuilder requestBuilder = Glide.with(this).load(backgroundRes);
        com.bumptech.glide.util.Util.assertMainThread();
        Objects.requireNonNull(imageView, "Argument must not be null");
        com.bumptech.glide.request.BaseRequestOptions<?> options = requestBuilder;
        // Pick a transformation matching the view's scale type unless one is already set
        if (!options.isTransformationSet() && options.isTransformationAllowed() && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                    options = options.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                case FIT_XY:
                    options = options.clone().optionalCenterInside();
                    break;
                default:
                    break;
            }
        }
        // Since transcodeClass is fixed to Drawable, the drawable target branch is the one taken.
        Class transcodeClass = Drawable.class; // load(int) gives a RequestBuilder<Drawable>
        com.bumptech.glide.request.target.ImageViewTarget target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new com.bumptech.glide.request.target.DrawableImageViewTarget(imageView);
        }
        requestBuilder.apply(options).into(target);
        nameView.setText(currentSound.name);

        // Animations restart here only when the service reports playback; updatePlayButton handles
        // later changes.
        if (isBound && SoundService.playerManager.playing) {
            resumeAnimations();
        }

        BannerCache bannerCache = BannerCache.getInstance();
        BannerCallback bannerCallback = new BannerCallback(this);
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        AdManager adSettings = AdManager.INSTANCE;
        // Banners are only used when AdManager allows ads and the display is wider than 480 px.
        if (adSettings.shouldShowAds(this) && getResources().getDisplayMetrics().widthPixels > 480) {
            // A banner still marked as showing is destroyed, and the flag is cleared, so the cache
            // state is fresh.
            if (bannerCache.isShowing()) {
                bannerCache.destroyAd(this);
                bannerCache.setShowing(false);
            }
            // A cached ready banner is handed straight to the callback without a new request.
            if (bannerCache.isAdReady(this)) {
                bannerCallback.onBannerReady();
            } else {
                // Drop a banner that is older than the reload interval
                if (bannerCache.getLastAccessMillis() != 0L && System.currentTimeMillis() - bannerCache.getLastAccessMillis() > adSettings.getAdTimeoutMillis(this)) {
                    bannerCache.destroyAd(this);
                }
                // A new request starts only when no loader is attached, so repeated resumes while
                // loading don't stack requests.
                if (bannerCache.getBannerLoader() == null) {
                    AdRequestList adConfigs = new AdRequestList(new BannerAdListener(bannerCache, bannerCallback));
                    BannerLoader bannerLoader = new BannerLoader();
                    bannerCache.setBannerLoader(bannerLoader);
                    StringFog.decrypt("", "");
                    StringFog.decrypt("", "");
                    // The fallback unit id is passed unless it equals the decoded constant, in
                    // which case an empty id is passed.
                    adConfigs.addAll(AdConfigFactory.createBannerConfigs(this, R.layout.ad_native_banner,
                            !Objects.equals(StringFog.decrypt("", ""), AdManager.fallbackAdUnitId) ? AdManager.fallbackAdUnitId : "", new AdPosition(""),
                            new AdUnit(this, ""),
                            new AdUnit(this, ""),
                            new AdUnit(this, ""),
                            new ManagedAdUnit(this, "AD_UNIT_ID_PLACEHOLDER"), new FallbackAdUnit(this, "")));
                    bannerLoader.load(this, adConfigs);
                    // The load time recorded here feeds the staleness check on the next resume.
                    bannerCache.setLastAccessMillis(System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Animations stop whenever the screen is not in front; onResume restarts them only while
        // playing.
        pauseAnimations();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The shared cache's banner is destroyed with the screen.
        BannerCache.getInstance().destroyAd(this);
    }

    /**
     * Paused sets resume where they stopped, idle sets start, and running sets are left alone, so
     * repeated calls don't restart the pulses.
     */
    public final void resumeAnimations() {
        for (AnimatorSet animator : animators) {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    public final void pauseAnimations() {
        for (AnimatorSet animator : animators) {
            animator.pause();
        }
    }

}
