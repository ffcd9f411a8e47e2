/*
 * Robolectric tests of the menu that an own mix opens on the Discover tab. setUp empties the saved
 * mixes, makes two own mixes, Older and Newer, and adds the Discover fragment. openMenu binds a
 * card of the list and taps its menu mark; tap presses one row, checks that the menu closed and
 * returns the screen it started. The tests check both the in-memory SoundRepository.sounds and
 * what SoundCatalog.loadMixes reads back.
 */
package app.mix.ui;

import static calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivityTest.freshMixes;
import static calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivityTest.ownMix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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

import adapters.MixViewHolder;
import adapters.MySoundsAdapter;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import discover.listeners.DiscoverFragment;
import model.SoundMix;

/** The menu of an own mix on the Discover tab, opened from its list and used from behind its signature checks. */
@RunWith(RobolectricTestRunner.class)
public class EditMixSoundDialogTest {
    private final ExitTrap trap = new ExitTrap();
    private FragmentActivity host;
    private DiscoverFragment discover;
    private SoundMix older;
    private SoundMix newer;

    @Before
    public void setUp() {
        trap.set();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        freshMixes(host);
        // The second argument is the cover the naming screen later shows as selected: 1 for Older.
        older = ownMix("Older", 1, new int[]{101}, new int[]{30});
        newer = ownMix("Newer", 4, new int[]{102, 103}, new int[]{50, 70});
        discover = new DiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
    }

    @After
    public void tearDown() {
        // Unregisters the fragment from the default EventBus and empties the saved mixes again for
        // the next test.
        EventBus.getDefault().unregister(discover);
        freshMixes(host);
        trap.clear();
    }

    /** Taps the menu mark of the mix's card; the dialog's resume stops at its checks. */
    private EditMixSoundDialog openMenu(SoundMix mix) {
        MySoundsAdapter adapter = discover.mySoundsAdapter;
        int position = adapter.items.indexOf(mix);
        // The card is created and bound by hand for the mix's position instead of being laid out.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(discover.mySoundsList, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        ((MixViewHolder) holder).more.performClick();
        FragmentManager fragments = host.getSupportFragmentManager();
        // Runs the menu's show transaction; its resume stops at the checks, and stopsAtCheck
        // allows that.
        ExitTrap.stopsAtCheck(fragments::executePendingTransactions);
        EditMixSoundDialog menu = (EditMixSoundDialog) fragments.findFragmentByTag("EditMixSoundDialog");
        // The menu holds the same object as the list, so edits made through the menu change that
        // mix.
        assertSame(mix, menu.mix);
        return menu;
    }

    private Intent tap(EditMixSoundDialog menu, int row) {
        menu.getView().findViewById(row).performClick();
        // Lets the click's queued work run before checking that the menu was dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isAdded());
        // Null when the row starts no screen, as for cancel and the outside area.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void renamingAndANewCoverAreSavedAndRedrawTheCard() {
        List<Integer> redrawn = new ArrayList<>();
        discover.mySoundsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                redrawn.add(positionStart);
            }
        });
        Intent intent = tap(openMenu(older), R.id.edit_name_and_cover_layout);
        SelectCoverAndNameActivity naming = Robolectric.buildActivity(SelectCoverAndNameActivity.class, intent).setup().get();
        EditText name = naming.findViewById(R.id.et_name);
        assertEquals("Older", name.getText().toString());
        // Older was made with cover 1, and its name is filled in already.
        assertEquals(1, naming.coverAdapter.selectedCoverId);
        name.setText("Rain at night");
        RecyclerView covers = naming.findViewById(R.id.rcv_cover);
        // Scrolling and then idling lays out the holder at position 5; without that,
        // findViewHolderForAdapterPosition returns null.
        covers.scrollToPosition(5); // the sixth cover is off screen once the list is laid out
        shadowOf(Looper.getMainLooper()).idle();
        covers.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_cover).performClick();
        // Confirming saves the name and cover into the same mix object and redraws its card at
        // position 1.
        naming.findViewById(R.id.iv_checked).performClick();

        // Newer mixes come first, so Older stays at index 1 as the same object.
        assertSame(older, SoundRepository.sounds.get(1));
        assertEquals("Rain at night", older.name);
        assertEquals(6, older.picture.id);
        assertEquals(1, (int) redrawn.get(0));
        // Read back from storage, the mix keeps the new name and points at the catalog's shared
        // picture 6.
        SoundMix loaded = SoundCatalog.loadMixes(host).get(1);
        assertEquals("Rain at night", loaded.name);
        assertSame(SoundCatalog.getMixPicture(6), loaded.picture);
    }

    @Test
    public void theRowsOpenTheEditorOrDeleteTheMixOrJustClose() {
        Intent edit = tap(openMenu(older), R.id.edit_sounds_layout);
        assertEquals(CustomMixActivity.class.getName(), edit.getComponent().getClassName());
        // The editor opens with 1 in EXTRA_MIX_ID for Older.
        assertEquals(1, edit.getIntExtra(CustomMixActivity.EXTRA_MIX_ID, -1));
        tap(openMenu(older), R.id.cancel_layout);
        tap(openMenu(older), R.id.outside_view);

        // Deleting Newer moves Older to index 0 and reloads the list through the MixActionEvent.
        tap(openMenu(newer), R.id.delete_layout);
        assertFalse(SoundRepository.sounds.contains(newer));
        assertSame(older, SoundRepository.sounds.get(0));
        assertEquals(0, older.index);
        assertEquals(1, discover.mySoundsAdapter.items.size()); // the list reloaded on MixActionEvent(104)
        List<SoundMix> loaded = SoundCatalog.loadMixes(host);
        // The stored list holds the catalog's mixes plus the one own mix left, and that own mix
        // comes first.
        assertEquals(SoundCatalog.mixes.size() + 1, loaded.size());
        assertEquals("Older", loaded.get(0).name);
    }
}
