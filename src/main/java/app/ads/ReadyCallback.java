/*
 * Waits for a ReadyNotifier signal and then starts the owner's banner load. It calls
 * BannerAd.loadBanner with the activity and banner listener captured when the callback was built.
 */
package app.ads;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import mediation.BannerMediationAd;
import ready.ReadyNotifier;

public final class ReadyCallback implements ReadyNotifier.Listener {
    public final BannerAd owner;
    public final Activity activity;
    public final BannerMediationAd.Listener listener;

    public ReadyCallback(BannerAd owner, Activity activity, BannerMediationAd.Listener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onReady() {
        BannerAd owner = this.owner;
        Activity activity = this.activity;
        BannerMediationAd.Listener listener = this.listener;
        // These checks throw at once if the owner, activity or listener is null, before loadBanner
        // runs.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$context");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        owner.loadBanner(activity, listener);
    }
}
