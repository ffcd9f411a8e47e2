/*
 * Starts one Glide request per call for a drawable resource. Glide ties the request to the given
 * context's lifecycle and fills the view asynchronously, so the call returns before the image
 * appears.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads a drawable into an ImageView with Glide, center-cropped with rounded corners (none at radius 0). */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadRounded(Context context, int resId, ImageView view, int radiusPx) {
        // A zero or negative radius takes the plain branch, so RoundedCorners never gets a
        // non-positive radius. CenterCrop comes first in the chain, so the corners are cut from
        // the already cropped frame.
        if (radiusPx > 0) {
            Glide.with(context).load(resId).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(view);
        } else {
            Glide.with(context).load(resId).transform(new CenterCrop()).into(view);
        }
    }

    /** The same as {@link #loadRounded}. */
    public static void load(Context context, int resId, ImageView view, int radiusPx) {
        loadRounded(context, resId, view, radiusPx);
    }
}
