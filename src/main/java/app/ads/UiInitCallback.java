/*
 * Receives the SDK init result for a SettingFragment and hands the work to the UI thread. It
 * bundles the result with the owner, activity and listener into an AdmobLoadTask.
 */
package app.ads;

import admob.InitListener;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import mediation.MediationAd;

public final class UiInitCallback implements InitListener {
    public final Activity activity;
    public final SettingFragment owner;
    public final MediationAd.Listener listener;

    public UiInitCallback(Activity activity, SettingFragment owner, MediationAd.Listener listener) {
        this.activity = activity;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onInitialized(boolean inited) {
        Activity activity = this.activity;
        SettingFragment owner = this.owner;
        MediationAd.Listener listener = this.listener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // runOnUiThread makes the ad view setup run on the main thread, whichever thread delivered
        // the init callback.
        activity.runOnUiThread(new AdmobLoadTask(inited, owner, activity, listener));
    }
}
