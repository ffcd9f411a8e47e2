/*
 * Forwards each ad event for an InterstitialAd to AdmobHelper.reportEvent. It passes the owner's
 * ad unit id, name and extra value, plus a response id taken from the owner's current interstitial
 * handle.
 */
package app.ads;

import admob.AdmobHelper;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import interstitial.InterstitialHandle;
import sdk.AdEvent;
import sdk.AdEventListener;
import sdk.ResponseDetails;

public final class InterstitialLoadedListener implements AdEventListener {
    public final Context context;
    public final InterstitialAd owner;

    public InterstitialLoadedListener(Context context, InterstitialAd owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onEvent(AdEvent event) {
        Context context = this.context;
        InterstitialAd owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String adUnitId = owner.adUnitId;
        InterstitialHandle interstitial = owner.interstitialAd;
        ResponseDetails adInfo;
        // The response id is null when no interstitial is loaded yet or the handle has no response
        // info. It is read at event time, so it follows the handle the owner holds then.
        String adResponseId = (interstitial == null || (adInfo = interstitial.getResponseInfo()) == null) ? null : adInfo.getResponseId();
        String name = owner.name;
        AdmobHelper.reportEvent(context, event, adUnitId, adResponseId, name, owner.extra);
    }
}
