/*
 * Bridges AdProvider.ShowCallback to a UnaryFunction. On success it stamps AdTimestamps with the
 * current time and saves that time with apply when an Application is set. On failure it clears the
 * manager's showing state. The caller's function runs last either way, with the same result.
 */
package callback

import adprovider.AdProvider
import ads.AdTimestamps
import ads.InterstitialAdManager
import common.AppHolder
import functions.UnaryFunction
import prefs.PreferenceStore

/**
 * Hands the result of InterstitialAdManager.loadAndShow to its caller. A shown ad is the last ad shown: its time
 * is kept in AdTimestamps and saved under lastShowKey, where the splash reads it for the interval between ads;
 * an ad that could not be shown is not showing.
 */
class InterstitialShowCallback(
    private val callback: UnaryFunction<in Boolean, Unit>,
    private val manager: InterstitialAdManager
) : AdProvider.ShowCallback {
    override fun onResult(shown: Boolean) {
        if (shown) {
            AdTimestamps.lastShowTime = System.currentTimeMillis()
            AppHolder.app?.let {
                PreferenceStore.getInstance(it).preferences.edit()
                    .putLong(AdTimestamps.lastShowKey, AdTimestamps.lastShowTime).apply()
            }
        } else {
            manager.setShowing(false)
        }
        callback.apply(shown)
    }
}
