/*
 * Wraps one AdMob unit id, which AdConfigFactory reads as adUnitId.
 */
package adunits;

import android.content.Context;

/** An AdMob native banner unit of a banner or native slot; an empty id adds no request. */
public class AdUnit {
    public final String adUnitId;

    public AdUnit(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
