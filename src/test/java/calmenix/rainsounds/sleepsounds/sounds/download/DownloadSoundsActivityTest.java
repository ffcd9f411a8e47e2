/*
 * Runs the download screen against a local HTTP server started per test. Its /sounds/ context
 * answers each file name with the bytes in served, or a 404 when none are registered, and holds
 * names starting with "slow" until the release latch opens. The storage.base.url property points
 * downloads at that server. open() lets create end at the signature check, fills in the fields the
 * screen would set after it, then resumes the screen and builds its listeners and views. await()
 * alternates main-looper time with real sleeps so server responses and callbacks both progress,
 * and SoundSelectedEvents are recorded to check what the screen reports when it finishes.
 */
package calmenix.rainsounds.sleepsounds.sounds.download;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import app.download.SoundDownloader;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import app.ui.base.CommonDialogFragment;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import events.SoundSelectedEvent;
import model.Sound;
import model.SoundMix;
import tasks.ActivityTask;

/** The download screen's jobs, driven from behind its signature checks (which end its create). */
@RunWith(RobolectricTestRunner.class)
public class DownloadSoundsActivityTest {
    /**
     * A concurrent map, because the server thread reads it while a test thread may add bytes
     * mid-test, as the retry test does.
     */
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * A single count: once opened, every later slow request passes too. stop() opens it so a
     * handler still waiting can return.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<SoundSelectedEvent> events = new ArrayList<>();
    private HttpServer server;
    private final ExitTrap trap = new ExitTrap();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sounds/", exchange -> {
            // The key is the path after the prefix, e.g. /sounds/dl_a.ogg gives dl_a.ogg, which
            // must match a Sound's file key.
            String name = exchange.getRequestURI().getPath().substring("/sounds/".length());
            try {
                if (name.startsWith("slow")) {
                    release.await();
                }
            } catch (InterruptedException ignored) {
            }
            byte[] body = served.get(name);
            // A response length of -1 sends the 404 with no body; a 200 sends exactly the
            // registered bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The port is known only after start, and the property must be set before any screen is
        // built.
        System.setProperty("storage.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/sounds");
        // The trap is armed before any create runs the check.
        trap.set();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        trap.clear();
        // The latch is opened before the server stops, since stop(0) does not wait for a handler
        // blocked on it.
        release.countDown();
        server.stop(0);
    }

    @Subscribe
    public void onSelected(SoundSelectedEvent event) {
        events.add(event);
    }

    /** Creates the screen, which stops at its signature check, then does what initData does after it. */
    private DownloadSoundsActivity open(SoundMix mix, Sound sound) {
        ActivityController<DownloadSoundsActivity> controller = Robolectric.buildActivity(DownloadSoundsActivity.class);
        ExitTrap.stopsAtCheck(controller::create);
        DownloadSoundsActivity activity = controller.get();
        activity.mix = mix;
        activity.singleSound = sound;
        // These are the fields initData sets once the check passes; by the time open returns a
        // download has begun, as the tests check right after it.
        activity.downloader = new SoundDownloader(activity, activity);
        activity.handler = new Handler();
        activity.progressTask = new ActivityTask(activity, 1);
        controller.start().resume();
        activity.initListeners();
        activity.initViews();
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 100 ms of looper time plus 10 ms of real sleep. If the condition
        // still fails after that, the final assertTrue fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A premium sound (flags 11: not downloaded yet) whose file key differs from its name. */
    private static Sound sound(int id, String fileKey) {
        // The file key doubles as the file name requested from the server and stored on disk.
        return new Sound(id, "Sound " + id, fileKey, R.drawable.pic_ic_notification_icon, 50, 0, 11);
    }

    private static SoundMix mixOf(int id, Sound... sounds) {
        // The repository is initialised before its static sounds list is touched; adding the mix
        // there lets lookups by id find it.
        SoundRepository.getInstance(RuntimeEnvironment.getApplication());
        SoundMix mix = new SoundMix(id, 8, "Test mix", SoundCatalog.getMixPicture(201), new ArrayList<>(Arrays.asList(sounds)), 1, 0, 0);
        SoundRepository.sounds.add(mix);
        return mix;
    }

    @Test
    public void downloadsEveryMissingSoundOfAMixThenOpensThePlayer() throws Exception {
        served.put("dl_a.ogg", new byte[]{1, 2, 3});
        served.put("dl_b.ogg", new byte[]{4, 5});
        SoundMix mix = mixOf(990, sound(9001, "dl_a.ogg"), sound(9002, "dl_b.ogg"));
        DownloadSoundsActivity activity = open(mix, null);

        await(activity::isFinishing);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, events.size());
        assertTrue(events.get(0).isMix);
        assertEquals(990, events.get(0).id);
        for (Sound sound : mix.sounds) {
            assertTrue(sound.isDownloaded());
            // The stored file lives at filesDir + FILES_SUBDIR + fileName, and its length must
            // equal the served bytes (3 and 2 here).
            File file = new File(activity.getFilesDir() + SoundDownloader.FILES_SUBDIR + sound.fileName);
            assertEquals(served.get(sound.fileName).length, file.length());
        }
    }

    @Test
    public void failedDownloadShowsTheRetryAndTheButtonRetriesASingleSound() throws Exception {
        Sound sound = sound(9003, "dl_c.ogg");
        // Nothing is served for dl_c.ogg yet, so the 404 makes this first download fail.
        DownloadSoundsActivity activity = open(null, sound);

        await(() -> !activity.downloading);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.get_free_gift), activity.downloadButton.getText().toString());
        TextView snack = activity.findViewById(R.id.tv_snack_bar);
        assertEquals(activity.getString(R.string.check_your_internet_network_try_again), snack.getText().toString());

        served.put("dl_c.ogg", new byte[]{7});
        // The retry sets downloading synchronously, before any response arrives.
        activity.downloadButton.performClick();
        assertTrue(activity.downloading);
        await(activity::isFinishing);
        assertTrue(sound.isDownloaded());
        // A single sound finishes without opening the player and reports isMix false with its own
        // id.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isMix);
        assertEquals(9003, events.get(0).id);
    }

    @Test
    public void leavingMidDownloadAsksThenCancels() throws Exception {
        served.put("slow.ogg", new byte[]{1});
        SoundMix mix = mixOf(991, sound(9004, "slow.ogg"));
        DownloadSoundsActivity activity = open(mix, null);
        // slow.ogg is held by the server, so its task is still active.
        assertEquals(1, FirebaseStorage.getInstance().getReference().getActiveDownloadTasks().size());

        // Back during a download shows a confirm dialog instead of finishing; idle() lets the
        // fragment transaction commit.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        CommonDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialogFragment) {
                dialog = (CommonDialogFragment) fragment;
            }
        }
        assertEquals(activity.getString(R.string.exit_confirm_desc), dialog.content);
        assertEquals(activity.getString(R.string.continue_), dialog.negativeText);
        TextView leave = dialog.getDialog().findViewById(R.id.tv_positive);
        assertEquals(activity.getString(R.string.exit), leave.getText().toString());
        leave.performClick();

        // Choosing exit finishes the screen and cancels the active task.
        assertTrue(activity.isFinishing());
        assertTrue(FirebaseStorage.getInstance().getReference().getActiveDownloadTasks().isEmpty());
        // Releasing the held response after the cancel must neither mark the file downloaded nor
        // open the player.
        release.countDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SoundDownloader.isDownloaded(activity, "slow.ogg"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
