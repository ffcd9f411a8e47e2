/*
 * Rating event logger for MainActivity: a successful rating logs an analytics event named after
 * the result string, and an error is shown as a toast carrying the throwable's text.
 */
package app.ui.handlers;

import navigation.ActivityNavigator;
import app.ratedialog.listener.EventLogger;

import calmenix.rainsounds.sleepsounds.MainActivity;

import strings.StringDecoder;

public final class RateEventListener implements EventLogger {
    public final MainActivity activity;

    public RateEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onRateSuccess(String str) {
        // String.valueOf makes a null result log as "AppRate_new null" rather than throw.
        ActivityNavigator.logEvent(this.activity, "AppRate_new ".concat(String.valueOf(str)));
    }

    public final void onRateError(Throwable th) {
        ActivityNavigator.showToast(this.activity, StringDecoder.decode("", "") + th.toString());
    }
}
