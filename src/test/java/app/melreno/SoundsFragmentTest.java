/*
 * Robolectric tests of the Sounds tab's quick-start options, its grid taps and the place of its ad
 * card. open adds the fragment behind the exit trap, which stops view creation at the checks, and
 * then does the remaining steps by hand. It registers the fragment on EventBus, builds codeOptions
 * from the saved four-digit code, inflates the layout and wires its listeners. Each test then
 * reads fragment state or taps views and reads the next screen the host started.
 */
package app.melreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.download.SoundRepository;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;
import model.Sound;
import model.SoundMix;
import prefs.PreferenceStore;

/** The Sounds tab, driven from behind its signature checks (which stop its view's creation). */
@RunWith(RobolectricTestRunner.class)
public class SoundsFragmentTest {
    private final ExitTrap trap = new ExitTrap();
    private FragmentActivity host;
    private SoundsFragment fragment;
    private View view;

    @Before
    public void open() {
        trap.set();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hidden keys are all "": the code shares its key with the repository's long, so load that first.
        SoundRepository.getInstance(host);
        // The digits 3, 1, 4 and 2 choose the four quick-start options in that order.
        PreferenceStore.get(host).putInt(SoundsFragment.codeKey, 3142);
        fragment = new SoundsFragment();
        // The fragment is added, but its view creation stops at the checks, so the steps below
        // finish the setup by hand.
        ExitTrap.stopsAtCheck(() -> host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow());
        // What initViews does after the checks, then the view's listeners.
        EventBus.getDefault().register(fragment);
        // Reads back the code just saved; the 1234 default is used only when the key is absent.
        int code = PreferenceStore.get(host).getInt(SoundsFragment.codeKey, 1234);
        // Splits the code into its digits: for 3142 these are 3142 / 1000 = 3, 3142 / 100 % 10 =
        // 1, 3142 / 10 % 10 = 4 and 3142 % 10 = 2.
        fragment.codeOptions = new SoundMix[]{fragment.getOptionSound(code / 1000), fragment.getOptionSound(code / 100 % 10),
                fragment.getOptionSound(code / 10 % 10), fragment.getOptionSound(code % 10)};
        // Inflated against a throwaway parent with attach set to false, so layout params are set
        // but the view is placed nowhere.
        view = LayoutInflater.from(host).inflate(R.layout.fragment_sounds, new FrameLayout(host), false);
        fragment.initListeners(view);
    }

    @After
    public void close() {
        // Balances the register call in open, because the default EventBus is shared by all tests.
        EventBus.getDefault().unregister(fragment);
        trap.clear();
    }

    private String startedScreen() {
        // Pops the oldest intent the host started, and throws a NullPointerException if nothing
        // was started.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void quickStartMixesFollowTheSavedTypeOrderAndOpenThePlayer() {
        // digits: 1 sleep 290, 2 relax 291, 3 work 292, anything else meditation 293
        int[] expected = {292, 290, 293, 291};
        int[] labels = {R.id.tv_option_1, R.id.tv_option_2, R.id.tv_option_3, R.id.tv_option_4};
        // Option i must hold the mix for the i-th digit and show its name: for code 3142 these are
        // 292, 290, 293 and 291.
        for (int i = 0; i < 4; i++) {
            SoundMix mix = SoundRepository.getInstance(host).findById(expected[i]);
            assertEquals(mix, fragment.codeOptions[i]);
            assertEquals(mix.name, ((TextView) view.findViewById(labels[i])).getText().toString());
        }
        // The third option holds digit 4, so the player opens on mix 293.
        view.findViewById(R.id.ll_option_3).performClick();
        assertEquals(PlayActivity.class.getName(), startedScreen());
        assertEquals(293, PlayActivity.currentSound.id);
    }

    @Test
    public void gridTapGoesWhereTheMixStateSays() {
        MixSoundAdapter adapter = fragment.adapter;
        List<SoundMix> typeMixes = SoundRepository.getInstance(host).getSoundsByType(8);
        assertEquals(typeMixes, adapter.sounds);
        assertEquals(typeMixes.size() + 1, adapter.getItemCount()); // + the premium row of a free user

        // The first locked mix and the first free mix of type 8; the test relies on the type
        // having both.
        SoundMix locked = null;
        SoundMix free = null;
        for (SoundMix mix : typeMixes) {
            if (mix.premium == 1 && locked == null) {
                locked = mix;
            } else if (mix.premium == 0 && free == null) {
                free = mix;
            }
        }
        // A mix made only of this made-up sound sends the tap to the download screen. It borrows
        // the free mix's picture.
        Sound missing = new Sound(9990, "Missing", "missing.ogg", R.drawable.vector_ic_edit, 50, 0, 11);
        List<Sound> sounds = new ArrayList<>();
        sounds.add(missing);
        SoundMix notDownloaded = new SoundMix(9991, 8, "Not here", free.picture, sounds, 0, 0, 0);

        // A locked mix opens the premium screen, a mix whose sound is missing opens the download
        // screen, and a free mix opens the player with that mix as current.
        assertEquals(PremiumActivity.class.getName(), tap(adapter, locked));
        assertEquals(DownloadSoundsActivity.class.getName(), tap(adapter, notDownloaded));
        assertEquals(PlayActivity.class.getName(), tap(adapter, free));
        assertEquals(free, PlayActivity.currentSound);
    }

    /** Binds the mix into the first card of the grid and taps that card. */
    private String tap(MixSoundAdapter adapter, SoundMix mix) {
        // Writes straight into the adapter's list without notifying it; the holder below is bound
        // from that list.
        adapter.sounds.set(0, mix);
        RecyclerView parent = view.findViewById(R.id.rcv_mix_sounds);
        // The holder is made for the view type the adapter reports for position 0, then bound and
        // clicked without a laid-out grid.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        return startedScreen();
    }

    @Test
    public void adCardSitsAfterThePremiumRowOrInItsPlaceAndIsTheOneRefreshed() {
        MixSoundAdapter adapter = fragment.adapter;
        int span = adapter.spanCount;
        List<Integer> changed = new ArrayList<>();
        // Records the start of every changed range, so the test sees which position each loadAd
        // refreshed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        adapter.adLoaded = true;
        // With the premium row, position span has type 2 and the ad card, type 3, sits at span +
        // 2.
        assertEquals(2, adapter.getItemViewType(span));
        assertEquals(3, adapter.getItemViewType(span + 2));
        new AdLoadedListener(fragment).loadAd();

        adapter.hasHeader = false;
        // Without the row, position span holds a plain card and the ad card moves up to span + 1.
        assertEquals(1, adapter.getItemViewType(span));
        assertEquals(3, adapter.getItemViewType(span + 1));
        new AdLoadedListener(fragment).loadAd();

        // Each loadAd changed exactly one range, starting at the ad card's position at that
        // moment.
        assertEquals(2, changed.size());
        assertEquals(span + 2, (int) changed.get(0));
        assertEquals(span + 1, (int) changed.get(1));
        assertTrue(adapter.getItemCount() > span + 2);
    }
}
