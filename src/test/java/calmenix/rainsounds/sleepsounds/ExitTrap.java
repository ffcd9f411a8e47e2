/*
 * Turns the process exit that a screen's signature check calls into a SecurityException, so a
 * Robolectric test can create a screen, let the create stop at that check and keep the half-built
 * activity. set and clear bracket the window in which exits throw, stopsAtCheck asserts that a run
 * ended at such an exit, and open combines the two around one create. openMain then wires
 * MainActivity's tab bar and player views by hand before calling initViews. The other helpers wait
 * for the purchase-query thread and seed a playable mix whose files are on disk.
 */
package calmenix.rainsounds.sleepsounds;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ad.view.DiscoverTabClickListener;
import ad.view.SettingTabClickListener;
import app.download.SoundDownloader;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import app.ui.handlers.OptionClickListener;
import model.Sound;
import model.SoundMix;

/**
 * The app's screens end the process at their signature checks (expected values blank). While a trap is
 * set, that exit throws a SecurityException instead, so a test can let a create stop there and go on behind it.
 */
public final class ExitTrap {
    /**
     * The manager installed before set, which clear restores. Because each trap keeps its own, a
     * trap set inside another (as open does under a test-wide trap) hands the outer one back when
     * it is cleared.
     */
    private SecurityManager previous;

    public void set() {
        previous = System.getSecurityManager();
        // Only exits are refused. Every other permission check returns without throwing, so
        // neither the code under test nor the later setSecurityManager call in clear is stopped by
        // this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    public void clear() {
        System.setSecurityManager(previous);
    }

    /** Runs a create that must stop at a signature check. */
    public static void stopsAtCheck(Runnable create) {
        // fail throws an AssertionError, which is an Error and not a RuntimeException. It escapes
        // the catch below, so a create that runs to the end fails the test.
        try {
            create.run();
            fail("the signature check lets the screen through");
        } catch (RuntimeException e) {
            // The exit's SecurityException may arrive wrapped. The loop walks the cause chain
            // until it finds one or the chain ends, and if none was found the assertion reports
            // the outermost exception.
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(e), cause instanceof SecurityException);
        }
    }

    /** Creates a screen that stops at its signature check, with a trap set only for that create. */
    public static <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        ExitTrap trap = new ExitTrap();
        trap.set();
        try {
            // The trap is cleared in finally, so a failed assertion still restores the previous
            // manager. controller.get then returns the activity as far as its create got.
            stopsAtCheck(controller::create);
        } finally {
            trap.clear();
        }
        return controller.get();
    }

    /** Creates MainActivity up to its check, then does the rest of initListeners and initViews. */
    public static MainActivity openMain() {
        // Repeats the steps the create never reaches, in order: tab views and their listeners, the
        // first fragment, the player views, then initViews. The main looper is idled last so
        // posted fragment work has run before the caller looks.
        MainActivity a = open(MainActivity.class);
        a.setTransparentStatusBar();
        a.bottomTabLayout = a.findViewById(R.id.layout_bottom_tab);
        a.soundsTabIcon = a.findViewById(R.id.iv_tab_sounds);
        a.soundsTabText = a.findViewById(R.id.tv_tab_sounds);
        a.discoverTabIcon = a.findViewById(R.id.iv_tab_discover);
        a.discoverTabText = a.findViewById(R.id.tv_tab_discover);
        a.settingTabIcon = a.findViewById(R.id.iv_tab_setting);
        a.settingTabText = a.findViewById(R.id.tv_tab_setting);
        a.findViewById(R.id.ll_tab_sounds).setOnClickListener(new OptionClickListener(a));
        a.findViewById(R.id.ll_tab_discover).setOnClickListener(new DiscoverTabClickListener(a, 1));
        a.findViewById(R.id.ll_tab_setting).setOnClickListener(new SettingTabClickListener(a, 1));
        a.showFragment(1);
        a.funnyAdLayout = a.findViewById(R.id.layout_funny_ad);
        a.playerView = a.findViewById(R.id.cl_player_view);
        a.playerControl = a.findViewById(R.id.iv_player_control);
        a.playerCover = a.findViewById(R.id.iv_player_cover);
        a.melreNoNameText = a.findViewById(R.id.tv_player_mix_sounds_name);
        a.timerText = a.findViewById(R.id.tv_player_timer);
        a.initViews();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Waits for the purchase query that IapManager.queryPurchases runs on its own thread. */
    public static void joinPurchaseQuery() throws InterruptedException {
        // Finds the worker by thread name among the live threads and waits for it with no timeout.
        // If the thread has already ended it is not listed, and the method returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("queryPurchase".equals(thread.getName())) {
                thread.join();
            }
        }
    }

    /** A free mix of sounds whose files are on the device, added to the repository's list. */
    public static SoundMix playableMix(Context context, int id, int soundCount) throws IOException {
        // Called before the static sounds list is read and extended below.
        SoundRepository.getInstance(context);
        List<Sound> sounds = new ArrayList<>();
        for (int i = 0; i < soundCount; i++) {
            // Sound ids are id * 10 + i and the file names embed both numbers. For id 7 and one
            // sound this gives id 70 with file play_7_0.ogg, so the sounds do not clash with
            // another mix's sounds.
            Sound sound = new Sound(id * 10 + i, "Sound " + i, "play_" + id + "_" + i + ".ogg", R.drawable.vector_ic_edit, 40 + i, i, 0);
            File file = new File(context.getFilesDir() + SoundDownloader.FILES_SUBDIR + sound.fileName);
            file.getParentFile().mkdirs();
            // Three bytes are written so each sound's file exists and is not empty; the content is
            // never played here.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            sounds.add(sound);
        }
        // The seventh argument is the list size before the add on the next line, which is the
        // index the mix takes in the list.
        SoundMix mix = new SoundMix(id, 8, "Mix " + id, SoundCatalog.getMixPicture(201), sounds, 0, SoundRepository.sounds.size(), 0);
        SoundRepository.sounds.add(mix);
        return mix;
    }
}
