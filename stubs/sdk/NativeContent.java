// Stand-in for Google Mobile Ads' NativeAd (play-services-ads, not on Maven Central): the placeholder ad's texts.
package sdk;

public class NativeContent {
    final AdListener adListener;
    private boolean destroyed;

    NativeContent(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        // This stub always returns fixed text, while the real NativeAd returns the served ad's
        // headline.
        return "Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public void destroy() {
        destroyed = true;
    }

    void click() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }
}
