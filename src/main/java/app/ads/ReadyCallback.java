package app.ads;

import android.app.Activity;
import checks.NullCheckKt;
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
        // All three captured values are checked before loading the banner. The init callbacks
        // check only the owner.
        NullCheckKt.checkParameter(owner, "this$0");
        NullCheckKt.checkParameter(activity, "$context");
        NullCheckKt.checkParameter(listener, "$listener");
        owner.loadBanner(activity, listener);
    }
}
