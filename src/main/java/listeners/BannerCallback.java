/*
 * Runs when the shared banner cache reports an ad and moves that one view into the player screen.
 * produce returns Unit, so this object fits the Supplier<Unit> callback shape.
 */
package listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.BannerCache;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import functions.Supplier;
import kotlin.Unit;

/** Puts the cached banner into the player screen's bottom ad area once it has loaded. */
public final class BannerCallback implements Supplier<Unit> {
    public final PlayActivity activity;

    public BannerCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit produce() {
        onBannerReady();
        return Unit.INSTANCE;
    }

    public void onBannerReady() {
        View adView = BannerCache.getInstance().getAdView();
        // Stops here if nothing is cached, the ad area is not inflated, or the screen is closing,
        // so no dead activity's views are touched.
        if (adView == null || activity.bottomAdLayout == null || activity.isFinishing()) {
            return;
        }
        // A view can have only one parent, so the cached banner leaves any earlier container
        // before it is added here.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        activity.bottomAdLayout.removeAllViews();
        activity.bottomAdLayout.addView(adView);
    }
}
