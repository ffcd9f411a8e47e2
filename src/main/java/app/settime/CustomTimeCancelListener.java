/*
 * Finishes the picker without calling setResult, so the caller receives the platform's default
 * canceled result.
 */
package app.settime;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetCustomTimeActivity;

/** Closes the custom time picker without a result. */
public final class CustomTimeCancelListener implements View.OnClickListener {
    public final SetCustomTimeActivity activity;

    public CustomTimeCancelListener(SetCustomTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
