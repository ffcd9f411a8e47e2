package calmenix.rainsounds.sleepsounds.util.debug;

import i4.ConsumeResultListener;

public final class ConsumeResultCallback implements ConsumeResultListener {

    public final ConsumePurchasesCallback outer;

    public ConsumeResultCallback(ConsumePurchasesCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onConsumeSuccess(String s) {
    }
}
