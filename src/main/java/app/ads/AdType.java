/*
 * Maps each Ad Manager format to the class name a loader instantiates.
 */
package app.ads;

/** The Google Ad Manager adapters (entries "ad_m-*" of the server's order list), named as a loader creates them. */
public final class AdType {
    public static final String BANNER = SettingFragment.class.getName();
    public static final String INTERSTITIAL = InterstitialAd.class.getName();
    public static final String VIDEO = NativeAd.class.getName();
    /**
     * VIDEO and OPEN share NativeAd, and NATIVE and NATIVE_BANNER share NativeBannerAd, so those
     * entries pick the same adapter class. Class.getName keeps the names right if the classes are
     * renamed.
     */
    public static final String OPEN = NativeAd.class.getName();
    public static final String NATIVE = NativeBannerAd.class.getName();
    public static final String NATIVE_BANNER = NativeBannerAd.class.getName();

    private AdType() {
    }
}
