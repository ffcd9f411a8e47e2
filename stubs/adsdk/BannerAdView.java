// Stand-in for the myTarget SDK's banner view (renamed BannerAdView by the callers; the SDK is not on
// Maven Central): load() answers on the main looper, filling the view with a placeholder or reporting no ad.
package adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import ad.view.AdError;
import loaderrors.LoadingError;

public class BannerAdView extends FrameLayout {
    public interface Listener {
        void onLoad(BannerAdView ad);

        void onNoAd(LoadingError reason, BannerAdView ad);

        void onClick(BannerAdView ad);

        void onShow(BannerAdView ad);
    }

    private int slotId;
    private Listener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            Listener l = listener;
            if (l == null) {
                return;
            }
            if (StandIn.noFill) {
                l.onNoAd(new AdError(1, "No ad for slot " + slotId), this);
                return;
            }
            removeAllViews();
            addView(StandIn.placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this);
                }
            });
            l.onLoad(this);
            if (listener != null) {
                listener.onShow(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
