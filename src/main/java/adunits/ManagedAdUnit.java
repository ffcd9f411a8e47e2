/*
 * A NativeAdConfig under its own type, so AdConfigFactory's parameters tell it apart from the
 * AdMob units.
 */
package adunits;

import android.content.Context;

import nativead.NativeAdConfig;

/** The Google Ad Manager native unit of a banner or native slot. */
public class ManagedAdUnit extends NativeAdConfig {
    public ManagedAdUnit(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
