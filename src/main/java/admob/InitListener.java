/*
 * Gets one answer per initialize call: true lets a load go on, false makes it give up.
 */
package admob;

/** Told whether the Google Mobile Ads SDK is ready for a load. */
public interface InitListener {
    void onInitialized(boolean inited);
}
