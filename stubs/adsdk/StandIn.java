// Stand-in control for the myTarget SDK stand-ins (adsdk.*, nativeads.NativeBannerUnit), not part of the SDK:
// loads answer on the main looper; a test sets noFill to make every load answer "no ad".
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandIn {
    /** When true, every load reports "no ad" instead of filling. */
    public static boolean noFill;

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The placeholder creative: a solid view with the word "Ad". */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinimumHeight(120);
        return view;
    }
}
