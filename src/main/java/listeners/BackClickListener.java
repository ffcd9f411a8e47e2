/*
 * Keeps the player activity it was built for and hands each tap to that activity's back handling,
 * so the arrow and the system back key act alike.
 */
package listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;

/** The player screen's back arrow. */
public final class BackClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public BackClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
