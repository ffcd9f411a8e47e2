/*
 * Drives the mix editor without its full create. startEditor repeats by hand what initData does
 * after its check, and openEditor also shows the editor and binds it to the SoundService built in
 * setUp. Tests tap grid cells, selected-sound rows and the save or cancel controls, then check
 * both the editor's adapters and the service's static playerManager. Shared state sits in statics
 * (SoundRepository.sounds, CustomMixActivity.currentMix, SoundService.playerManager) and in the
 * preferences, so setUp and tearDown reset the repository through freshMixes and unregister the
 * editor from EventBus. Saves are verified by reading the mixes back with SoundCatalog.loadMixes,
 * as a restart would.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import app.ui.base.CommonDialogFragment;
import app.ui.base.ServiceBoundActivity;
import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import events.SoundSelectedEvent;
import model.Sound;
import model.SoundMix;
import prefs.PreferenceStore;

/** The mix editor, driven from behind its signature check (which stops its create). */
@RunWith(RobolectricTestRunner.class)
public class CustomMixActivityTest {
    /**
     * Set first in setUp and cleared last in tearDown, so every activity and service a test builds
     * runs between the two.
     */
    private final ExitTrap trap = new ExitTrap();
    /**
     * A plain started activity that launches the editor and whose context freshMixes and loadMixes
     * use.
     */
    private Activity caller;
    private SoundService service;
    private CustomMixActivity editor;

    @Before
    public void setUp() {
        trap.set();
        HiddenServiceName.answerWithNotifications(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts from the first-start list of mixes, whatever an earlier test saved.
        freshMixes(caller);
        service = Robolectric.buildService(SoundService.class).create().get();
    }

    @After
    public void tearDown() {
        // editor stays null if a test fails before opening it, and the unregister is then skipped.
        if (editor != null) {
            EventBus.getDefault().unregister(editor);
        }
        // Drops the mixes this test saved, so the next test starts from the first-start list.
        freshMixes(caller);
        trap.clear();
    }

    /** Opens and shows the editor, then binds it to the service. */
    private CustomMixActivity openEditor(SoundMix mix) {
        // visible() attaches the window and idling the main looper lets the grids lay out, because
        // cell() finds cells by child index.
        CustomMixActivity a = startEditor(mix).visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        bind(a);
        return a;
    }

    /** Starts the editor as CustomMixActivity.start asks, stops at its check and does what initData does after it. */
    private ActivityController<CustomMixActivity> startEditor(SoundMix mix) {
        // start only builds and launches the intent, so the intent is taken back from the caller's
        // shadow and the editor gets the same extras, EXTRA_MIX_ID among them.
        CustomMixActivity.start(caller, mix);
        ActivityController<CustomMixActivity> controller =
                Robolectric.buildActivity(CustomMixActivity.class, shadowOf(caller).getNextStartedActivity());
        // create is stopped at the check, so everything initData does after it is repeated below
        // in the same order.
        ExitTrap.stopsAtCheck(controller::create);
        CustomMixActivity a = controller.get();
        // The stopped create never registers the editor, so it is registered here for
        // SoundSelectedEvent and similar posts, and tearDown unregisters it.
        EventBus.getDefault().register(a);
        // A new mix carries no EXTRA_MIX_ID, so -1 is looked up, and the first test expects
        // currentMix to be null in that case.
        CustomMixActivity.currentMix = SoundRepository.getInstance(a).getAt(a.getIntent().getIntExtra(CustomMixActivity.EXTRA_MIX_ID, -1));
        // mix is what the editor changes, while currentMix stays the repository's own object,
        // which the third test checks with assertSame.
        a.mix = CustomMixActivity.currentMix == null ? null : CustomMixActivity.currentMix.copy();
        a.sounds = (ArrayList<Sound>) SoundCatalog.getAllSounds();
        a.pagerAdapter = new SoundPagerAdapter(a, a.sounds, a);
        // For a new mix the selected list starts from null sounds. Both adapters take the activity
        // as their listener.
        a.selectedAdapter = new SoundItemAdapter(a, a.mix == null ? null : a.mix.sounds, a);
        a.initListeners();
        a.initViews();
        // The controller is returned unshown, so a caller can bind before the first layout, as the
        // download test does.
        return controller.start().resume();
    }

    private void bind(ServiceBoundActivity a) {
        // The activity's connection is called directly with the binder of the service from setUp,
        // as a real bind would call it on connect.
        a.connection.onServiceConnected(new ComponentName(a, SoundService.class), service.onBind(new Intent()));
    }

    /** The grid cell of a catalog sound. */
    private View cell(Sound sound) {
        // Cells are paged. With perPage cells per grid, a sound at index i sits on grid i /
        // perPage at child i % perPage; with 12 per page, index 14 is child 2 of grid 1. The
        // lookup returns null before that grid has laid out.
        int perPage = SoundPagerAdapter.rowsPerPage * SoundPagerAdapter.columnsPerPage;
        return ((GridView) editor.pagerAdapter.grids.get(sound.index / perPage)).getChildAt(sound.index % perPage);
    }

    /** The first free sounds of the grid (free sounds ship with the app). */
    private static List<Sound> freeSounds(int count) {
        List<Sound> free = new ArrayList<>();
        for (Sound sound : SoundCatalog.getAllSounds()) {
            // Scanning continues after count is reached but adds nothing, so the result is the
            // first count free sounds in catalog order, or fewer if the catalog has fewer.
            if (!sound.isPremium() && free.size() < count) {
                free.add(sound);
            }
        }
        return free;
    }

    /**
     * The repository as on a first start, with nothing saved (own mixes dropped). Saved mixes must go first: the
     * repository reads its ints under the blank hidden key that then holds the mixes' string.
     */
    public static void freshMixes(Context context) {
        // commit rather than apply, so the clear is written before the repository is rebuilt from
        // the preferences.
        PreferenceStore.getInstance(context).preferences.edit().clear().commit();
        // Clearing the static instance makes getInstance build a new repository from the emptied
        // preferences.
        SoundRepository.instance = null;
        SoundRepository.getInstance(context);
    }

    /** A user's own mix of the given catalog sounds at their volumes, put first in the list as a saved one is. */
    public static SoundMix ownMix(String name, int coverId, int[] soundIds, int[] volumes) {
        // Type 1 is the type the first test expects on a mix the user saved.
        SoundMix mix = new SoundMix(0, 1, name, SoundCatalog.getMixPicture(coverId), SoundCatalog.buildSoundList(soundIds, volumes), 0, 0, 0);
        // Inserting at 0 shifts every other mix, so all index fields are renumbered to their list
        // positions. The third test later reads the reloaded mix at mine.index.
        SoundRepository.sounds.add(0, mix);
        for (int i = 0; i < SoundRepository.sounds.size(); i++) {
            SoundRepository.sounds.get(i).index = i;
        }
        return mix;
    }

    @Test
    public void aNewMixOfChosenSoundsIsNamedGivenACoverSavedFirstAndFoundAfterARestart() {
        // null opens the editor for a new mix.
        editor = openEditor(null);
        assertNull(CustomMixActivity.currentMix);
        List<Sound> chosen = freeSounds(3);
        for (Sound sound : chosen) {
            cell(sound).performClick();
        }
        assertEquals(3, editor.selectedAdapter.getItemCount());
        // Each picked sound starts playing in the service's playerManager as well as joining the
        // selected list.
        assertEquals(3, SoundService.playerManager.getItemCount());
        cell(chosen.get(1)).performClick(); // a second tap takes it out again
        assertEquals(2, SoundService.playerManager.getItemCount());

        // Saving a new mix opens SelectCoverAndNameActivity. It is built with setup(), so its
        // create runs whole, and it is then bound to the same service.
        editor.findViewById(R.id.iv_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectCoverAndNameActivity.class.getName(), next.getComponent().getClassName());
        SelectCoverAndNameActivity naming = Robolectric.buildActivity(SelectCoverAndNameActivity.class, next).setup().get();
        bind(naming);
        ((EditText) naming.findViewById(R.id.et_name)).setText("Evening");
        RecyclerView covers = naming.findViewById(R.id.rcv_cover);
        // The cover at adapter position 2 is expected to save as picture id 3.
        covers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_cover).performClick();
        // Kept so the check below can prove the save adds exactly one mix.
        int listSize = SoundRepository.sounds.size();
        naming.findViewById(R.id.iv_checked).performClick();

        // The new mix goes first in the list, as ownMix also puts one.
        SoundMix saved = SoundRepository.sounds.get(0);
        assertEquals(listSize + 1, SoundRepository.sounds.size());
        assertEquals("Evening", saved.name);
        assertEquals(3, saved.picture.id);
        assertEquals(1, saved.type);
        // The saved mix becomes the service's playlist at once.
        assertSame(saved, SoundService.playerManager.playlist);
        assertTrue(naming.isFinishing());
        assertTrue(editor.isFinishing()); // on MixActionEvent(102)

        // a restart: the list is read back from the saved preferences, by the mixes' own load (see freshMixes)
        SoundRepository.sounds = (ArrayList<SoundMix>) SoundCatalog.loadMixes(caller);
        SoundMix loaded = SoundRepository.getInstance(caller).getAt(0);
        assertEquals("Evening", loaded.name);
        // assertSame shows the loaded mix gets the catalog's shared picture object for id 3.
        assertSame(SoundCatalog.getMixPicture(3), loaded.picture);
        // Only the first and third picks remain, in the order picked and with the volume they were
        // given.
        assertEquals(2, loaded.sounds.size());
        assertEquals(chosen.get(0).id, loaded.sounds.get(0).id);
        assertEquals(chosen.get(2).id, loaded.sounds.get(1).id);
        assertEquals(chosen.get(2).volume, loaded.sounds.get(1).volume);
    }

    @Test
    public void aSoundDownloadedOnAPageNotYetLaidOutJoinsTheMix() {
        // get() without visible() or idling, so the grids have no children yet and cell(last) is
        // null.
        editor = startEditor(null).get(); // bound before the grid's first layout
        bind(editor);
        Sound last = editor.sounds.get(editor.sounds.size() - 1);
        assertNull(cell(last));
        // The event is posted on the default bus the editor registered with. It marks the sound
        // downloaded and adds it to both lists, even though the sound has no cell yet.
        EventBus.getDefault().post(new SoundSelectedEvent(false, last.id));
        assertTrue(last.isDownloaded());
        assertEquals(1, editor.selectedAdapter.getItemCount());
        assertEquals(1, SoundService.playerManager.getItemCount());
    }

    @Test
    public void editedSoundsAndVolumesOfAMixAreSavedFromTheExitDialog() {
        List<Sound> free = freeSounds(3);
        // The first two free sounds at volumes 40 and 60.
        SoundMix mine = ownMix("Mine", 1, new int[]{free.get(0).id, free.get(1).id}, new int[]{40, 60});
        ownMix("Newer", 2, new int[]{free.get(2).id}, new int[]{50}); // the edited mix is now second
        // mine is at list index 1 when opened, after Newer was put before it.
        editor = openEditor(mine);
        assertSame(mine, CustomMixActivity.currentMix);
        // The editor plays the mix it edits.
        assertEquals(2, SoundService.playerManager.getItemCount()); // the editor plays the mix it edits

        SoundItemAdapter chosen = editor.selectedAdapter;
        RecyclerView list = editor.findViewById(R.id.rcv_selected_sounds);
        // Row holders are created and bound by hand, so the checks do not depend on the
        // RecyclerView's layout.
        RecyclerView.ViewHolder first = chosen.onCreateViewHolder(list, 0);
        chosen.onBindViewHolder(first, 0);
        SeekBar volume = first.itemView.findViewById(R.id.seekbar_volume);
        // A user change to 85 updates the volume of the first playing item at once.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 85, true);
        assertEquals(85, SoundService.playerManager.items.get(0).volume);
        RecyclerView.ViewHolder second = chosen.onCreateViewHolder(list, 0);
        chosen.onBindViewHolder(second, 1);
        // Deleting row 1 drops the second free sound, and tapping the third free sound's cell adds
        // it. The mix ends as free sounds 0 and 2.
        second.itemView.findViewById(R.id.iv_delete).performClick();
        cell(free.get(2)).performClick();

        editor.findViewById(R.id.ll_cancel).performClick(); // changed: the exit dialog asks first
        // Idling runs the dialog fragment's transaction before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The exit dialog is taken to be the only fragment.
        CommonDialogFragment exit = (CommonDialogFragment) editor.getSupportFragmentManager().getFragments().get(0);
        // The positive button saves the edits and closes the editor.
        exit.getView().findViewById(R.id.tv_positive).performClick();
        assertTrue(editor.isFinishing());

        SoundRepository.sounds = (ArrayList<SoundMix>) SoundCatalog.loadMixes(caller);
        // Read back at the index ownMix gave it. The name confirms it is the same mix.
        SoundMix loaded = SoundRepository.sounds.get(mine.index);
        assertEquals("Mine", loaded.name);
        assertEquals(2, loaded.sounds.size());
        assertEquals(free.get(0).id, loaded.sounds.get(0).id);
        // The saved volume is the seek bar's 85, not the 40 the sound started with.
        assertEquals(85, loaded.sounds.get(0).volume);
        assertEquals(free.get(2).id, loaded.sounds.get(1).id);
    }
}
