package calmenix.rainsounds.sleepsounds.util.debug;

import android.widget.Toast;

import strings.StringDecoder;
public final class DebugToastRunnable implements Runnable {
    public final DebugActivity.BillingListener.ConsumeTask.ConsumeResultCallback owner;

    public DebugToastRunnable(DebugActivity.BillingListener.ConsumeTask.ConsumeResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugActivity a = owner.consumeTask.billingListener.activity;
        Toast.makeText(a, StringDecoder.c("", ""), Toast.LENGTH_SHORT).show();
    }
}
