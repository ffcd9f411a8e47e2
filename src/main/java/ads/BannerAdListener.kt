/*
 * Records banner load and click events in a shared BannerCache. A load that returns a view stamps
 * the load time, stores the view and runs onReady. On the second click the banner is torn down:
 * its parent container is emptied and the cached loader is destroyed.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import functions.Supplier
import adlistener.BannerListener
import ads2.AdInfo
import ads2.TextHolder

class BannerAdListener(
    private val bannerCache: BannerCache,
    private val onReady: Supplier<Unit>
) : BannerListener {
    override fun onLoaded(view: View?, adInfo: AdInfo?) {
        d0.c_2.c("", "")
        if (view != null) {
            bannerCache.setLoadedTimeMillis(System.currentTimeMillis())
            bannerCache.setAdView(view)
            onReady.produce()
        }
        // This runs even when view is null, so every load callback clears earlier clicks.
        bannerCache.setClickCount(0)
    }

    override fun onFailed(textHolder: TextHolder?) {
        // no-op
    }

    override fun onClicked(context: Context?, adInfo: AdInfo?) {
        d0.c_2.c("", "")
        val count = bannerCache.getClickCount() + 1
        bannerCache.setClickCount(count)
        if (count >= 2) {
            val adView = bannerCache.getAdView()
            if (adView != null) {
                val parent = adView.parent
                val container = parent as? ViewGroup
                container?.removeAllViews()
            }
            val activity = context as? Activity
            if (activity != null) {
                bannerCache.destroyAd(activity)
            }
        }
    }
}
