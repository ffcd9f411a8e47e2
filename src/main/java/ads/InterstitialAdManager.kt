package ads

import android.app.Activity
import callback.InterstitialShowCallback
import functions.Supplier
import functions.UnaryFunction

class InterstitialAdManager {
    interface InterstitialListener {
        fun onDismissed()
        fun onResult(result: Boolean)
    }

    private var interstitialAd: ke.c_2? = null
    private var listener: InterstitialListener? = null
    private var lastLoadMillis: Long = 0
    private var lastAccessMillis: Long = 0
    private var isShowing: Boolean = false

    fun getInterstitialAd(): ke.c_2? = interstitialAd

    fun setInterstitialAd(interstitialAd: ke.c_2?) {
        this.interstitialAd = interstitialAd
    }

    fun getListener(): InterstitialListener? = listener

    fun setListener(listener: InterstitialListener?) {
        this.listener = listener
    }

    fun getLastLoadMillis(): Long = lastLoadMillis

    fun setLastLoadMillis(lastLoadMillis: Long) {
        this.lastLoadMillis = lastLoadMillis
    }

    fun getLastAccessMillis(): Long = lastAccessMillis

    fun setLastAccessMillis(lastAccessMillis: Long) {
        this.lastAccessMillis = lastAccessMillis
    }

    fun isShowing(): Boolean = isShowing

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun destroyAd(activity: Activity) {
        val ad = interstitialAd
        if (ad != null) {
            val adProvider = ad.e
            if (adProvider != null) {
                adProvider.a(activity)
            }
            ad.f = null
            ad.g = null
            interstitialAd = null
        }
    }

    fun isAdReady(activity: Activity): Boolean {
        val ad = interstitialAd
        val adProvider = ad?.e
        return if (adProvider != null && adProvider.k()) {
            val now = System.currentTimeMillis()
            if (now - lastLoadMillis > AdManager.getAdCooldownMillis(activity)) {
                destroyAd(activity)
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    fun show(activity: Activity) {
        val callback = IgnoreResult
        loadAndShow(activity, callback)
    }

    fun loadAndShow(activity: Activity, callback: UnaryFunction<in Boolean, Unit>) {
        if (!AdManager.shouldShowAds(activity)) {
            pg.b_2.a.b(d0.c_2.c("", ""))
            callback.apply(false)
            lastLoadMillis = 0
        } else {
            try {
                val ad = interstitialAd
                if (ad != null) {
                    val adProvider = ad.e
                    if (adProvider != null && adProvider.k()) {
                        isShowing = true
                        val wrapped = InterstitialShowCallback(callback, this)
                        if (adProvider.k()) {
                            adProvider.b = false
                            adProvider.c = 0
                            adProvider.l(activity, wrapped)
                        } else {
                            wrapped.a(false)
                        }
                    } else {
                        pg.b_2.a.b(d0.c_2.c("", ""))
                        callback.apply(false)
                    }
                } else {
                    callback.apply(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.apply(false)
            }
        }
    }

    companion object {
        @JvmField
        val instanceHolder = xe.e_2<InterstitialAdManager>(InterstitialAdManagerFactory)

        @JvmStatic
        fun getInstance(): InterstitialAdManager = instanceHolder.a()
    }

    private object InterstitialAdManagerFactory : Supplier<InterstitialAdManager> {
        override fun produce(): InterstitialAdManager = InterstitialAdManager()
    }

    private object IgnoreResult : UnaryFunction<Boolean, Unit> {
        override fun apply(arg: Boolean) {
        }
    }
}
