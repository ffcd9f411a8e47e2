/*
 * Click handler for the option shown by workTypeView; it passes index 2 with that view, so
 * SelectTypeActivity gets both the index and its view in one call.
 */
package app.listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

// Toggles the type at index 2
public final class SelectThirdTypeListener implements View.OnClickListener {
    public final SelectTypeActivity activity;

    public SelectThirdTypeListener(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectTypeActivity activity = this.activity;
        activity.toggleTypeSelection(2, activity.workTypeView);
    }
}
