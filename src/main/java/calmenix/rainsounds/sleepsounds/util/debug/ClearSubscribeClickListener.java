/*
 * On click, asks AdController to load purchases for the debug activity and hands the result to a
 * ConsumePurchasesCallback that reaches the activity through this listener.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.view.View;

import h4.AdController;

public final class ClearSubscribeClickListener implements View.OnClickListener {

    public final DebugActivity activity;

    public ClearSubscribeClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdController.getInstance().loadPurchases(activity, new ConsumePurchasesCallback(this));
    }
}
