/*
 * Receives the SDK init result for a NativeAd and hands the work to the UI thread. It bundles the
 * result with the owner, activity and listener into a NativeLoadTask.
 */
package app.ads;

import admob.InitListener;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import mediation.MediationAd;

public final class NativeInitCallback implements InitListener {
    public final Activity activity;
    public final NativeAd owner;
    public final MediationAd.Listener listener;

    public NativeInitCallback(Activity activity, NativeAd owner, MediationAd.Listener listener) {
        this.activity = activity;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onInitialized(boolean inited) {
        Activity activity = this.activity;
        NativeAd owner = this.owner;
        MediationAd.Listener listener = this.listener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // runOnUiThread makes the load run on the main thread, whichever thread delivered the init
        // callback.
        activity.runOnUiThread(new NativeLoadTask(inited, owner, activity, listener));
    }
}
