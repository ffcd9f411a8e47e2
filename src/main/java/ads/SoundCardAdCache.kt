package ads

import android.app.Activity
import android.content.Context
import android.view.View
import functions.Supplier
import h8.z0_2
import calmenix.rainsounds.sleepsounds.R
import x1.p

class SoundCardAdCache {
    private var nativeAd: ke.a_2? = null
    private var adView: View? = null
    private var isPendingReset: Boolean = false
    private var isLoadingAd: Boolean = false
    private var lastLoadMillis: Long = 0
    private var lastShownMillis: Long = 0

    fun getNativeAd(): ke.a_2? = nativeAd

    fun setNativeAd(nativeAd: ke.a_2?) {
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
            ad.d(activity)
            nativeAd = null
        }
        adView = null
        isPendingReset = false
        isLoadingAd = false
    }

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
        if (activity.getResources().getDisplayMetrics().widthPixels <= 480) return
        if (isLoadingAd) return
        if (isPendingReset) {
            destroyAd(activity)
            isPendingReset = false
        }
        if (isAdReady(activity)) return
        if (lastLoadMillis != 0L && System.currentTimeMillis() - lastLoadMillis > AdManager.getAdTimeoutMillis(activity)) {
            destroyAd(activity)
        }
        if (nativeAd != null) return

        val callbackListener = object : le.a_2 {
            override fun c(view: View?, adInfo: je.e_2?) {
                d0.c_2.c("", "")
                if (view != null) {
                    adView = view
                    if (callback != null) {
                        callback.loadAd()
                    }
                }
                lastShownMillis = System.currentTimeMillis()
                isLoadingAd = false
            }

            override fun a(textHolder: je.b_2?) {
                pg.b_2.a.b(d0.c_2.c("", "") + textHolder)
                isLoadingAd = false
            }

            override fun e(context: Context?, adInfo: je.e_2?) {
                d0.c_2.c("", "")
            }
        }
        val adList = n4.a_2(callbackListener)

        isLoadingAd = true
        val ad = ke.a_2()
        nativeAd = ad
        d0.c_2.c("", "")
        val layout = R.layout.layout_ad_sound_card
        val fallbackId = if (d0.c_2.c("", "") != AdManager.fallbackAdUnitId) AdManager.fallbackAdUnitId else ""
        val bannerConfig = p("")
        val banner1 = se.b_2(activity, "")
        val banner2 = se.b_2(activity, "")
        val banner3 = se.b_2(activity, "")
        val native1 = se.a_2(activity, "NATIVE_AD_UNIT_ID")
        val splash1 = se.e_2(activity, "")
        adList.addAll(z0_2.a(activity, layout, fallbackId, bannerConfig, banner1, banner2, banner3, native1, splash1))
        ad.f(activity, adList)
        lastLoadMillis = System.currentTimeMillis()
    }

    interface LoadCallback {
        fun loadAd()
    }

    companion object {
        @JvmField
        val instanceHolder = xe.e_2<SoundCardAdCache>(SoundCardAdCacheFactory)

        @JvmStatic
        fun getInstance(): SoundCardAdCache = instanceHolder.a()
    }

    private object SoundCardAdCacheFactory : Supplier<SoundCardAdCache> {
        override fun produce(): SoundCardAdCache = SoundCardAdCache()
    }
}
