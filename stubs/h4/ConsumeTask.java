// Stand-in for the billing wrapper library's consume job, under its minified package name (not served here):
// drops the purchase from the stand-in client's owned purchases.
package h4;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import i4.ConsumeResultListener;

public final class ConsumeTask implements Runnable {
    private final AdController controller;
    private final Purchase purchase;
    private final ConsumeResultListener listener;

    public ConsumeTask(AdController controller, Purchase purchase, Context context, ConsumeResultListener listener) {
        this.controller = controller;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public void run() {
        controller.consume(purchase);
        listener.onConsumeSuccess(String.join(",", purchase.c()));
    }
}
