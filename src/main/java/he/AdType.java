/*
 * Builds each name with getName, so the strings match the class names that Class.forName in a
 * loader resolves. NATIVE and NATIVE_BANNER hold the same string, and so do VIDEO and APP_OPEN.
 */
package he;

import app.ads.BannerAd;
import app.ads.InterstitialAd;
import app.ads.NativeAd;
import app.ads.NativeBannerAd;

/** The AdMob adapters (entries "admob-*" of the server's order list), named as a loader creates them. */
public final class AdType {
    public static final String NATIVE = NativeBannerAd.class.getName();
    public static final String NATIVE_BANNER = NativeBannerAd.class.getName();
    public static final String BANNER = BannerAd.class.getName();
    public static final String INTERSTITIAL = InterstitialAd.class.getName();
    public static final String VIDEO = NativeAd.class.getName();
    public static final String APP_OPEN = NativeAd.class.getName();

    private AdType() {
    }
}
