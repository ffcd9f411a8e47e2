/*
 * Receives the purchase list queried for the debug screen and consumes each matching purchase. For
 * each match it logs a "consume" action and runs a ConsumeTask on AdController, passing a
 * ConsumeResultCallback for the result. Query and consume failures are ignored.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import strings.StringDecoder;
import h4.AdController;
import h4.ConsumeTask;

import i4.PurchasesListener;

import java.util.ArrayList;

public final class ConsumePurchasesCallback implements PurchasesListener {

    public final ClearSubscribeClickListener outer;

    public ConsumePurchasesCallback(ClearSubscribeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onPurchasesQueried(ArrayList<Purchase> purchases) {
        // A null list ends the callback with nothing consumed; an empty list loops zero times.
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            // Only purchases whose c() value contains the decoded string are consumed; every other
            // purchase is skipped.
            if (purchase.c().contains(StringDecoder.decode("", ""))) {
                AdController controller = AdController.getInstance();
                Context context = outer.activity;
                ConsumeResultCallback callback = new ConsumeResultCallback(this);
                // The log call and task launch run while holding the controller's lock, so other
                // code locking the same controller cannot interleave between them.
                synchronized (controller) {
                    // The task and log receive the application context, not the activity passed
                    // in.
                    Context applicationContext = context.getApplicationContext();
                    controller.logAction(applicationContext, "consume");
                    controller.runTask(applicationContext, new ConsumeTask(controller, purchase, applicationContext, callback));
                }
            }
        }
    }

    /**
     * Both failure callbacks do nothing, so a failed query or consume gives no feedback.
     */
    @Override
    public final void onQueryFailed(String s) {
    }

    @Override
    public final void onConsumeFailed(String s) {
    }
}
