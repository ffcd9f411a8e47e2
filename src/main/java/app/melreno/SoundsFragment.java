/*
 * Fragment with the mix grid and four quick option tiles that sends each choice to the premium,
 * download or play screen. initViews registers with EventBus and fills codeOptions from a stored
 * four-digit code. initListeners then builds the grid through MixSoundAdapter and labels the
 * tiles, so it needs initViews to have run first. Ad state passes through SoundCardAdCache: a
 * preload at setup turns on the adapter's ad row, onUserVisible refreshes or preloads the ad, and
 * onDestroy and tag refresh events destroy it. EventBus events refresh a selected mix's row and
 * rebuild the header and ad rows when consent state changes.
 */
package app.melreno;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import ads.SoundCardAdCache;
import app.ui.base.BaseFragment;
import encoding.AppCharsets;
import app.download.RemoteConfig;
import app.download.SoundRepository;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.SoundSelectedEvent;
import events.SoundTagRefreshEvent;
import app.integrity.IntegrityChecker;
import model.SoundMix;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;
import calmenix.rainsounds.sleepsounds.view.FixedNestedScrollView;
import security.TamperCheck;
import app.sounds.SoundCatalog;
import strings.StringDecoder;
import navigation.ActivityNavigator;
import utils.DensityUtils;
import prefs.PreferenceStore;
public class SoundsFragment extends BaseFragment implements MixSoundAdapter.MixSoundListener {
    /**
     * This is the preference key read in initViews for the option code; its text comes from
     * StringDecoder.
     */
    public static final String codeKey = StringDecoder.decode("", "");
    /**
     * The static column count defaults to 2. initListeners overwrites it from the screen width,
     * and GridSpacingDecoration reads it.
     */
    public static int spanCount = 2;
    public MixSoundAdapter adapter;
    /**
     * Holds four mixes, one per option tile, indexed in tile order; initViews fills it.
     */
    public SoundMix[] codeOptions;
    public View fixedTitleLayout;
    public View lightHouseView;
    public boolean started = false;
    public View titleFixed;
    public View titleScroll;
    public View toolbarBackground;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sounds;
    }

    @Override
    public final void onDestroy() {
        // This unregister matches the register call in initViews. destroyAd releases the ad view
        // that the adapter's ad cell may hold.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SoundCardAdCache.getInstance().destroyAd(i());
    }

    @Override
    public final void onSoundSelected(SoundMix soundMix) {
        // A locked mix goes to the premium screen tagged with its sound key. An accessible but
        // undownloaded mix goes to the download screen. Only a mix that is both accessible and
        // downloaded is played and logged.
        if (!soundMix.isAccessible(i())) {
            PremiumActivity.launch(i(), true, StringDecoder.decode("", "") + SoundCatalog.getSoundKey(soundMix.id));
        } else if (!soundMix.isDownloaded()) {
            DownloadSoundsActivity.launch(i(), soundMix);
        } else {
            PlayActivity.start(i(), soundMix);
            ActivityNavigator.logEvent(i(), StringDecoder.decode("", "") + SoundCatalog.getSoundKey(soundMix.id));
        }
    }

    @Override
    public final void onAdDismissed() {
        // The dismissed banner leads to the premium screen with an empty source string, followed
        // by a log event.
        PremiumActivity.launch(i(), true, "");
        ActivityNavigator.logEvent(i(), StringDecoder.decode("", ""));
    }

    @Override
    public final void onUserVisible() {
        super.onUserVisible();
        // Remote config is reloaded each time the fragment becomes visible, before the ad check.
        RemoteConfig.load(i());
        if (isAdded() && i() != null) {
            // A ready ad refreshes only the ad slot, using the same formula as AdLoadedListener.
            // Otherwise a preload is started, and AdLoadedListener refreshes that slot when the ad
            // arrives.
            if (SoundCardAdCache.getInstance().isAdReady(i())) {
                MixSoundAdapter mixSoundAdapter = this.adapter;
                int itemCount = mixSoundAdapter.getItemCount();
                int adPosition = mixSoundAdapter.spanCount + (mixSoundAdapter.hasHeader ? 2 : 1);
                if (itemCount > adPosition) {
                    mixSoundAdapter.notifyItemChanged(adPosition);
                }
            } else {
                SoundCardAdCache.getInstance().preloadAd(i(), new AdLoadedListener(this));
            }
        }
        // This event is logged even when the fragment is not attached.
        ActivityNavigator.logEvent(i(), StringDecoder.decode("", ""));
    }

    @Override
    public final void initViews() {
        if (i() != null) {
            FragmentActivity hostActivity = i();
            long divisor;
            int checkResult;
            // Each check compares a payload slice either fully or by a random-length prefix.
            try {
                TamperCheck tamperCheck = TamperCheck.INSTANCE;
                String substring = tamperCheck.readPayload(hostActivity).substring(394, 425);
                Charset charset = AppCharsets.DEFAULT;
                byte[] bytes = substring.getBytes(charset);
                byte[] bytes2 = "".getBytes(charset);
                long currentTimeMillis = System.currentTimeMillis();
                // divisor is assigned here and used again by the second check, which is why it is
                // declared outside both try blocks.
                divisor = 2;
                long remainder = currentTimeMillis % divisor;
                // checkResult keeps 16 unless the prefix loop runs past its random length. Any
                // value other than 134217728 makes the XOR test below nonzero and leads to
                // reportTamper.
                checkResult = 16;
                if (remainder == 0L) {
                    int nextInt = TamperCheck.random.nextInt(0, bytes.length / 2);
                    int i2 = 0;
                    int prefixResult;
                    while (true) {
                        if (i2 > nextInt) {
                            prefixResult = 134217728;
                            break;
                        }
                        if (bytes[i2] != bytes2[i2]) {
                            prefixResult = 16;
                            break;
                        }
                        i2++;
                    }
                    if ((prefixResult ^ 134217728) != 0) {
                        TamperCheck.INSTANCE.reportTamper();
                        throw null;
                    }
                } else if (!Arrays.equals(bytes2, bytes)) {
                    tamperCheck.reportTamper();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TamperCheck.INSTANCE.reportTamper();
                throw null;
            }
            // The second check compares a different slice of its own payload the same way, and
            // reuses checkResult and divisor from the first check.
            try {
                IntegrityChecker integrityChecker = IntegrityChecker.INSTANCE;
                String substring = integrityChecker.readPayload(hostActivity).substring(419, 450);
                Charset charset = AppCharsets.DEFAULT;
                byte[] bytes = substring.getBytes(charset);
                byte[] bytes2 = "".getBytes(charset);
                if (System.currentTimeMillis() % divisor == 0L) {
                    int nextInt = IntegrityChecker.random.nextInt(0, bytes.length / 2);
                    int i2 = 0;
                    while (true) {
                        if (i2 > nextInt) {
                            checkResult = 134217728;
                            break;
                        }
                        if (bytes[i2] != bytes2[i2]) {
                            break;
                        }
                        i2++;
                    }
                    if ((checkResult ^ 134217728) != 0) {
                        IntegrityChecker.INSTANCE.reportTamper();
                        throw null;
                    }
                } else if (!Arrays.equals(bytes2, bytes)) {
                    integrityChecker.reportTamper();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IntegrityChecker.INSTANCE.reportTamper();
                throw null;
            }
        }
        // Registering here means initViews must run at most once per instance, since a second
        // register call would hit a subscriber that EventBus already holds.
        EventBus.getDefault().register(this);
        // Each decimal digit of the stored code picks one tile's mix, and the code defaults to
        // 1234. For example, 3117 gives digits 3, 1, 1 and 7, which select mixes 292, 290, 290 and
        // 293. A code above 9999 makes code / 1000 larger than 9, which falls to 293.
        int code = PreferenceStore.get(i()).getInt(codeKey, 1234);
        this.codeOptions = new SoundMix[4];
        this.codeOptions[0] = getOptionSound(code / 1000);
        this.codeOptions[1] = getOptionSound((code / 100) % 10);
        this.codeOptions[2] = getOptionSound((code / 10) % 10);
        this.codeOptions[3] = getOptionSound(code % 10);
    }

    @Override
    public final void initListeners(View view) {
        this.fixedTitleLayout = view.findViewById(R.id.cl_fixed_title);
        // The status bar height is added as top padding to both the status bar strip and the fixed
        // title, so both sit below the system bar.
        view.findViewById(R.id.fl_status_bar).setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
        this.fixedTitleLayout.setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
        this.toolbarBackground = view.findViewById(R.id.iv_toolbar_bg);
        this.titleFixed = view.findViewById(R.id.tv_toolbar_title_fixed);
        this.titleScroll = view.findViewById(R.id.tv_toolbar_title_scroll);
        this.lightHouseView = view.findViewById(R.id.layout_light_house);
        // The column count is the width from getScreenWidthDp divided by 160, with a minimum of 2.
        // For example, 411 gives 2 and 800 gives 5. The adapter and decorations depend on this
        // static value.
        int screenWidthDp = DensityUtils.getScreenWidthDp(i()) / 160;
        spanCount = screenWidthDp <= 2 ? 2 : screenWidthDp;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_mix_sounds);
        recyclerView.setLayoutManager(new GridLayoutManager(i(), spanCount));
        // The banner header appears only when no consent is needed;
        // onEventMessage(SoundTagRefreshEvent) recomputes this later.
        boolean hasHeader = !SoundRepository.getInstance(i()).needsConsent();
        this.adapter = new MixSoundAdapter(i(), SoundRepository.getInstance(i()).getSoundsByType(8), spanCount, hasHeader, this);
        recyclerView.setAdapter(this.adapter);
        // On large screens, half-margin side padding plus the title decoration's half margins per
        // cell give even gaps. If that setup throws, the grid falls back to GridSpacingDecoration.
        if (DensityUtils.isLargeScreen(i())) {
            try {
                recyclerView.setPadding(DensityUtils.dpToPx(getContext(), 15.0f) / 2, 0, DensityUtils.dpToPx(getContext(), 15.0f) / 2, getResources().getDimensionPixelSize(R.dimen.sound_fragment_margin_bottom));
                recyclerView.addItemDecoration(new TitleSpacingDecoration());
            } catch (Throwable th) {
                recyclerView.addItemDecoration(new GridSpacingDecoration());
            }
        } else {
            recyclerView.addItemDecoration(new GridSpacingDecoration());
        }
        recyclerView.setNestedScrollingEnabled(true);
        FixedNestedScrollView fixedNestedScrollView = (FixedNestedScrollView) view.findViewById(R.id.nsv_mix);
        // The top margin dimension is the scroll distance at which ScrollChangeListener pins the
        // toolbar title.
        fixedNestedScrollView.setOnScrollChangeListener(new ScrollChangeListener(this, (int) getResources().getDimension(R.dimen.sound_fragment_margin_top)));
        updateLightHouse();
        TextView textView = (TextView) view.findViewById(R.id.tv_option_1);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_option_2);
        TextView textView3 = (TextView) view.findViewById(R.id.tv_option_3);
        TextView textView4 = (TextView) view.findViewById(R.id.tv_option_4);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_option_1);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_option_2);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_option_3);
        ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_option_4);
        View findViewById = view.findViewById(R.id.ll_option_1);
        View findViewById2 = view.findViewById(R.id.ll_option_2);
        View findViewById3 = view.findViewById(R.id.ll_option_3);
        View findViewById4 = view.findViewById(R.id.ll_option_4);
        // Every codeOptions entry must be non-null here, because each tile reads the name and
        // picture of its mix.
        textView.setText(this.codeOptions[0].name);
        textView2.setText(this.codeOptions[1].name);
        textView3.setText(this.codeOptions[2].name);
        textView4.setText(this.codeOptions[3].name);
        imageView.setImageResource(this.codeOptions[0].picture.resId);
        imageView2.setImageResource(this.codeOptions[1].picture.resId);
        imageView3.setImageResource(this.codeOptions[2].picture.resId);
        imageView4.setImageResource(this.codeOptions[3].picture.resId);
        // Tile 1 uses FragmentClickListener with action 0 and tiles 2 to 4 use their own
        // listeners. All of them end in onSoundSelected with the matching codeOptions index.
        findViewById.setOnClickListener(new FragmentClickListener(this, 0));
        findViewById2.setOnClickListener(new Option2ClickListener(this));
        findViewById3.setOnClickListener(new Option3ClickListener(this));
        findViewById4.setOnClickListener(new Option4ClickListener(this));
        if (i() != null) {
            // A finished preload sets adLoaded and refreshes the whole list, because the row count
            // grows by one and every sound after the ad slot moves down.
            SoundCardAdCache.getInstance().preloadAd(i(), new SoundCardAdCache.LoadCallback() {
                @Override
                public final void loadAd() {
                    MixSoundAdapter mixSoundAdapter = SoundsFragment.this.adapter;
                    if (mixSoundAdapter != null) {
                        mixSoundAdapter.adLoaded = true;
                        mixSoundAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public final SoundMix getOptionSound(int digit) {
        // Digit 1 maps to mix 290, 2 to 291 and 3 to 292. Every other value, including 0, 4 to 9,
        // negatives and numbers above 9, maps to 293.
        if (digit != 1) {
            return digit != 2 ? digit != 3 ? SoundRepository.getInstance(i()).findById(293) : SoundRepository.getInstance(i()).findById(292) : SoundRepository.getInstance(i()).findById(291);
        }
        return SoundRepository.getInstance(i()).findById(290);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundSelectedEvent soundSelectedEvent) {
        // Only mix selections matter here. scrollToSound refreshes that mix's row so its badge
        // matches the current state.
        if (soundSelectedEvent.isMix) {
            this.adapter.scrollToSound(soundSelectedEvent.id);
        }
    }

    public final void updateLightHouse() {
        // Both branches set GONE, so the view stays hidden whatever needsConsent returns.
        if (SoundRepository.getInstance(i()).needsConsent()) {
            this.lightHouseView.setVisibility(8);
        } else {
            this.lightHouseView.setVisibility(8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoundTagRefreshEvent soundTagRefreshEvent) {
        boolean needsConsent = SoundRepository.getInstance(i()).needsConsent();
        MixSoundAdapter mixSoundAdapter = this.adapter;
        // The header and the ad row are turned on or off together, both from the same consent
        // state. A full refresh is needed because the row count and positions change.
        boolean hasHeader = !needsConsent;
        if (mixSoundAdapter.hasHeader != hasHeader) {
            mixSoundAdapter.hasHeader = hasHeader;
        }
        mixSoundAdapter.adLoaded = !needsConsent;
        mixSoundAdapter.notifyDataSetChanged();
        // The cached ad is destroyed after the refresh. If the ad row is later bound and the cache
        // then holds no view, the bind attaches nothing.
        SoundCardAdCache.getInstance().destroyAd(i());
        updateLightHouse();
    }

    /**
     * Spaces grid cells with full outer margins and half margins between neighbours (15dp and half
     * of that), shifting column detection past the full-width banner when there is a header.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int halfMargin;
        public int margin = DensityUtils.dpToPx(getContext(), 15.0f);

        public GridSpacingDecoration() {
            this.halfMargin = this.margin / 2;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            if (SoundsFragment.this.adapter != null) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (SoundsFragment.this.adapter.hasHeader) {
                    int columns = SoundsFragment.spanCount;
                    // With a header, the first row is positions 0 to columns - 1: position 0 gets
                    // the full left margin and the last column gets the full right margin.
                    if (position < columns) {
                        rect.top = this.margin;
                        if (position == 0) {
                            rect.left = this.margin;
                            rect.right = this.halfMargin;
                        } else if (position == columns - 1) {
                            rect.left = this.halfMargin;
                            rect.right = this.margin;
                        } else {
                            rect.right = this.halfMargin;
                            rect.left = this.halfMargin;
                        }
                    } else if (position > columns) {
                        rect.top = this.margin;
                        int column = (position - columns) % columns;
                        if (column == 1) {
                            rect.left = this.margin;
                            rect.right = this.halfMargin;
                        } else if (column == 0) {
                            rect.left = this.halfMargin;
                            rect.right = this.margin;
                        } else {
                            rect.right = this.halfMargin;
                            rect.left = this.halfMargin;
                        }
                    } else {
                        // Position equal to columns is the banner, which spans the full width and
                        // gets a full margin on every side.
                        rect.top = this.margin;
                        rect.right = this.margin;
                        rect.left = this.margin;
                    }
                } else {
                    rect.top = this.margin;
                    int columns = SoundsFragment.spanCount;
                    // Without a header there is no banner, so the column is simply position %
                    // columns. The ad cell is spaced like any sound.
                    int column = position % columns;
                    if (column == 0) {
                        rect.left = this.margin;
                        rect.right = this.halfMargin;
                    } else if (column == columns - 1) {
                        rect.left = this.halfMargin;
                        rect.right = this.margin;
                    } else {
                        rect.right = this.halfMargin;
                        rect.left = this.halfMargin;
                    }
                }
            }
        }
    }

    /**
     * Gives every cell a top margin and half margins on both sides. Together with the
     * RecyclerView's side padding of half of 15dp, this makes the outer edges and the gaps between
     * columns one full margin each.
     */
    public final class TitleSpacingDecoration extends RecyclerView.ItemDecoration {
        public int halfMargin;
        public int margin = DensityUtils.dpToPx(getContext(), 15.0f);

        public TitleSpacingDecoration() {
            this.halfMargin = this.margin / 2;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            if (SoundsFragment.this.adapter != null) {
                rect.top = this.margin;
                rect.right = this.halfMargin;
                rect.left = this.halfMargin;
                // The header case sets the same values as above, so hasHeader does not change the
                // result.
                if (SoundsFragment.this.adapter.hasHeader) {
                    rect.top = this.margin;
                    rect.right = this.halfMargin;
                    rect.left = this.halfMargin;
                }
            }
        }
    }

    /** The host activity (Fragment.getActivity()), under the name this fragment calls it by. */
    public final FragmentActivity i() {
        return getActivity();
    }
}
