/*
 * Shows a short toast on the DebugActivity reached through the owner callback's outer references,
 * packaged as a Runnable so it can be posted to run later.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.widget.Toast;

import strings.StringDecoder;
public final class DebugToastRunnable implements Runnable {
    public final ConsumeResultCallback owner;

    public DebugToastRunnable(ConsumeResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugActivity a = owner.outer.outer.activity;
        Toast.makeText(a, StringDecoder.c("", ""), Toast.LENGTH_SHORT).show();
    }
}
