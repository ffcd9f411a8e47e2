package calmenix.rainsounds.sleepsounds;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.download.SoundDownloader;
import app.download.SoundRepository;
import app.sounds.SoundCatalog;
import model.Sound;
import model.SoundMix;

/**
 * The app's screens end the process at their signature checks (expected values blank). While a trap is
 * set, that exit throws a SecurityException instead, so a test can let a create stop there and go on behind it.
 */
public final class ExitTrap {
    private SecurityManager previous;

    public void set() {
        previous = System.getSecurityManager();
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
        try {
            create.run();
            fail("the signature check lets the screen through");
        } catch (RuntimeException e) {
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
            stopsAtCheck(controller::create);
        } finally {
            trap.clear();
        }
        return controller.get();
    }

    /** A free mix of sounds whose files are on the device, added to the repository's list. */
    public static SoundMix playableMix(Context context, int id, int soundCount) throws IOException {
        SoundRepository.getInstance(context);
        List<Sound> sounds = new ArrayList<>();
        for (int i = 0; i < soundCount; i++) {
            Sound sound = new Sound(id * 10 + i, "Sound " + i, "play_" + id + "_" + i + ".ogg", R.drawable.vector_ic_edit, 40 + i, i, 0);
            File file = new File(context.getFilesDir() + SoundDownloader.FILES_SUBDIR + sound.fileName);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            sounds.add(sound);
        }
        SoundMix mix = new SoundMix(id, 8, "Mix " + id, SoundCatalog.getMixPicture(201), sounds, 0, SoundRepository.sounds.size(), 0);
        SoundRepository.sounds.add(mix);
        return mix;
    }
}
