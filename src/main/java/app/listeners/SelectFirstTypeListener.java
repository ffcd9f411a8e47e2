/*
 * Click handler for the option shown by sleepTypeView; it passes index 0 with that view, so
 * SelectTypeActivity gets both the index and its view in one call.
 */
package app.listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

// Toggles the type at index 0
public final class SelectFirstTypeListener implements View.OnClickListener {
    public final SelectTypeActivity activity;

    public SelectFirstTypeListener(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectTypeActivity activity = this.activity;
        activity.toggleTypeSelection(0, activity.sleepTypeView);
    }
}
