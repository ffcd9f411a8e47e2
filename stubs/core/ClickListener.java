// Stand-in for a myTarget SDK click lambda on the native ad's media view; it forwards the click to
// the controller's listener.
package core;

import android.view.View;

import com.my.target.NativeAdViewController;

public final class ClickListener implements View.OnClickListener {
    public final NativeAdViewController controller;
    public final int action;

    public ClickListener(NativeAdViewController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (controller.listener != null) {
            controller.listener.onClick(v);
        }
    }
}
