/*
 * Attaches DiscoverFragment to a bare FragmentActivity and checks the mixes its lists show and the
 * activity each card starts. freshMixes from CustomMixActivityTest is called on the host before
 * the test and again in tearDown. ownMix adds one custom mix. Mix ids 219, 201, 202 and 236 from
 * SoundRepository fill the editor's choice and top lists. Started intents are read back one at a
 * time from the host's shadow, so each click must be followed by its check, in order.
 */
package discover.listeners;

import static calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivityTest.freshMixes;
import static calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivityTest.ownMix;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.MixTypePagerAdapter;
import app.download.SoundRepository;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;
import model.SoundMix;

/** The Discover tab (no signature check on its path): its lists and the screens its cards open. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    private FragmentActivity host;
    private DiscoverFragment discover;

    @After
    public void tearDown() {
        // Unregistering the fragment from the default EventBus, which every test in the process
        // shares, stops it from receiving events posted later.
        EventBus.getDefault().unregister(discover);
        freshMixes(host);
    }

    @Test
    public void theTabShowsItsMixesAndEachCardOpensItsScreen() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        freshMixes(host);
        SoundRepository repository = SoundRepository.getInstance(host);
        SoundMix mine = ownMix("Mine", 2, new int[]{101}, new int[]{50});
        discover = new DiscoverFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        View root = discover.getView();

        // editor's choice and the top mixes by the default ids; own mixes, then the "create" card
        assertEquals(repository.findById(219).name, ((TextView) root.findViewById(R.id.tv_editors_choice_name)).getText().toString());
        assertEquals(Arrays.asList(repository.findById(201), repository.findById(202), repository.findById(236)), discover.topSoundsAdapter.items);
        assertEquals(Arrays.asList(mine), discover.mySoundsAdapter.items);
        // The adapter holds one more item than its list: the own mix plus the trailing create
        // card.
        assertEquals(2, discover.mySoundsAdapter.getItemCount());

        root.findViewById(R.id.cv_first_card).performClick(); // 219 is a premium mix
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        tap(discover.topSoundsAdapter, root.findViewById(R.id.rcv_top_sounds), 0); // 201 is free
        assertEquals(PlayActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(repository.findById(201), PlayActivity.currentSound);
        // Position 1 is the create card, because the list holds only one own mix.
        tap(discover.mySoundsAdapter, discover.mySoundsList, 1);
        Intent create = next();
        assertEquals(CustomMixActivity.class.getName(), create.getComponent().getClassName());
        // The default of 0 in getIntExtra differs from the expected -1, so this passes only if the
        // card put -1 in the intent.
        assertEquals(-1, create.getIntExtra(CustomMixActivity.EXTRA_MIX_ID, 0));

        // the category cards of the two journey pages
        List<View> pages = ((MixTypePagerAdapter) ((ViewPager) root.findViewById(R.id.vp_sounds_journeys)).getAdapter()).views;
        int[] cards = {R.id.cl_type_sleep, R.id.cl_type_relax, R.id.cl_type_work};
        // Each card on the first page is paired by index with the type extra it should send: sleep
        // 4, relax 16, work 64.
        int[] types = {4, 16, 64};
        for (int i = 0; i < cards.length; i++) {
            pages.get(0).findViewById(cards[i]).performClick();
            assertEquals(types[i], next().getIntExtra(MixTypeActivity.EXTRA_MIX_TYPE, 0));
        }
        pages.get(1).findViewById(R.id.cl_type_meditation).performClick();
        Intent category = next();
        assertEquals(MixTypeActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(32, category.getIntExtra(MixTypeActivity.EXTRA_MIX_TYPE, 0));
    }

    /**
     * Pops the next intent the host started, or null when none is left.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static void tap(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
