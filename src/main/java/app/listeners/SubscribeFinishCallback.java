/*
 * Receives the outcome of the purchase that SubscribeResultCallback launches. On success it opens
 * the main screen and finishes the guide screen, and unlike AgainSubscribeFinishCallback it posts
 * no FinishEvent.
 */
package app.listeners;

import com.android.billing.exception.IapException;

import iap.PurchaseCallback;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeActivity;

// Subscribe finish callback
public final class SubscribeFinishCallback implements PurchaseCallback {
    public final GuideSubscribeActivity activity;

    public SubscribeFinishCallback(GuideSubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel and failure are ignored, so the guide screen stays open.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(IapException e10) {
    }

    @Override
    public final void onSuccess() {
        MainActivity.startMainActivity(this.activity);
        this.activity.finish();
    }
}
