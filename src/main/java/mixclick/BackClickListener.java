/*
 * Handles a tap on the category screen's back arrow by passing it to the activity's onBackPressed,
 * so the arrow and the system back key behave the same.
 */
package mixclick;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;

/** Back arrow of a category screen. */
public final class BackClickListener implements View.OnClickListener {
    public final MixTypeActivity activity;

    public BackClickListener(MixTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
