/*
 * Lazily created process-wide instance carrying one flag.
 */
package services;

/** Process-wide flag that the ad services may be used, set by BaseApplication.onCreate. */
public final class ServiceAds {
    private static ServiceAds instance;

    /**
     * Starts false; reads and writes of it are not guarded by the getInstance lock.
     */
    public boolean ready;

    private ServiceAds() {
    }

    public static synchronized ServiceAds getInstance() {
        if (instance == null) {
            instance = new ServiceAds();
        }
        return instance;
    }
}
