/*
 * Sends each show result, unchanged, to an InterstitialListener's onResult.
 */
package ads

import ads.InterstitialAdManager.InterstitialListener
import functions.UnaryFunction

class ResultForwarder(private val listener: InterstitialListener) : UnaryFunction<Boolean, Unit> {
    override fun apply(arg: Boolean) {
        listener.onResult(arg)
    }
}
