/*
 * Forwards each ad event for a NativeAd to AdmobHelper.reportEvent. It passes the owner's ad unit
 * id, name and adSize, plus a response id from the owner's current FullScreenAd.
 */
package app.ads;

import admob.AdmobHelper;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import fullscreen.FullScreenAd;
import sdk.AdEvent;
import sdk.AdEventListener;
import sdk.ResponseDetails;

public final class NativeLoadedListener implements AdEventListener {
    public final Context context;
    public final NativeAd owner;

    public NativeLoadedListener(Context context, NativeAd owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onEvent(AdEvent event) {
        Context context = this.context;
        NativeAd owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String adUnitId = owner.adUnitId;
        FullScreenAd adapter = owner.nativeAd;
        ResponseDetails adInfo;
        // The response id is null when no ad is held yet or the ad has no response info. It is
        // taken at event time from owner.nativeAd.
        String adResponseId = (adapter == null || (adInfo = adapter.getResponseInfo()) == null) ? null : adInfo.getResponseId();
        String name = owner.name;
        AdmobHelper.reportEvent(context, event, adUnitId, adResponseId, name, owner.adSize);
    }
}
