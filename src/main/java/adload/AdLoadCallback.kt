package adload

/** The splash's name for the interstitial request list: the requests to try in turn and the listener told the outcome. */
typealias AdLoadCallback = adrequest.AdRequestList
