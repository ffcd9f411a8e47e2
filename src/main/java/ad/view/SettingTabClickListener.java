/*
 * Switches the main screen to tab 3 when clicked.
 */
package ad.view;

import android.view.View;

import calmenix.rainsounds.sleepsounds.MainActivity;

/** Bottom-bar click on the main screen; mode 1 selects the Settings tab (3). */
public final class SettingTabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public SettingTabClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 1 makes the click do nothing.
        if (mode == 1) {
            activity.selectTab(3);
        }
    }
}
