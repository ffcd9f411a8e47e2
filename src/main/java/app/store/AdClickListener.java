/*
 * Starts DebugAdActivity from the activity passed to the constructor, on top of that activity's
 * task; which view was clicked makes no difference.
 */
package app.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

/** Debug row "ads": opens the ad debug screen. */
public final class AdClickListener implements View.OnClickListener {
    public final Activity activity;

    public AdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DebugAdActivity.class));
    }
}
