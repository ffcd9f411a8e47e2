/*
 * Receives the outcome of the purchase that AgainSubscribeResultCallback launches. Only success
 * acts, leaving the re-subscribe screen for the main screen with the same steps and FinishEvent(1)
 * that AgainSubscribeClickListener uses.
 */
package app.listeners;

import com.android.billing.exception.IapException;

import java.util.Objects;

import events.FinishEvent;
import iap.PurchaseCallback;
import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeAgainActivity;

// On a successful purchase opens the main screen, posts a finish event and closes this activity
public final class AgainSubscribeFinishCallback implements PurchaseCallback {
    public final GuideSubscribeAgainActivity activity;

    public AgainSubscribeFinishCallback(GuideSubscribeAgainActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel and failure do nothing, so the re-subscribe screen stays open.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(IapException e10) {
    }

    @Override
    public final void onSuccess() {
        GuideSubscribeAgainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        MainActivity.startMainActivity(activity);
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishEvent(1));
        activity.finish();
    }
}
