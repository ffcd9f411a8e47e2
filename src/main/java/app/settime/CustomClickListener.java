/*
 * Click handler that starts SetCustomTimeActivity for a result under its fixed request code.
 */
package app.settime;

import android.content.Intent;
import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.settime.SetCustomTimeActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

/** Opens the custom time picker; SetTimeActivity.onActivityResult takes its answer (request 1012). */
public final class CustomClickListener implements View.OnClickListener {
    /**
     * Must equal the code SetTimeActivity checks when the result returns; changing it here alone
     * loses the picked time.
     */
    public static final int REQUEST_CODE = 1012;

    public final SetTimeActivity activity;

    public CustomClickListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, SetCustomTimeActivity.class), REQUEST_CODE);
    }
}
