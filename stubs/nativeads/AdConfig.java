// Stand-in for the myTarget SDK's public native ad (renamed AdConfig by the callers): its options,
// its listeners and its engine.
package nativeads;

import ad.view.NativeAdInterface;

public class AdConfig {
    public Object options;
    public ClickListener listener;
    public LoadListener loadListener;
    public NativeAdInterface engine;

    public interface ClickListener {
        void onClick(AdConfig ad);

        void onVideoPlay(AdConfig ad);

        void onShow(AdConfig ad);
    }

    public interface LoadListener {
    }

    public static final class Placement {
    }
}
