/*
 * Reacts to the outcome of a purchase started from the premium screen. On success it posts a
 * SoundTagRefreshEvent on the default EventBus so that subscribers can refresh, then finishes the
 * screen.
 */
package premium;

import com.android.billing.exception.IapException;

import events.SoundTagRefreshEvent;

import iap.PurchaseCallback;

import org.greenrobot.eventbus.EventBus;

import calmenix.rainsounds.sleepsounds.subscribe.PremiumActivity;

// A completed purchase refreshes the premium state of the screens and closes the premium screen
public final class PremiumPurchaseCallback implements PurchaseCallback {
    public final PremiumActivity activity;

    public PremiumPurchaseCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        EventBus.getDefault().post(new SoundTagRefreshEvent());
        activity.finish();
    }

    /**
     * A cancelled or failed purchase leaves the screen open, so the user can choose again.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(IapException e) {
    }
}
