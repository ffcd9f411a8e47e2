/*
 * Owns one interstitial ad for the whole process, together with the listener that hears its
 * outcome. An ad counts as ready only while its provider says so and less than the AdManager
 * cooldown has passed since lastLoadMillis. An older ad is destroyed when it is checked.
 * loadAndShow checks consent first, then shows the ad through an InterstitialShowCallback that
 * wraps the caller's callback. Every path that does not reach show reports false straight to the
 * caller's callback.
 */
package ads

import android.app.Activity
import ads.interstitial.InterstitialAd
import logging.DebugLogger
import callback.InterstitialShowCallback
import functions.Supplier
import functions.UnaryFunction

class InterstitialAdManager {
    /**
     * ResultForwarder delivers each show outcome to onResult. InterstitialAdListener calls
     * onDismissed when the ad closes.
     */
    interface InterstitialListener {
        fun onDismissed()
        fun onResult(result: Boolean)
    }

    private var interstitialAd: InterstitialAd? = null
    private var listener: InterstitialListener? = null
    private var lastLoadMillis: Long = 0
    private var lastAccessMillis: Long = 0
    private var isShowing: Boolean = false

    fun getInterstitialAd(): InterstitialAd? = interstitialAd

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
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

    /**
     * The ad's listener and activity are cleared before it is dropped, so the discarded
     * InterstitialAd keeps no reference to them.
     */
    fun destroyAd(activity: Activity) {
        val ad = interstitialAd
        if (ad != null) {
            val adProvider = ad.provider
            if (adProvider != null) {
                adProvider.destroy(activity)
            }
            ad.listener = null
            ad.activity = null
            interstitialAd = null
        }
    }

    fun isAdReady(activity: Activity): Boolean {
        val ad = interstitialAd
        val adProvider = ad?.provider
        return if (adProvider != null && adProvider.isReady()) {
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
        // Shows the ad with a callback that ignores the result.
        val callback = IgnoreResult
        loadAndShow(activity, callback)
    }

    fun loadAndShow(activity: Activity, callback: UnaryFunction<in Boolean, Unit>) {
        if (!AdManager.shouldShowAds(activity)) {
            DebugLogger.log(d0.c_2.c("", ""))
            callback.apply(false)
            // Resetting to 0 makes any later isAdReady see the cooldown as expired and destroy the
            // ad.
            lastLoadMillis = 0
        } else {
            try {
                val ad = interstitialAd
                if (ad != null) {
                    val adProvider = ad.provider
                    if (adProvider != null && adProvider.isReady()) {
                        isShowing = true
                        val wrapped = InterstitialShowCallback(callback, this)
                        if (adProvider.isReady()) {
                            // The provider's impression flag and click count are reset before each
                            // show.
                            adProvider.impressionReported = false
                            adProvider.clickCount = 0
                            adProvider.show(activity, wrapped)
                        } else {
                            wrapped.onResult(false)
                        }
                    } else {
                        DebugLogger.log(d0.c_2.c("", ""))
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
        val instanceHolder: Lazy<InterstitialAdManager> = lazy(InterstitialAdManagerFactory::produce)

        @JvmStatic
        fun getInstance(): InterstitialAdManager = instanceHolder.value
    }

    private object InterstitialAdManagerFactory : Supplier<InterstitialAdManager> {
        override fun produce(): InterstitialAdManager = InterstitialAdManager()
    }

    private object IgnoreResult : UnaryFunction<Boolean, Unit> {
        override fun apply(arg: Boolean) {
        }
    }
}
