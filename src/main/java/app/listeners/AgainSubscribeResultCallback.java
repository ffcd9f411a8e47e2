/*
 * Takes a Boolean result, records it in the activity's shouldRefresh field and, only when it is
 * true, asks IapManager to launch a purchase whose outcome goes to AgainSubscribeFinishCallback.
 */
package app.listeners;

import functions.UnaryFunction;
import iap.IapManager;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeAgainActivity;
import strings.StringDecoder;

// Stores the result and, when true, starts the purchase flow
public final class AgainSubscribeResultCallback implements UnaryFunction {
    public final GuideSubscribeAgainActivity activity;

    public AgainSubscribeResultCallback(GuideSubscribeAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        GuideSubscribeAgainActivity activity = this.activity;
        // The argument must be a non-null Boolean; anything else throws on the cast or the
        // unboxing before the field changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        activity.shouldRefresh = booleanValue;
        if (booleanValue) {
            IapManager.getInstance().launchPurchase(activity, StringDecoder.decode("", ""), new AgainSubscribeFinishCallback(activity));
            return null;
        }
        return null;
    }
}
