/*
 * Callback pair; AppOpenAdCallback calls onAdFailed when showing fails.
 */
package appopen;

/** Told when MainActivity shows the app-open ad, or has none to show. */
public interface AppOpenAdListener {
    void onAdShowing();

    void onAdFailed();
}
