// Stand-in for the myTarget SDK's public native banner ad (renamed BannerAd by the callers): its
// listener and its ad-choices listener.
package ads;

public class BannerAd {
    public AdListener listener;
    public AdChoicesOptionListener adChoicesListener;

    public interface AdListener {
        void onShow();

        void onClick();
    }

    public interface AdChoicesOptionListener {
        boolean shouldCloseAutomatically();

        void onCloseRequested(BannerAd ad);

        void onAdClosed(BannerAd ad);
    }
}
