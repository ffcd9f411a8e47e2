// Stand-in for Google Mobile Ads' MobileAds entry point (com.google.android.gms:play-services-ads, not on
// Maven Central; the callers' renamed package "sdk"): initialize answers on the main looper; a test sets
// noFill to make every load answer "no fill".
package sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class MobileAds {
    public interface InitializationListener {
        void onInitializationComplete();
    }

    /** When true, every ad load fails with "No fill.". */
    public static boolean noFill;
    /** The last value given to setAppMuted. */
    public static boolean appMuted;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        post(listener::onInitializationComplete);
    }

    /**
     * Only records the flag, while Google Mobile Ads also mutes the audio of its video ads.
     */
    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static LoadError noFillError() {
        return new LoadError(3, "No fill.");
    }

    /** The placeholder creative: a solid view with the word "Ad". */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinimumHeight(120);
        return view;
    }
}
