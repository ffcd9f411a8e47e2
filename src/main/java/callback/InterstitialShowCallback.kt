package callback

import adprovider.AdProvider
import ads.InterstitialAdManager
import functions.UnaryFunction

/** Hands the shown interstitial's one result to the caller; an ad that could not be shown is no longer showing. */
class InterstitialShowCallback(
    private val callback: UnaryFunction<in Boolean, Unit>,
    private val manager: InterstitialAdManager
) : AdProvider.ShowCallback {
    override fun onResult(shown: Boolean) {
        if (!shown) {
            manager.setShowing(false)
        }
        callback.apply(shown)
    }
}
