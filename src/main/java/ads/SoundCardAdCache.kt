/*
 * Caches one sound-card ad for the whole process, loaded through BannerLoader. Before it creates a
 * loader, preloadAd checks consent, screen width, an in-flight load, a pending reset, an ad that
 * is still fresh and a load older than the timeout. It then builds requests with AdConfigFactory
 * and starts the load. The anonymous BannerListener stores the view, runs the optional
 * LoadCallback and clears isLoadingAd. isAdReady compares lastShownMillis, set when the load
 * completes, against the AdManager cooldown.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import functions.Supplier
import adconfig.AdConfigFactory
import calmenix.rainsounds.sleepsounds.R
import adposition.AdPosition
import adlistener.BannerListener
import adrequest.AdRequestList
import ads2.AdInfo
import ads2.TextHolder
import adunits.AdUnit
import adunits.FallbackAdUnit
import adunits.ManagedAdUnit
import loader.BannerLoader
import logging.DebugLogger

class SoundCardAdCache {
    private var nativeAd: BannerLoader? = null
    private var adView: View? = null
    /**
     * When true, the next preloadAd destroys the current ad before doing anything else.
     */
    private var isPendingReset: Boolean = false
    private var isLoadingAd: Boolean = false
    private var lastLoadMillis: Long = 0
    private var lastShownMillis: Long = 0

    fun getNativeAd(): BannerLoader? = nativeAd

    fun setNativeAd(nativeAd: BannerLoader?) {
        this.nativeAd = nativeAd
    }

    fun getAdView(): View? = adView

    fun setAdView(adView: View?) {
        this.adView = adView
    }

    fun isPendingReset(): Boolean = isPendingReset

    fun setPendingReset(pendingReset: Boolean) {
        isPendingReset = pendingReset
    }

    fun isLoadingAd(): Boolean = isLoadingAd

    fun setLoadingAd(loadingAd: Boolean) {
        isLoadingAd = loadingAd
    }

    fun getLastLoadMillis(): Long = lastLoadMillis

    fun setLastLoadMillis(lastLoadMillis: Long) {
        this.lastLoadMillis = lastLoadMillis
    }

    fun getLastShownMillis(): Long = lastShownMillis

    fun setLastShownMillis(lastShownMillis: Long) {
        this.lastShownMillis = lastShownMillis
    }

    fun destroyAd(activity: Activity?) {
        val ad = nativeAd
        if (ad != null) {
            ad.destroy(activity)
            nativeAd = null
        }
        adView = null
        isPendingReset = false
        isLoadingAd = false
    }

    /**
     * The order of checks matters. An in-flight load returns false without destroying anything.
     * Expiry is checked before adView, so a loader whose view never arrived still expires and is
     * destroyed.
     */
    fun isAdReady(activity: Activity): Boolean {
        return when {
            isLoadingAd -> false
            nativeAd == null -> false
            System.currentTimeMillis() - lastShownMillis > AdManager.getAdCooldownMillis(activity) -> {
                destroyAd(activity)
                false
            }
            adView == null -> false
            else -> true
        }
    }

    fun preloadAd(activity: Activity, callback: LoadCallback?) {
        if (!AdManager.shouldShowAds(activity)) return
        // Screens 480 pixels wide or narrower never load this ad.
        if (activity.getResources().getDisplayMetrics().widthPixels <= 480) return
        if (isLoadingAd) return
        if (isPendingReset) {
            destroyAd(activity)
            isPendingReset = false
        }
        if (isAdReady(activity)) return
        // A lastLoadMillis of 0 means no load has been started. A load older than the timeout is
        // destroyed, which frees nativeAd for a new load.
        if (lastLoadMillis != 0L && System.currentTimeMillis() - lastLoadMillis > AdManager.getAdTimeoutMillis(activity)) {
            destroyAd(activity)
        }
        // A loader kept from an earlier attempt blocks a new load until it expires or is
        // destroyed.
        if (nativeAd != null) return

        val callbackListener = object : BannerListener {
            override fun onLoaded(view: View?, adInfo: AdInfo?) {
                d0.c_2.c("", "")
                if (view != null) {
                    adView = view
                    if (callback != null) {
                        callback.loadAd()
                    }
                }
                // This is set even when view is null, which restarts the expiry window used by
                // isAdReady.
                lastShownMillis = System.currentTimeMillis()
                isLoadingAd = false
            }

            override fun onFailed(textHolder: TextHolder?) {
                DebugLogger.log(d0.c_2.c("", "") + textHolder)
                // Failure only clears the loading flag. nativeAd stays set until timeout or reset.
                isLoadingAd = false
            }

            override fun onClicked(context: Context?, adInfo: AdInfo?) {
                d0.c_2.c("", "")
            }
        }
        val adList = AdRequestList(callbackListener)

        // The flag and nativeAd are set before load starts, so calls made during loading return
        // early.
        isLoadingAd = true
        val ad = BannerLoader()
        nativeAd = ad
        d0.c_2.c("", "")
        val layout = R.layout.layout_ad_sound_card
        val fallbackId = if (d0.c_2.c("", "") != AdManager.fallbackAdUnitId) AdManager.fallbackAdUnitId else ""
        val bannerConfig = AdPosition("")
        val banner1 = AdUnit(activity, "")
        val banner2 = AdUnit(activity, "")
        val banner3 = AdUnit(activity, "")
        val native1 = ManagedAdUnit(activity, "NATIVE_AD_UNIT_ID")
        val splash1 = FallbackAdUnit(activity, "")
        adList.addAll(AdConfigFactory.createBannerConfigs(activity, layout, fallbackId, bannerConfig, banner1, banner2, banner3, native1, splash1))
        ad.load(activity, adList)
        lastLoadMillis = System.currentTimeMillis()
    }

    interface LoadCallback {
        fun loadAd()
    }

    companion object {
        @JvmField
        val instanceHolder: Lazy<SoundCardAdCache> = lazy(SoundCardAdCacheFactory::produce)

        @JvmStatic
        fun getInstance(): SoundCardAdCache = instanceHolder.value
    }

    private object SoundCardAdCacheFactory : Supplier<SoundCardAdCache> {
        override fun produce(): SoundCardAdCache = SoundCardAdCache()
    }
}
