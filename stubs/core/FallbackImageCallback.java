// Stand-in for the myTarget SDK's callback of the icon load; the stand-in ignores the result.
package core;

import com.my.target.ImageLoader;
import com.my.target.NativeAdViewController;

public final class FallbackImageCallback implements ImageLoader.Listener {
    public final NativeAdViewController controller;

    public FallbackImageCallback(NativeAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoad(boolean success) {
    }
}
