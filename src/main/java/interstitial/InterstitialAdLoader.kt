package interstitial

/** The splash's name for the interstitial loader that walks a request list (the mediation waterfall). */
typealias InterstitialAdLoader = ads.interstitial.InterstitialAd
