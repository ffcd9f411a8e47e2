/*
 * Click handler on the subscribe guide screen: it moves to the next step through the activity's
 * navigateNext(), then logs an event through ActivityNavigator with that activity as context.
 */
package app.listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeActivity;

import navigation.ActivityNavigator;
import strings.StringDecoder;

public final class SubscribeClickListener implements View.OnClickListener {
    public final GuideSubscribeActivity activity;

    public SubscribeClickListener(GuideSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuideSubscribeActivity activity = this.activity;
        activity.navigateNext();
        ActivityNavigator.logEvent(activity, StringDecoder.decode("", ""));
    }
}
