// Stand-in for the myTarget SDK's native-banner view binder (renamed ad.view.NativeAdHelper by the callers;
// the SDK is not on Maven Central). The stand-in engine binds the views itself, so bind does nothing.
package ad.view;

import android.view.View;

import nativeads.NativeBannerUnit;

public final class NativeAdHelper {
    private NativeAdHelper() {
    }

    public static void bind(View adView, NativeBannerUnit ad) {
    }
}
