/*
 * Stops playback through the category screen's sound service when the mini player's close mark is
 * tapped, then hides the mini player.
 */
package mixclick;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;

/** Close mark of the mini player on a category screen: stops playback and hides the bar. */
public final class CloseClickListener implements View.OnClickListener {
    public final MixTypeActivity activity;
    public final int action;

    public CloseClickListener(MixTypeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The service is only called while bound. The bar is hidden either way, so a tap before
        // binding still clears it.
        if (activity.isBound) {
            activity.soundService.stopService();
        }
        activity.playerView.setVisibility(View.GONE);
    }
}
