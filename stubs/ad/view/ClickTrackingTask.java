// Stand-in for the myTarget SDK's tracking ping of a URL. The stand-in sends nothing.
package ad.view;

import android.content.Context;

public final class ClickTrackingTask implements Runnable {
    public final String url;
    public final Context context;

    public ClickTrackingTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
