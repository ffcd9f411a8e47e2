/*
 * Continuation that receives a Boolean and records it in MainActivity.restoreFlag. Only when it is
 * true does it launch the purchase of productId, with PurchaseErrorListener handling the outcome.
 */
package app.ui.handlers;

import functions.UnaryFunction;

import iap.IapManager;

import calmenix.rainsounds.sleepsounds.MainActivity;

public final class PurchaseResultCallback implements UnaryFunction {
    public final MainActivity activity;
    public final String productId;

    public PurchaseResultCallback(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.productId = str;
    }

    @Override
    public final Object apply(Object obj) {
        MainActivity mainActivity = this.activity;
        String str = this.productId;
        // The argument must be a non-null Boolean; a null would throw when unboxed.
        Boolean bool = (Boolean) obj;
        mainActivity.restoreFlag = bool.booleanValue();
        if (bool.booleanValue()) {
            IapManager.getInstance().launchPurchase(this.activity, str, new PurchaseErrorListener(this.activity));
        }
        return null;
    }
}
