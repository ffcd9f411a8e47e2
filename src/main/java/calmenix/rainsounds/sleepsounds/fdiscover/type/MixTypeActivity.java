/*
 * Lists the mixes of one category in a grid, with a mini-player bar for the current playlist. The
 * category comes from an int intent extra and defaults to 4. initData registers with EventBus and
 * reads the type, and initListeners relies on that value for the title and for the adapter's data.
 * initListeners also sets up the toolbar, a grid whose span count depends on screen width, a
 * spacing decoration, a scroll-dependent toolbar shadow and the player bar's click handlers. The
 * player bar is refreshed when the service becomes ready and on resume, and EventBus events update
 * its play icon and timer until onDestroy unregisters the activity. Choosing a mix opens the
 * premium, download or play screen, depending on the mix's state.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.type;

import ads.SoundCardAdCache;

import navigation.ActivityNavigator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.ServiceBoundActivity;

import app.sounds.SoundCatalog;

import encoding.AppCharsets;
import strings.StringDecoder;
import events.PlayEvent;
import events.SoundSelectedEvent;
import events.SoundTagRefreshEvent;
import events.TimerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import logging.DebugLogger;

import app.melreno.MixSoundAdapter;

import mixclick.BackClickListener;
import mixclick.CloseClickListener;
import mixclick.ControlClickListener;
import mixclick.PlayerClickListener;

import model.SoundMix;

import org.greenrobot.eventbus.ThreadMode;

import protect.Protector;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

import app.download.SoundRepository;

import security.SecurityChecker;

import time.TimeFormatter;
import utils.DensityUtils;

public class MixTypeActivity extends ServiceBoundActivity implements MixSoundAdapter.MixSoundListener {
    /**
     * Key under which start stores the mix type and initData reads it back.
     */
    public static final String EXTRA_MIX_TYPE = StringDecoder.decode("", "");
    public FrameLayout adFrame;
    public MixSoundAdapter mixAdapter;
    public int mixType;
    public ImageView playerControl;
    public ImageView playerCover;
    public TextView playerSoundsName;
    public TextView playerTimer;
    public View playerView;
    /**
     * Running total of vertical scroll, used to tell whether the list is back at its top.
     */
    public int scrollOffset;
    /**
     * Static and overwritten in initListeners; SpacingItemDecoration reads it to work out each
     * item's column.
     */
    public static int spanCount = 2;
    public View lightHouseLayout;

    public static void start(Context context, int mixType) {
        Intent starter = new Intent(context, MixTypeActivity.class);
        starter.putExtra(EXTRA_MIX_TYPE, mixType);
        context.startActivity(starter);
    }

    /**
     * Builds the suffix for analytics events. Types 4, 16, 32 and 64 each get their own decoded
     * label, and any other value, 8 included, gives an empty string.
     */
    public final String getTypeName(int mixType) {
        if (mixType == 4) {
            return StringDecoder.decode("", "");
        }
        if (mixType == 16) {
            return StringDecoder.decode("", "");
        }
        if (mixType == 32) {
            return StringDecoder.decode("", "");
        }
        return mixType == 64 ? StringDecoder.decode("", "") : "";
    }

    @Override
    public final void initViews() {
        ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + getTypeName(this.mixType));
    }

    @Override
    public final void initData() {
        EventBus.getDefault().register(this);
        // When the extra is missing the type is 4, which the title switch shows as the sleep
        // category.
        this.mixType = getIntent().getIntExtra(EXTRA_MIX_TYPE, 4);
    }

    @Override
    public final void initListeners() {
        Protector.guard(this);
        // Compares part of the app signature against the expected value, either partially or in full
        try {
            SecurityChecker checker = SecurityChecker.INSTANCE;
            String signature = checker.getSignature(this).substring(1264, 1295);
            Charset charset = AppCharsets.DEFAULT;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            // On even milliseconds only a prefix is checked: limit is random in [0, length/2),
            // bytes 0 to limit are compared, and result stays 0x8000000 only if all of them match,
            // so the XOR is zero only then. On odd milliseconds the whole arrays must be equal.
            if (currentTimeMillis % 2 == 0L) {
                int limit = SecurityChecker.random.nextInt(0, actual.length / 2);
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
                    SecurityChecker.INSTANCE.abort();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                checker.abort();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SecurityChecker.INSTANCE.abort();
            throw null;
        }
        setTransparentStatusBar();
        // Pads the toolbar by the status bar height so its content sits below the transparent
        // status bar.
        findViewById(R.id.ll_toolbar).setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        String name = "";
        // Unlike getTypeName, this switch gives type 8 its own title, and unknown types fall back
        // to the "other" title.
        switch (mixType) {
            case 4:
                name = getResources().getString(R.string.mix_type_sleep);
                break;
            case 8:
                name = getResources().getString(R.string.mix_type_rain);
                break;
            case 16:
                name = getResources().getString(R.string.mix_type_relax);
                break;
            case 32:
                name = getResources().getString(R.string.mix_type_meditation);
                break;
            case 64:
                name = getResources().getString(R.string.mix_type_work);
                break;
            default:
                name = getResources().getString(R.string.mix_type_other);
                break;
        }
        toolbarTitle.setText(name);
        lightHouseLayout = findViewById(R.id.layout_light_house);
        adFrame = findViewById(R.id.layout_funny_ad);
        playerView = findViewById(R.id.cl_player_view);
        playerControl = findViewById(R.id.iv_player_control);
        playerCover = findViewById(R.id.iv_player_cover);
        playerSoundsName = findViewById(R.id.tv_player_mix_sounds_name);
        playerTimer = findViewById(R.id.tv_player_timer);
        View view = findViewById(R.id.view_toolbar_shadow);
        int width = DensityUtils.getScreenWidthDp(this);
        // Gives one column per 160dp, with at least 2; for example, 411dp gives 2 columns and
        // 600dp gives 3.
        spanCount = width / 160;
        if (spanCount <= 2) {
            spanCount = 2;
        }
        RecyclerView recyclerView = findViewById(R.id.rcv_mix_sounds);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // The fourth argument is true when the repository reports that no consent is needed.
        mixAdapter = new MixSoundAdapter(this, SoundRepository.getInstance(this).getSoundsByType(mixType), spanCount, !SoundRepository.getInstance(this).needsConsent(), this);
        // Tells the adapter whether a card ad is already cached for this context.
        mixAdapter.adLoaded = SoundCardAdCache.getInstance().isAdReady(this);
        Objects.requireNonNull(mixAdapter);
        DebugLogger.INSTANCE.log(StringDecoder.decode("", ""));
        recyclerView.setAdapter(mixAdapter);
        recyclerView.addItemDecoration(new MixTypeActivity.SpacingItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The shadow hides only when the total returns exactly to zero; for example,
                // scrolling down 120 and then up 120 hides it again, and any other total shows it.
                scrollOffset += dy;
                if (scrollOffset == 0) {
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                } else if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.iv_player_close).setOnClickListener(new CloseClickListener(this, 0));
        playerView.setOnClickListener(new PlayerClickListener(this, 0));
        playerControl.setOnClickListener(new ControlClickListener(this, 0));
        updateLightHouse();
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new BackClickListener(this));
    }

    /**
     * With no binder, mix is null and the method returns early, so the binder is never used while
     * null.
     */
    public final void updatePlayer() {
        SoundService.SoundBinder binder = soundService;
        SoundMix mix = binder != null ? SoundService.playerManager.playlist : null;
        if (mix == null) {
            playerView.setVisibility(View.GONE);
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        playerSoundsName.setText(mix.name);
        playerCover.setImageResource(mix.picture.resId);
        playerControl.setImageResource(SoundService.playerManager.playing ? R.drawable.vector_ic_pause : R.drawable.vector_ic_play);
        int totalSeconds = binder.getRemainingSeconds();
        // A zero or negative remaining time shows the "timer off" text instead of a formatted
        // countdown.
        if (totalSeconds <= 0) {
            playerTimer.setText(R.string.timer_off);
        } else {
            playerTimer.setText(TimeFormatter.format(totalSeconds));
        }
    }

    @Override
    public final void onAdDismissed() {
        // Opens the premium screen, then logs an event suffixed with this category's name.
        PremiumActivity.launch(this, true, "");
        ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + getTypeName(mixType) + StringDecoder.decode("", ""));
    }

    public final void updateLightHouse() {
        // The layout ends up hidden whatever needsConsent returns.
        if (!SoundRepository.getInstance(this).needsConsent()) {
            lightHouseLayout.setVisibility(View.GONE);
        } else {
            lightHouseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mix_type;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onSoundSelected(SoundMix sound) {
        // The checks run in order: a mix the user cannot access goes to premium even if it is
        // downloaded, and an accessible one that is not downloaded goes to download; only
        // accessible, downloaded mixes open the player and are logged.
        if (!sound.isAccessible(this)) {
            PremiumActivity.launch(this, true, StringDecoder.decode("", "") + SoundCatalog.getSoundKey(sound.id));
        } else if (!sound.isDownloaded()) {
            DownloadSoundsActivity.launch(this, sound);
        } else {
            PlayActivity.start(this, sound);
            ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + SoundCatalog.getSoundKey(sound.id));
        }
    }

    @Override
    public final void onServiceReady() {
        updatePlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PlayEvent event) {
        // Only the PLAYING action shows the pause icon; any other action shows the play icon.
        playerControl.setImageResource(event.action == PlayEvent.PLAYING ? R.drawable.vector_ic_pause : R.drawable.vector_ic_play);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(TimerEvent event) {
        int seconds = event.seconds;
        // Uses the same "timer off" rule as updatePlayer, so the bar looks the same whichever path
        // updates it.
        if (seconds <= 0) {
            playerTimer.setText(R.string.timer_off);
        } else {
            playerTimer.setText(TimeFormatter.format(seconds));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundSelectedEvent event) {
        // Only mix selections scroll the grid; selections of single sounds are ignored here.
        if (event.isMix) {
            mixAdapter.scrollToSound(event.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundTagRefreshEvent event) {
        // Clears the header flag and redraws; SpacingItemDecoration reads hasHeader, so item
        // offsets are recalculated for the layout without a header.
        if (SoundRepository.getInstance(this).needsConsent()) {
            MixSoundAdapter adapter = mixAdapter;
            if (adapter.hasHeader) {
                adapter.hasHeader = false;
            }

            adapter.notifyDataSetChanged();
            updateLightHouse();
        }
    }

    /**
     * Gives edge columns full spacing on their outer side and half on their inner side, so two
     * neighbours add up to one full spacing between them; every item also gets full top spacing.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int halfSpacing;

        public SpacingItemDecoration() {
            this.spacing = DensityUtils.dp2px(MixTypeActivity.this, 15.0f);
            this.halfSpacing = this.spacing / 2;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mixAdapter == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (mixAdapter.hasHeader) {
                // With a header, positions 0 to spanCount-1 form the first row and get edge
                // spacing by column, while position spanCount falls to the final else and gets
                // full spacing on the left, top and right.
                if (position < spanCount) {
                    outRect.top = spacing;
                    if (position == 0) {
                        outRect.left = spacing;
                        outRect.right = halfSpacing;
                        return;
                    } else if (position == spanCount - 1) {
                        outRect.left = halfSpacing;
                        outRect.right = spacing;
                        return;
                    } else {
                        outRect.left = halfSpacing;
                        outRect.right = halfSpacing;
                        return;
                    }
                } else if (position > spanCount) {
                    outRect.top = spacing;
                    // For later positions the column is taken from (position - spanCount) %
                    // spanCount. With spanCount 2, position 3 gives 1 and gets the left-edge
                    // spacing, and position 4 gives 0 and gets the right-edge spacing.
                    int x = (position - spanCount) % spanCount;
                    if (x == 1) {
                        outRect.left = spacing;
                        outRect.right = halfSpacing;
                        return;
                    } else if (x == 0) {
                        outRect.left = halfSpacing;
                        outRect.right = spacing;
                        return;
                    } else {
                        outRect.left = halfSpacing;
                        outRect.right = halfSpacing;
                        return;
                    }
                } else {
                    int i = spacing;
                    outRect.top = i;
                    outRect.left = i;
                    outRect.right = i;
                    return;
                }
            }
            outRect.top = spacing;
            // Without a header the column is position % spanCount; with 3 columns, position 4
            // gives 1, a middle column, so it gets half spacing on both sides.
            int pos = position % spanCount;
            if (pos == 0) {
                outRect.left = spacing;
                outRect.right = halfSpacing;
            } else if (pos == spanCount - 1) {
                outRect.left = halfSpacing;
                outRect.right = spacing;
            } else {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
            }
        }
    }
}
