/*
 * Holds the ad unit id that native ad loading requests. The context argument is not stored.
 */
package nativead;

import android.content.Context;

/** A Google Ad Manager native ad unit. */
public class NativeAdConfig {
    public final String adUnitId;

    public NativeAdConfig(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
