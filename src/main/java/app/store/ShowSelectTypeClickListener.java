/*
 * Starts SelectTypeActivity from the activity passed to the constructor, on top of that activity's
 * task; which view was clicked makes no difference.
 */
package app.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

/** Debug row "show select type screen": opens the onboarding's type choice. */
public final class ShowSelectTypeClickListener implements View.OnClickListener {
    public final Activity activity;

    public ShowSelectTypeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SelectTypeActivity.class));
    }
}
