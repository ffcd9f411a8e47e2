/*
 * Receives the SDK init result for an InterstitialAd and hands the work to the UI thread. It
 * bundles the result with the owner, activity and listener into an InterstitialLoadTask.
 */
package app.ads;

import admob.InitListener;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import mediation.MediationAd;

public final class InterstitialInitCallback implements InitListener {
    public final Activity activity;
    public final InterstitialAd owner;
    public final MediationAd.Listener listener;

    public InterstitialInitCallback(Activity activity, InterstitialAd owner, MediationAd.Listener listener) {
        this.activity = activity;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onInitialized(boolean inited) {
        Activity activity = this.activity;
        InterstitialAd owner = this.owner;
        MediationAd.Listener listener = this.listener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Posting through runOnUiThread moves the load onto the main thread, whichever thread
        // reported init.
        activity.runOnUiThread(new InterstitialLoadTask(inited, owner, activity, listener));
    }
}
