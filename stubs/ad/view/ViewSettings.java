// Stand-in for the myTarget SDK's settings of a native ad view: the binder and the ad's options.
package ad.view;

import android.content.Context;

import com.my.target.NativeAdBinder;

public final class ViewSettings {
    public final NativeAdBinder binder;
    public Object options;

    public ViewSettings(NativeAdBinder binder, Context context) {
        this.binder = binder;
    }
}
