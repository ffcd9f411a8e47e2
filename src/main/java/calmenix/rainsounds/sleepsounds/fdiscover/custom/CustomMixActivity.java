/*
 * Editor for a custom sound mix. initData reads an optional mix index, keeps the stored mix in the
 * static currentMix and keeps the result of its copy() in mix, which the screen edits until
 * saveMix puts the sound list back. All catalog sounds are paged in grids. A picked sound arrives
 * as a SoundSelectedEvent, is offered to the bound SoundService and, when accepted, is added to
 * the selected-sounds strip and sets modified. Leaving with changes shows a dialog. applyAndFinish
 * restores playback using the playingMixId captured in onServiceReady. EventBus registration in
 * initData is paired with unregistering in onDestroy.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.custom;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ad.view.ClickListener;

import app.download.SoundRepository;

import app.sounds.SoundCatalog;

import app.ui.base.BaseDialogFragment;

import app.ui.base.CommonDialogFragment;

import app.ui.base.ServiceBoundActivity;

import utils.DensityUtils;
import strings.StringDecoder;
import navigation.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import events.MixActionEvent;
import events.PlayEvent;
import events.SoundSelectedEvent;
import events.SoundTagRefreshEvent;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.random.Random;

import mg.CancelClickListener;

import mg.PagerInitRunnable;

import mg.ResetClickListener;

import org.greenrobot.eventbus.ThreadMode;

import encoding.AppCharsets;
import rc.StatusBarHelper;

import rd.IntegrityGuard;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import calmenix.rainsounds.sleepsounds.view.IndicatorView;

import model.Sound;
import model.SoundMix;
public class CustomMixActivity extends ServiceBoundActivity
        implements SoundGridAdapter.SoundSelectionListener,
        SoundItemAdapter.VolumeListener {

    public static final String EXTRA_MIX_ID = StringDecoder.decode("", "");

    /**
     * Stored mix being edited, or null for a new one. It is static and reassigned on every
     * initData, so a later instance of this screen replaces it.
     */
    public static SoundMix currentMix;

    public ArrayList<Sound> sounds;
    public SoundItemAdapter selectedAdapter;
    public SoundPagerAdapter pagerAdapter;
    public RecyclerView selectedSoundsView;

    /**
     * Mix this screen edits; it stays null for a new mix, and the selected-sounds adapter is then
     * given null.
     */
    public SoundMix mix;
    /**
     * Set when a sound is accepted and cleared by saveMix. It decides whether back shows the exit
     * dialog and whether applyAndFinish replays currentMix.
     */
    public boolean modified = false;

    /**
     * Index of the mix playing when the service connected, or -1 if none; applyAndFinish uses it
     * to restore what was playing.
     */
    public int playingMixId = -1;

    public static void start(Context context, SoundMix mix) {
        Intent starter = new Intent(context, CustomMixActivity.class);
        if (mix == null) {
            // Unlike SelectCoverAndNameActivity.start, -1 is written explicitly for a new mix; the
            // reader's default is the same -1.
            starter.putExtra(EXTRA_MIX_ID, -1);
        } else {
            starter.putExtra(EXTRA_MIX_ID, mix.index);
        }
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        findViewById(R.id.ll_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.iv_save).setOnClickListener(new ClickListener(this, 1));

        if (mix == null) {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
        } else {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initData() {
        StatusBarHelper.apply(this);

        // Integrity check: aborts when the stored value does not match.
        try {
            IntegrityGuard guard = IntegrityGuard.INSTANCE;
            String signature = guard.getSignature(this).substring(604, 635);
            Charset charset = AppCharsets.DEFAULT;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % 2 == 0L) {
                Random checker = IntegrityGuard.rangeChecker;
                int half = actual.length / 2;
                int index = 0;
                int limit = checker.nextInt(0, half);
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
                    IntegrityGuard.INSTANCE.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                guard.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            IntegrityGuard.INSTANCE.fail();
            throw null;
        }
        // Subscribers below receive events only after this point; onDestroy unregisters.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        int mixId = intent.getIntExtra(EXTRA_MIX_ID, -1);
        if (mixId == -1) {
            currentMix = null;
        } else {
            currentMix = SoundRepository.getInstance(this).getAt(mixId);
        }

        // When the index is missing or the lookup returns null, mix stays null and the screen acts
        // as creating a new mix.
        if (currentMix != null) {
            mix = currentMix.copy();
        }
        sounds = (ArrayList<Sound>) SoundCatalog.getAllSounds();
        pagerAdapter = new SoundPagerAdapter(this, sounds, this);
        selectedAdapter = new SoundItemAdapter(this, mix == null ? null : mix.sounds, this);
    }

    @Override
    public void initListeners() {
        setTransparentStatusBar();
        View rlToolbar = findViewById(R.id.fl_toolbar_layout);
        rlToolbar.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        ViewPager vpSounds = findViewById(R.id.vp_sounds);
        vpSounds.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page's grid attached. The
        // tag-refresh handler needs this because it reads grid children directly.
        vpSounds.setOffscreenPageLimit(SoundPagerAdapter.pageCount);
        vpSounds.post(new PagerInitRunnable(this));
        IndicatorView indicatorView = findViewById(R.id.indicator_view);
        indicatorView.setViewPager(vpSounds);

        selectedSoundsView = findViewById(R.id.rcv_selected_sounds);
        selectedSoundsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedSoundsView.setAdapter(selectedAdapter);
        selectedSoundsView.setNestedScrollingEnabled(true);
        // Passing the item count scrolls toward the end, so the latest sounds are visible.
        selectedSoundsView.smoothScrollToPosition(selectedAdapter.getItemCount());

        View tvReset = findViewById(R.id.ll_reset);
        // Reset is offered only for an existing mix without flag 1. In other cases the button
        // becomes INVISIBLE, so it keeps its space in the toolbar.
        if (mix != null && !mix.hasFlag(1)) {
            tvReset.setOnClickListener(new ResetClickListener(this));
        } else {
            tvReset.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onServiceReady() {
        // Records what was playing before playback is changed. With no mix, the service is
        // stopped. With the same mix already loaded, skipSound is called only while it is paused.
        // Otherwise the edited mix starts. Example: editing mix 3 while mix 5 plays sets
        // playingMixId to 5 and starts mix 3; leaving later replays mix 5.
        Objects.requireNonNull(soundService);
        SoundMix playingMix = SoundService.playerManager.playlist;
        if (playingMix != null) {
            playingMixId = playingMix.index;
        }

        if (mix == null) {
            soundService.stopService();
        } else if (playingMix != null && playingMix.index == mix.index) {
            if (!SoundService.playerManager.playing) {
                soundService.skipSound();
            }
        } else {
            soundService.playSound(mix);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_mix;
    }

    public void applyAndFinish() {
        // When not bound it only finishes. When bound: if nothing was playing, the service stops.
        // If another mix was playing, or this is a new mix, that mix is replayed from the
        // repository and PAUSED is posted. If the same mix was playing and was changed, the stored
        // currentMix is played again.
        if (isBound) {
            if (playingMixId == -1) {
                soundService.stopService();
            } else if (currentMix == null || playingMixId != currentMix.index) {
                soundService.playSound(SoundRepository.getInstance(this).getAt(playingMixId));
                EventBus.getDefault().post(new PlayEvent(PlayEvent.PAUSED));
            } else if (modified) {
                soundService.playSound(currentMix);
            }
        }
        finish();
    }

    public void saveMix() {
        // A new mix goes on to the naming screen, and this screen closes when
        // MixActionEvent.CREATED arrives. An existing mix is updated in place, persisted, pushed
        // to the service if bound, and announced with SAVED.
        if (currentMix == null) {
            SelectCoverAndNameActivity.start(this, null);
        } else {
            modified = false;
            // A reference assignment: currentMix and mix now share one list object.
            currentMix.sounds = mix.sounds;
            SoundRepository.getInstance(this).saveSounds(this);
            if (isBound) {
                soundService.updateMixPlaying(currentMix);
            }
            EventBus.getDefault().post(new MixActionEvent(MixActionEvent.SAVED));
            finish();
        }
    }

    public void showExitDialog() {
        // Confirm saves the changes; dismiss discards them through applyAndFinish.
        CommonDialogFragment.newInstance(new BaseDialogFragment.DialogCallback() {
            @Override
            public void onDismiss() {
                applyAndFinish();
            }

            @Override
            public void onConfirm() {
                saveMix();
            }
        }, getString(R.string.save_changes_message), getString(R.string.save_changes_save), getString(R.string.save_changes_discard)).showSafely(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
        // With unsaved changes the dialog decides. Otherwise a bound screen restores playback
        // first, and an unbound one falls back to default back handling.
        if (modified) {
            showExitDialog();
        } else {
            if (isBound) {
                applyAndFinish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundSelectedEvent event) {
        // Events for whole mixes are ignored. For a sound, the first catalog entry with a matching
        // id is handled and the method returns.
        if (!event.isMix) {
            for (Sound sound : sounds) {
                if (sound.id == event.id) {
                    sound.setDownloaded(true);
                    if (isBound) {
                        pagerAdapter.updateSound(sound);
                        // The sound is marked downloaded whether or not the service is bound. When
                        // bound, its cell is updated and addSound decides the rest: 1 appends it
                        // to the strip and sets modified, 10 shows the limit toast, and any other
                        // value leaves the strip as it is.
                        int uiState = soundService.addSound(sound);
                        if (uiState == 1) {
                            pagerAdapter.refreshSound(sound);
                            selectedAdapter.sounds.add(sound);
                            selectedAdapter.notifyDataSetChanged();
                            selectedSoundsView.smoothScrollToPosition(selectedAdapter.getItemCount());
                            modified = true;
                        } else if (uiState == 10) {
                            showLimitToast();
                        }
                    }
                    return;
                }
            }
        }
    }

    public void showLimitToast() {
        // The limit of 8 shown to the user is fixed here and is not read from the service.
        String text = getResources().getString(R.string.custom_mix_sound_limit, String.valueOf(8));
        View toastView = LayoutInflater.from(CustomMixActivity.this).inflate(R.layout.layout_common_toast, null);
        TextView tvContent = toastView.findViewById(R.id.tv_content);
        tvContent.setText(text);

        Toast toast = new Toast(CustomMixActivity.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MixActionEvent event) {
        switch (event.action) {
            case MixActionEvent.CREATED:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundTagRefreshEvent event) {
        SoundPagerAdapter adapter = pagerAdapter;
        ArrayList<Sound> soundList = sounds;
        // Turns a catalog index into a page and a cell. With 3 rows and 4 columns, pageSize is 12,
        // so sound index 14 lands on page 1, cell 2.
        int pageSize = SoundPagerAdapter.rowsPerPage * SoundPagerAdapter.columnsPerPage;
        for (Sound sound : soundList) {
            int index = sound.index;
            int page = index / pageSize;
            int position = index % pageSize;
            // Stop at the first sound whose grid cell has not been laid out yet.
            if (page >= adapter.adapters.size() || position >= ((GridView) adapter.grids.get(page)).getChildCount()) {
                break;
            }
            SoundGridAdapter gridAdapter = (SoundGridAdapter) adapter.adapters.get(page);
            View childAt = ((GridView) adapter.grids.get(page)).getChildAt(position);
            ImageView ivTag = childAt.findViewById(R.id.iv_tag);
            // Uses the same tag order as SoundGridAdapter.getView: a premium icon when
            // unavailable, else a download icon when not downloaded, else no tag.
            if (!sound.isAvailable(gridAdapter.context)) {
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.pic_ic_premium);
                continue;
            }
            if (!sound.isDownloaded()) {
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.vector_ic_sound_download);
                continue;
            }
            ivTag.setVisibility(View.GONE);
        }
    }
}
