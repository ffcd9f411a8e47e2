/*
 * Passes interstitial provider events on to InterstitialAdManager. When an ad is ready, the load
 * time used by the cooldown check is recorded and onLoad runs. Failure and closing both destroy
 * the current ad for the stored activity. Closing also calls onDismissed on the manager's
 * listener, if one is set.
 */
package ads

import android.app.Activity
import android.content.Context
import functions.Supplier
import adlistener.InterstitialListener
import ads2.AdInfo
import ads2.TextHolder
import logging.DebugLogger

class InterstitialAdListener(
    private val manager: InterstitialAdManager,
    private val onLoad: Supplier<Unit>,
    private val activity: Activity
) : InterstitialListener {
    override fun onFailed(textHolder: TextHolder?) {
        DebugLogger.log(d0.c_2.c("", ""))
        manager.destroyAd(activity)
    }

    override fun onAdReady(adInfo: AdInfo?) {
        d0.c_2.c("", "")
        DebugLogger.info(d0.c_2.c("", ""))
        manager.setLastLoadMillis(System.currentTimeMillis())
        onLoad.produce()
    }

    override fun onClosed(context: Context) {
        manager.destroyAd(activity)
        val listener = manager.getListener()
        listener?.onDismissed()
    }

    override fun onClicked(context: Context?, adInfo: AdInfo?) {
        d0.c_2.c("", "")
    }
}
