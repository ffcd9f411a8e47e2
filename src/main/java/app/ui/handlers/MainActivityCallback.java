/*
 * Holds the MainActivity for a SessionState.Callback; the class declares no methods of its own.
 */
package app.ui.handlers;

import calmenix.rainsounds.sleepsounds.MainActivity;

import util.SessionState;

public final class MainActivityCallback implements SessionState.Callback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
