/*
 * Walks the app's screens one after another under Robolectric and reports what each does. start
 * installs ExitGuard, so that System.exit becomes an exception. run then sets up storage and the
 * launch intent and loops: it builds the named activity, lets follow advance the main looper in
 * steps, and takes whatever activity that screen started next. On each step follow also calls
 * startServices, which creates started services and registers their binders. Every path that ends
 * the run reports through stopped or say and returns null, which ends the loop; the created
 * services are destroyed afterwards.
 */
package calmenix.rainsounds.sleepsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application (Robolectric creates it), then
 * the MAIN/LAUNCHER activity. It runs the main looper on, follows each activity the app starts, prints each
 * screen's class and visible texts and writes a PNG of it under target/start/. It gives the host what a phone has:
 * free storage for StatFs, and services that the app starts are created, so a later bind connects to them.
 * It is no test: it asserts nothing and runs outside the suite (see README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class AppStart {
    /**
     * 250 ms steps against a 15,000 ms limit give each screen at most 60 steps.
     */
    private static final long STEP_MILLIS = 250;
    private static final long SCREEN_MILLIS = 15_000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The start.dir system property can override the output directory.
     */
    private final File outDir = new File(System.getProperty("start.dir", "target/start"));
    /**
     * Controllers of the created services, kept so that run can destroy them at the end; their
     * count also gives each startCommand its start id.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Incremented by Screen.print, it numbers both the screen headers and the PNG file names.
     */
    private int screenCount;

    /** Turns the app's System.exit into an exception the run can report, and remembers where it was asked for. */
    static final class ExitGuard extends SecurityManager {
        /**
         * The fields are volatile, so an exit recorded on another thread is seen by the looper
         * loop.
         */
        volatile Integer status;
        volatile StackTraceElement[] where;

        @Override
        public void checkExit(int status) {
            // Only the first exit is recorded; later exits still throw but keep the first status
            // and stack.
            if (this.status == null) {
                this.status = status;
                this.where = new Throwable().getStackTrace();
            }
            // Throwing makes System.exit come back to its caller as an exception instead of ending
            // the JVM.
            throw new SecurityException("exit(" + status + ") asked for by the app");
        }

        /**
         * The empty overrides allow every other permission, so exit is the only thing refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    @Test
    public void start() throws Exception {
        ExitGuard exitGuard = new ExitGuard();
        // The earlier manager is restored in finally, so the guard is removed even when the run
        // throws.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(exitGuard);
        try {
            run(exitGuard);
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private void run(ExitGuard exitGuard) throws Exception {
        outDir.mkdirs();
        // A phone has free storage: 1 GiB available on the data partition
        int blocks = (int) ((1L << 30) / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 4, blocks, blocks);
        // A phone answers NotificationHelper's hidden service name with the notification manager; here it is blank
        HiddenServiceName.answerWithNotifications(app);

        say("Application: " + app.getClass().getName() + " (created from the manifest)");
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            say("The manifest declares no MAIN/LAUNCHER activity: nothing to start.");
            return;
        }
        say("Launcher: " + intent.getComponent().getClassName());

        ActivityController<? extends Activity> current = null;
        // Each pass runs one screen; follow returns the next intent or null, and null ends the
        // loop.
        while (intent != null) {
            Class<? extends Activity> type = activityClass(intent);
            if (type == null) {
                return;
            }
            say("");
            say("== Screen " + (screenCount + 1) + ": " + type.getName());
            ActivityController<? extends Activity> next;
            try {
                // The order follows Android's: pause the old screen, create and resume the new
                // one, then stop the old one and destroy it only if it is finishing, so a screen
                // that is not finishing stays stopped behind the new one.
                if (current != null) {
                    current.pause();
                }
                next = Robolectric.buildActivity(type, intent).setup();
                if (current != null) {
                    current.stop();
                    if (current.get().isFinishing()) {
                        current.destroy();
                    }
                }
            } catch (Throwable e) {
                stopped(type.getSimpleName() + " could not be created", e, exitGuard);
                return;
            }
            current = next;
            intent = follow(current, exitGuard);
        }
        for (ServiceController<? extends Service> service : services) {
            try {
                service.destroy();
            } catch (Throwable ignored) {
                // the run is over
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        // An intent that names only an action has no class to load, so the run stops there.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            say("The app asked for an activity by action only (" + intent + "): no app screen to follow. The run ends.");
            return null;
        }
        try {
            // A class name missing from the build ends the run instead of throwing.
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            say("The app starts " + name + ", which is not built yet (still excluded from the build). The run ends.");
            return null;
        }
    }

    /** Runs the main looper on until the screen starts another activity, closes, stops, or stays put. */
    private Intent follow(ActivityController<? extends Activity> controller, ExitGuard exitGuard) {
        Activity activity = controller.get();
        // The snapshot is refreshed only after a quiet step, so the screen printed on any ending
        // is the one taken before the step that ended it.
        Screen screen = Screen.of(activity);
        for (long elapsed = 0; elapsed < SCREEN_MILLIS; elapsed += STEP_MILLIS) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
                startServices();
            } catch (Throwable e) {
                screen.print(this);
                stopped(activity.getClass().getSimpleName() + " stopped", e, exitGuard);
                return null;
            }
            // If the app catches the SecurityException itself, the step finishes normally, and the
            // recorded status still ends the run.
            if (exitGuard.status != null) {
                screen.print(this);
                stopped(activity.getClass().getSimpleName() + " stopped", null, exitGuard);
                return null;
            }
            // Each step takes one started intent from the application; any others stay queued.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                screen.print(this);
                // An intent with no component, or one naming another package, leaves the app; one
                // with a component is still returned so that activityClass tries to load it, while
                // one without a component ends the run here.
                if (started.getComponent() == null
                        || !app.getPackageName().equals(started.getComponent().getPackageName())) {
                    say("-> " + activity.getClass().getSimpleName() + " opens outside the app: " + started);
                    return started.getComponent() != null ? started : null;
                }
                say("-> " + activity.getClass().getSimpleName() + " starts " + started.getComponent().getClassName()
                        + (activity.isFinishing() ? " and finishes" : ""));
                return started;
            }
            // Finishing without starting anything counts as the app closing.
            if (activity.isFinishing()) {
                screen.print(this);
                say("-> " + activity.getClass().getSimpleName() + " finishes without starting another screen: the app has closed. The run ends.");
                return null;
            }
            screen = Screen.of(activity);
        }
        screen.print(this);
        say("-> " + activity.getClass().getSimpleName() + " stays on screen: after " + SCREEN_MILLIS / 1000
                + " s it has started nothing more. The run ends.");
        return null;
    }

    /** A phone creates a service the app starts; a later bindService then connects to it. */
    private void startServices() {
        // Every queued started service is drained on each step, and intents without a component
        // are skipped.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
                // The start id is services.size() + 1, so the first service gets 1 and the second
                // 2.
                controller.startCommand(0, services.size() + 1);
                services.add(controller);
                // The binder from onBind is registered for the service's ComponentName, so a later
                // bindService from the app receives it.
                IBinder binder = controller.get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
                say("   service started: " + name);
            } catch (ClassNotFoundException e) {
                say("   service " + name + " is not built yet; it does not start.");
            }
        }
    }

    private void stopped(String what, Throwable error, ExitGuard exitGuard) {
        // When an exit was recorded, the stack where exit was asked for is printed instead of the
        // error.
        if (exitGuard.status != null) {
            say("!! " + what + ": the app ends its process here (exit(" + exitGuard.status + ")), called from:");
            boolean check = false;
            int shown = 0;
            // Frames from java., kotlin., jdk. and this class are skipped, and the first
            // Robolectric or android frame ends the list, so only app frames show, at most 8 of
            // them.
            for (StackTraceElement frame : exitGuard.where) {
                String cls = frame.getClassName();
                if (cls.startsWith("java.") || cls.startsWith("kotlin.") || cls.startsWith("jdk.")
                        || cls.startsWith(AppStart.class.getName())) {
                    continue;
                }
                if (cls.startsWith("org.robolectric.") || cls.startsWith("android.")) {
                    break;
                }
                // A keyword match on the lower-cased class and method names picks the closing
                // message.
                String lower = (cls + "." + frame.getMethodName()).toLowerCase(Locale.ROOT);
                check |= lower.contains("integrity") || lower.contains("signature") || lower.contains("tamper")
                        || lower.contains("verif") || lower.contains("guard") || lower.contains("license");
                say("     " + cls + "." + frame.getMethodName() + " (" + frame.getFileName() + ":" + frame.getLineNumber() + ")");
                if (++shown == 8) {
                    break;
                }
            }
            say(check
                    ? "   That is the app's own signature/integrity check: as the code stands its expected value is blank, so it fails on every run. The run ends."
                    : "   The run ends.");
            return;
        }
        // error is non-null here, because the only null passed comes with a recorded exit; the
        // loop walks to the deepest cause, so for a chain A caused by B caused by C it prints C,
        // and it stops if a throwable names itself as its cause.
        Throwable cause = error;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        say("!! " + what + ": " + cause);
        // Frames are printed until the first Robolectric or JUnit frame.
        for (StackTraceElement frame : cause.getStackTrace()) {
            if (frame.getClassName().startsWith("org.robolectric.") || frame.getClassName().startsWith("org.junit.")) {
                break;
            }
            say("     at " + frame);
        }
        say("   The run ends.");
    }

    void say(String line) {
        System.out.println(line);
        // Flushing after every line keeps the output in order even if the run dies.
        System.out.flush();
    }

    /** What one screen shows at one moment: its texts and a picture of its window with any dialog over it. */
    static final class Screen {
        final Activity activity;
        final List<String> texts = new ArrayList<>();
        final List<String> dialogTexts = new ArrayList<>();
        final Bitmap picture;

        /**
         * Texts and the picture are captured here, so a Screen is fixed at the moment it is made.
         */
        private Screen(Activity activity) {
            this.activity = activity;
            View decor = activity.getWindow().getDecorView();
            collectTexts(decor, texts);
            List<View> dialogs = new ArrayList<>();
            // Only dialogs that are still showing and have a window are captured.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View dialogDecor = dialog.getWindow().getDecorView();
                    collectTexts(dialogDecor, dialogTexts);
                    dialogs.add(dialogDecor);
                }
            }
            picture = draw(decor, dialogs);
        }

        static Screen of(Activity activity) {
            return new Screen(activity);
        }

        private static void collectTexts(View view, List<String> out) {
            // isShown is false when the view or any ancestor is not visible, so hidden subtrees
            // are skipped whole.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank texts are dropped, and line breaks become spaces so each text stays on one
                // output line.
                if (text != null && text.toString().trim().length() > 0) {
                    out.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), out);
                }
            }
        }

        private static Bitmap draw(View decor, List<View> dialogs) {
            int width = decor.getWidth();
            int height = decor.getHeight();
            // A decor that was never laid out has zero size, so it is measured and laid out at the
            // display size; with this class's w360dp-h640dp xhdpi configuration that is 720 by
            // 1280 pixels.
            if (width <= 0 || height <= 0) {
                android.util.DisplayMetrics metrics = decor.getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
                decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A white fill goes under the decor, so areas the window does not paint are white and
            // not transparent.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            for (View dialog : dialogs) {
                // Each dialog first darkens everything below it with a translucent black scrim and
                // is then drawn centred; for example, a 600-pixel-wide dialog on a 720-pixel
                // screen is shifted 60 pixels right.
                canvas.drawColor(0x99000000);
                // save and restoreToCount undo the translation, so the next dialog is placed from
                // the origin again.
                int save = canvas.save();
                canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restoreToCount(save);
            }
            return bitmap;
        }

        void print(AppStart run) {
            run.screenCount++;
            run.say("   texts: " + (texts.isEmpty() ? "(none)" : String.join(" | ", texts)));
            if (!dialogTexts.isEmpty()) {
                run.say("   dialog: " + String.join(" | ", dialogTexts));
            }
            // The name joins the two-digit screen number and the activity name, for example
            // 03-MainActivity.png.
            File file = new File(run.outDir, String.format(Locale.ROOT, "%02d-%s.png",
                    run.screenCount, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                run.say("   picture: " + file.getPath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
            } catch (Exception e) {
                run.say("   picture: not written (" + e + ")");
            }
        }
    }
}
