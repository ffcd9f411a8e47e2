package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import functions.Supplier

class BannerAdListener(
    private val bannerCache: BannerCache,
    private val onReady: Supplier<Unit>
) : le.a_2 {
    override fun c(view: View?, adInfo: je.e_2?) {
        d0.c_2.c("", "")
        if (view != null) {
            bannerCache.setLoadedTimeMillis(System.currentTimeMillis())
            bannerCache.setAdView(view)
            onReady.produce()
        }
        bannerCache.setImpressionCount(0)
    }

    override fun a(textHolder: je.b_2?) {
        // no-op
    }

    override fun e(context: Context?, adInfo: je.e_2?) {
        d0.c_2.c("", "")
        val count = bannerCache.getImpressionCount() + 1
        bannerCache.setImpressionCount(count)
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
