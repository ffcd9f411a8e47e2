// Stand-in for Google Mobile Ads' AdListener of banner views (play-services-ads, not on Maven Central).
package sdk;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadError error) {
    }

    public void onAdClicked() {
    }
}
