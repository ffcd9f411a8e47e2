/*
 * Constant holder that can never be instantiated. It pairs the store app's package with the
 * listing address.
 */
package app.config;

/** The app's page in the Play Store and the package of the Play Store app that opens it. */
public final class StoreConfig {
    public static final String PACKAGE_NAME = "com.android.vending";
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=calmenix.rainsounds.sleepsounds";

    private StoreConfig() {
    }
}
