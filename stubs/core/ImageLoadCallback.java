// Stand-in for the myTarget SDK's callback of the main image load: reports the result to the
// controller's listener.
package core;

import com.my.target.ImageLoader;
import com.my.target.NativeAdViewController;

public final class ImageLoadCallback implements ImageLoader.Listener {
    public final NativeAdViewController controller;

    public ImageLoadCallback(NativeAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoad(boolean success) {
        if (controller.listener != null) {
            controller.listener.onImageResult(success);
        }
    }
}
