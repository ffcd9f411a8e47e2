/*
 * Runs from a post on the pager so the pager's pages exist before they are marked. It passes the
 * editor's selected list object itself, so the pager sees the current selection.
 */
package mg;

import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;

/** Posted on the sound pager once it is laid out: marks the sounds the mix already has. */
public final class PagerInitRunnable implements Runnable {
    public final CustomMixActivity activity;

    public PagerInitRunnable(CustomMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pagerAdapter.refreshSounds(activity.selectedAdapter.sounds);
    }
}
