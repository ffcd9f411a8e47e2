/*
 * When the debug row is tapped, queries owned purchases through AdController and shows the result
 * as a toast: the collected values in list form, or the failure message.
 */
package ng;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import h4.AdController;
import i4.PurchasesListener;

import java.util.ArrayList;
import java.util.List;

/** Debug row "purchases" (action 1): a toast with the product ids of the owned purchases. */
public final class IapToastClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public IapToastClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        AdController.getInstance().loadPurchases(activity, new PurchasesListener() {
            @Override
            public void onPurchasesQueried(ArrayList<Purchase> purchases) {
                // The list starts empty, so a null purchase list still produces a toast, shown as
                // [].
                List<String> products = new ArrayList<>();
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        products.addAll(purchase.c());
                    }
                }
                // List.toString gives the bracketed, comma-separated form, for example [a, b].
                Toast.makeText(activity, products.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onQueryFailed(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConsumeFailed(String msg) {
            }
        });
    }
}
