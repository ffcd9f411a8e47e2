/*
 * Forwards each ad event for a BannerAd to AdmobHelper.reportEvent, tagged with the owner's ad
 * unit id, response id, name and size, all read from the owner at the moment the event arrives.
 */
package app.ads;

import admob.AdmobHelper;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import display.DisplayAd;
import sdk.AdEvent;
import sdk.AdEventListener;
import sdk.ResponseDetails;

public final class AdLoadedListener implements AdEventListener {
    public final Context context;
    public final BannerAd owner;

    public AdLoadedListener(Context context, BannerAd owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onEvent(AdEvent event) {
        Context context = this.context;
        BannerAd owner = this.owner;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String adUnitId = owner.adUnitId;
        DisplayAd adView = owner.adView;
        ResponseDetails adInfo;
        // The response id stays null when the owner has no adView yet or the view has no response
        // info, so reportEvent can receive null here.
        String adResponseId = (adView == null || (adInfo = adView.getResponseInfo()) == null) ? null : adInfo.getResponseId();
        String name = owner.name;
        AdmobHelper.reportEvent(context, event, adUnitId, adResponseId, name, owner.adSize);
    }
}
