/*
 * Lets a ready callback be passed wherever a Supplier is expected.
 */
package ads

import functions.Supplier

/** Told when the splash interstitial is loaded; InterstitialAdListener calls it as its Supplier. */
interface AdLoadListener : Supplier<Unit> {
    fun onAdReady()

    /**
     * produce only forwards, so an implementer writes just onAdReady.
     */
    override fun produce() = onAdReady()
}
