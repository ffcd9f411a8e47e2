// Stand-in for the myTarget SDK's media view of a native ad: a frame with an image, a progress bar
// and a play button.
package adviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ad.view.AspectImageView;

public class AdContainerView extends FrameLayout {
    public final AspectImageView imageView;
    public final ProgressBar progressBar;
    public final View playButton;
    public int placeholderWidth;
    public int placeholderHeight;

    public AdContainerView(Context context) {
        super(context);
        imageView = new AspectImageView(context);
        progressBar = new ProgressBar(context);
        playButton = new View(context);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(progressBar, new FrameLayout.LayoutParams(wrap, wrap));
        addView(playButton, new FrameLayout.LayoutParams(wrap, wrap));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getProgressBarView() {
        return progressBar;
    }

    public View getPlayButtonView() {
        return playButton;
    }

    public void setPlaceholderDimensions(int width, int height) {
        placeholderWidth = width;
        placeholderHeight = height;
    }
}
