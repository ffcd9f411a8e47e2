// Stand-in for the myTarget SDK's usage-statistics task. The stand-in sends nothing.
package core;

import android.content.Context;

public final class AdStatEvent implements Runnable {
    public final Context context;

    public AdStatEvent(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
    }
}
