/*
 * A frame that holds one aspect-keeping image view for the ad's icon.
 */
package adviews;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.view.AspectImageView;

/**
 * The ad's icon view: a frame the app places in its layout, holding the image view the ad engine
 * fills with the ad's icon.
 */
public class AdMarkerView extends FrameLayout {
    public final AspectImageView imageView;

    public AdMarkerView(Context context) {
        super(context);
        imageView = new AspectImageView(context);
        // The image fills the frame in both directions, so the size the layout gives the frame is
        // the icon's size.
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the same AspectImageView, typed as ImageView.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
