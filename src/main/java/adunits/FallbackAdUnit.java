/*
 * Wraps the VK slot id that AdConfigFactory adds as a request for the VK native banner adapter.
 */
package adunits;

import android.content.Context;

/** The VK native banner slot of a banner or native slot; an empty id adds no request. */
public class FallbackAdUnit {
    public final String adUnitId;

    public FallbackAdUnit(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
