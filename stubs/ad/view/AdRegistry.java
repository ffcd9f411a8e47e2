// Stand-in for the myTarget SDK's executors: one background thread and the main looper.
package ad.view;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdRegistry {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRegistry() {
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void submit(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        MAIN.post(task);
    }
}
