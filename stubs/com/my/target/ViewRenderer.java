// Stand-in for the myTarget SDK's renderer of a native banner's views; only created.
package com.my.target;

public class ViewRenderer {
    public final NativeBannerAdEngine.BannerClickListener listener;

    public ViewRenderer(Object viewSettings, Object decoder, NativeBannerAdEngine.BannerClickListener listener) {
        this.listener = listener;
    }
}
