/*
 * Rating callback that records a fixed, decoded event name through ActivityNavigator each time
 * onRateClicked fires.
 */
package app.ui.handlers;

import navigation.ActivityNavigator;
import app.ratedialog.listener.RateCallback;

import calmenix.rainsounds.sleepsounds.MainActivity;

import strings.StringDecoder;

public final class RateListener implements RateCallback {
    public final MainActivity activity;

    public RateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onRateClicked() {
        ActivityNavigator.logEvent(this.activity, StringDecoder.decode("", ""));
    }
}
