/*
 * When a consume succeeds, posts a DebugToastRunnable to the main looper, so it runs on the UI
 * thread whichever thread delivered the result.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.os.Handler;
import android.os.Looper;

import i4.ConsumeResultListener;

public final class ConsumeResultCallback implements ConsumeResultListener {

    public final ConsumePurchasesCallback outer;

    public ConsumeResultCallback(ConsumePurchasesCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onConsumeSuccess(String s) {
        new Handler(Looper.getMainLooper()).post(new DebugToastRunnable(this));
    }
}
