/*
 * Opens the category screen for flag 32, stopped at its check, and builds its grid adapter by hand
 * as initListeners would. It then checks that exactly the catalog mixes carrying flag 32 are
 * listed, in non-decreasing order. tap binds a holder by hand, clicks it and returns the class of
 * the activity started next, which depends on the mix's premium flag, the purchases and the
 * download state of its sounds. tearDown resets BillingManager's singleton because the test adds a
 * purchase.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.download.SoundRepository;
import app.melreno.MixSoundAdapter;
import app.sounds.SoundCatalog;
import billing.BillingManager;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;
import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;
import iap.SkuRegistry;
import model.SoundMix;

/** A category screen, driven from behind its signature check (which stops its create). */
@RunWith(RobolectricTestRunner.class)
public class MixTypeActivityTest {
    private final ExitTrap trap = new ExitTrap();
    private MixTypeActivity screen;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
        // Otherwise the purchase added in the test would carry into later tests through the
        // singleton.
        BillingManager.INSTANCE.reset();
        trap.clear();
    }

    @Test
    public void aCategoryListsItsMixesInOrderAndATapGoesWhereTheMixStateSays() {
        trap.set();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 32 travels in the intent and is read back as mixType.
        MixTypeActivity.start(caller, 32);
        ActivityController<MixTypeActivity> controller =
                Robolectric.buildActivity(MixTypeActivity.class, shadowOf(caller).getNextStartedActivity());
        ExitTrap.stopsAtCheck(controller::create);
        screen = controller.get();
        assertEquals(32, screen.mixType);
        // What initListeners does after its check: the grid of the category's mixes.
        SoundRepository repository = SoundRepository.getInstance(screen);
        RecyclerView grid = screen.findViewById(R.id.rcv_mix_sounds);
        // The layout manager and the adapter use the same spanCount, so grid rows match the
        // adapter's layout.
        grid.setLayoutManager(new GridLayoutManager(screen, MixTypeActivity.spanCount));
        screen.mixAdapter = new MixSoundAdapter(screen, repository.getSoundsByType(screen.mixType), MixTypeActivity.spanCount,
                !repository.needsConsent(), screen);
        grid.setAdapter(screen.mixAdapter);

        List<SoundMix> listed = screen.mixAdapter.sounds;
        int meditation = 0;
        // Counts the flag-32 mixes by walking the catalog's map by position with valueAt.
        for (int i = 0; i < SoundCatalog.mixes.size(); i++) {
            meditation += SoundCatalog.mixes.valueAt(i).hasFlag(32) ? 1 : 0;
        }
        assertEquals(meditation, listed.size());
        for (int i = 0; i < listed.size(); i++) {
            assertTrue(listed.get(i).hasFlag(32));
            // Equal orders pass, and only a decrease fails.
            assertTrue(i == 0 || listed.get(i - 1).order <= listed.get(i).order);
        }
        // the first row: a premium mix, then a free one whose sounds ship with the app
        assertEquals(1, listed.get(0).premium);
        assertEquals(0, listed.get(1).premium);
        // An unpurchased premium mix leads to the premium screen. The free mix plays and becomes
        // currentSound.
        assertEquals(PremiumActivity.class.getName(), tap(0));
        assertEquals(PlayActivity.class.getName(), tap(1));
        assertEquals(listed.get(1), PlayActivity.currentSound);
        // Once the first in-app sku is bought, the premium mix goes to downloading while one of
        // its sounds is not downloaded, and plays once it is.
        BillingManager.INSTANCE.addPurchasedSku(SkuRegistry.inAppSkus.get(0));
        listed.get(0).sounds.get(0).setDownloaded(false); // (with its file name hidden, every sound counts as here)
        assertEquals(DownloadSoundsActivity.class.getName(), tap(0));
        listed.get(0).sounds.get(0).setDownloaded(true);
        assertEquals(PlayActivity.class.getName(), tap(0));
    }

    private String tap(int position) {
        MixSoundAdapter adapter = screen.mixAdapter;
        // The view type comes from the adapter, so the holder matches the row at that position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(screen.findViewById(R.id.rcv_mix_sounds), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        // Each tap must start an activity, or getNextStartedActivity gives null and this line
        // throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }
}
