// Stand-in part shared by the full-screen formats of Google Mobile Ads (play-services-ads, not on Maven
// Central): a load answers on the main looper; showing reports shown and impression, then dismissed.
package sdk;

import android.app.Activity;
import java.util.function.Consumer;

public abstract class FullScreenAdBase {
    private final String adUnitId;
    private AdEventListener paidEventListener;

    protected FullScreenAdBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseDetails getResponseInfo() {
        return new ResponseDetails("stand-in:" + adUnitId);
    }

    public void setOnPaidEventListener(AdEventListener listener) {
        this.paidEventListener = listener;
    }

    /** Answers a load on the main looper: the ad, or "No fill." when MobileAds.noFill is set. */
    protected static void answerLoad(Runnable loaded, Consumer<LoadError> failed) {
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                failed.accept(MobileAds.noFillError());
            } else {
                loaded.run();
            }
        });
    }

    /**
     * Nothing is drawn and the activity is ignored, and dismissal follows at once, while Google
     * Mobile Ads opens the ad and reports dismissal only when the user closes it.
     */
    protected void present(Activity activity, FullScreenContentCallback callback) {
        MobileAds.post(() -> {
            if (callback == null) {
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            MobileAds.post(callback::onAdDismissedFullScreenContent);
        });
    }
}
