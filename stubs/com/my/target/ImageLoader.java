// Stand-in for the myTarget SDK's image loader: shows an already loaded bitmap; the stand-in fetches
// nothing, so an image without a bitmap reports failure.
package com.my.target;

import android.widget.ImageView;

import media.ImageData;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageData image, ImageView view, Listener listener) {
        boolean loaded = image != null && image.getBitmap() != null;
        if (loaded) {
            view.setImageBitmap(image.getBitmap());
        }
        if (listener != null) {
            listener.onLoad(loaded);
        }
    }

    public interface Listener {
        void onLoad(boolean success);
    }
}
