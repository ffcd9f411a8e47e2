package app.ui.handlers;

import functions.l_2;

import iap.IapManager;

import calmenix.rainsounds.sleepsounds.MainActivity;

public final class PurchaseResultCallback implements l_2 {
    public final MainActivity activity;
    public final String productId;

    public PurchaseResultCallback(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.productId = str;
    }

    @Override
    public final Object c(Object obj) {
        MainActivity mainActivity = this.activity;
        String str = this.productId;
        Boolean bool = (Boolean) obj;
        mainActivity.restoreFlag = bool.booleanValue();
        if (bool.booleanValue()) {
            IapManager.getInstance().launchPurchase(this.activity, str, new PurchaseErrorListener(this.activity));
        }
        return null;
    }
}
