// Stand-in for ExoPlayer's Log (obfuscated s6.q_2): f = w.
package s6;

import android.util.Log;

public final class q_2 {

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
