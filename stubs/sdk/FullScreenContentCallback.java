// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not on Maven Central).
package sdk;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(LoadError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
