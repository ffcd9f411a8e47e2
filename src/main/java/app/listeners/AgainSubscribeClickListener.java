/*
 * Handles a click on the re-subscribe guide screen by opening the main screen and closing this
 * one, with the same FinishEvent(1) that AgainSubscribeFinishCallback posts after a successful
 * purchase.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import java.util.Objects;

import events.FinishEvent;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeAgainActivity;
import strings.StringDecoder;

// Opens the main screen, posts a finish event and closes this activity
public final class AgainSubscribeClickListener implements View.OnClickListener {
    public final GuideSubscribeAgainActivity activity;

    public AgainSubscribeClickListener(GuideSubscribeAgainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        MainActivity.startMainActivity(activity);
        // Posted before finish() and on the default bus, so every subscriber hears of it, with
        // code 1 as in the purchase path.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishEvent(1));
        activity.finish();
        ActivityNavigator.logEvent(activity, StringDecoder.decode("", ""));
    }
}
