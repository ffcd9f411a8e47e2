/*
 * Handles the Boolean result for the callback that SubscribeVerifyListener passes to
 * ActivityLauncher. It stores the value in the activity's subscribed field and, only when it is
 * true, launches a purchase whose outcome goes to SubscribeFinishCallback.
 */
package app.listeners;

import functions.UnaryFunction;
import iap.IapManager;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeActivity;
import strings.StringDecoder;

// Subscribe result callback
public final class SubscribeResultCallback implements UnaryFunction {
    public final GuideSubscribeActivity activity;

    public SubscribeResultCallback(GuideSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        GuideSubscribeActivity activity = this.activity;
        // A null or non-Boolean argument throws here, before any field changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        activity.subscribed = booleanValue;
        if (booleanValue) {
            IapManager.getInstance().launchPurchase(activity, StringDecoder.decode("", ""), new SubscribeFinishCallback(activity));
            return null;
        }
        return null;
    }
}
