// Stand-in for the myTarget SDK's native-ad mediation adapter; only its image callback is used.
package mediation;

import media.ImageData;

public interface NativeAdAdapter {
    interface AdImageCallback {
        void onImageLoaded(ImageData image, boolean success);
    }
}
