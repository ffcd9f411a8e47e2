/*
 * Click handler that switches the main activity to tab index 1.
 */
package app.ui.handlers;

import android.view.View;

import calmenix.rainsounds.sleepsounds.MainActivity;

public final class OptionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.selectTab(1);
    }
}
