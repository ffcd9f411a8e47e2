/*
 * Opens the bedtime reminder screen by its class name, through the fragment's host activity, so
 * this listener needs no compile-time reference to that screen.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import settings.SettingsFragment;

/** The Settings tab's bedtime row: opens the bedtime reminder screen. The tab passes mode 1, its only mode. */
public final class BedReminderClickListener implements View.OnClickListener {
    /**
     * The bedtime reminder screen, named rather than linked: it and the main screen reach each other
     * through the bedtime classes, and the Settings tab needs none of them to open it.
     */
    public static final String BED_REMINDER_ACTIVITY = "calmenix.rainsounds.sleepsounds.bed.BrareNoActivity";

    public final SettingsFragment fragment;
    public final int mode;

    public BedReminderClickListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, so a late tap does nothing.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The name is resolved only at launch. If it stops matching an activity declared in
            // the manifest, startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent().setClassName(activity, BED_REMINDER_ACTIVITY));
        }
    }
}
