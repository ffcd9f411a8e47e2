/*
 * Holds the state of one banner for the whole process: its loader, its view and its timing flags,
 * reached through getInstance. isAdReady treats a banner as usable only until the AdManager
 * cooldown has passed since loadedTimeMillis, and destroys it once that has passed. destroyAd
 * resets the loader, view, showing flag and click count together.
 */
package ads

import android.app.Activity
import android.view.View
import functions.Supplier
import loader.BannerLoader

class BannerCache {
    private var adView: View? = null
    private var loadedTimeMillis: Long = 0
    private var lastAccessMillis: Long = 0
    private var bannerLoader: BannerLoader? = null
    private var isShowing: Boolean = false
    private var clickCount: Int = 0

    fun getAdView(): View? = adView

    fun setAdView(adView: View?) {
        this.adView = adView
    }

    fun getLoadedTimeMillis(): Long = loadedTimeMillis

    fun setLoadedTimeMillis(loadedTimeMillis: Long) {
        this.loadedTimeMillis = loadedTimeMillis
    }

    fun getLastAccessMillis(): Long = lastAccessMillis

    fun setLastAccessMillis(lastAccessMillis: Long) {
        this.lastAccessMillis = lastAccessMillis
    }

    fun getBannerLoader(): BannerLoader? = bannerLoader

    fun setBannerLoader(bannerLoader: BannerLoader?) {
        this.bannerLoader = bannerLoader
    }

    fun isShowing(): Boolean = isShowing

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun getClickCount(): Int = clickCount

    fun setClickCount(clickCount: Int) {
        this.clickCount = clickCount
    }

    fun destroyAd(activity: Activity?) {
        val ad = bannerLoader
        if (ad != null) {
            ad.destroy(activity)
            bannerLoader = null
        }
        adView = null
        isShowing = false
        clickCount = 0
    }

    /**
     * Readiness depends on bannerLoader, not adView. With the default cooldown, a banner loaded 31
     * minutes ago is destroyed here and false is returned.
     */
    fun isAdReady(activity: Activity): Boolean {
        return if (bannerLoader == null) {
            false
        } else {
            val now = System.currentTimeMillis()
            if (now - loadedTimeMillis > AdManager.getAdCooldownMillis(activity)) {
                destroyAd(activity)
                false
            } else {
                true
            }
        }
    }

    companion object {
        /**
         * lazy uses synchronized mode by default, so threads that race still create only one
         * instance.
         */
        @JvmField
        val instanceHolder: Lazy<BannerCache> = lazy(BannerCacheFactory::produce)

        @JvmStatic
        fun getInstance(): BannerCache = instanceHolder.value
    }

    private object BannerCacheFactory : Supplier<BannerCache> {
        override fun produce(): BannerCache = BannerCache()
    }
}
