// Stand-in for the myTarget SDK's native-ad view binder; the stand-in keeps the view it is bound to.
package com.my.target;

import android.content.Context;
import android.view.View;

import ad.view.AdData;
import ad.view.ListenerSet;
import media.VideoData;

public class NativeAdBinder {
    public View view;

    public static NativeAdBinder create(AdData data, int type, ListenerSet<VideoData> video, Context context) {
        return new NativeAdBinder();
    }

    public void register(View view) {
        this.view = view;
    }

    public void unregister() {
        view = null;
    }

    public void notifyShown() {
    }
}
