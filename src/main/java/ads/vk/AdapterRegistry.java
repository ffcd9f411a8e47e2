/*
 * Holds the class names of the VK adapters as string constants, and a flag that each adapter's
 * load sets before its setup; repeat calls leave it set.
 */
package ads.vk;

public final class AdapterRegistry {

    public static final String VK_BANNER_CLASS = VkBanner.class.getName();

    public static final String VK_NATIVE_CARD_CLASS = VkNativeCard.class.getName();

    public static final String VK_NATIVE_BANNER_CLASS = VkNativeBanner.class.getName();

    public static final String VK_INTERSTITIAL_CLASS = VkInterstitial.class.getName();

    public static final String VK_VIDEO_CLASS = VkVideo.class.getName();

    public static boolean initialized = false;

    public static void init() {
        if (!initialized) {
            initialized = true;
        }
    }
}
