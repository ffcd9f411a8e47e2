// Stand-in for the myTarget SDK's viewability tracker: once started on a view, it reports the show
// on the view's next frame if the view is then shown.
package com.my.target;

import android.view.ViewGroup;

import ad.view.AdItemCollection;

public class ViewabilityTracker {
    public Listener listener;
    public ViewGroup view;

    public ViewabilityTracker(Object viewability, AdItemCollection stats, boolean trackOnce) {
    }

    public void start(final ViewGroup group) {
        view = group;
        group.post(new Runnable() {
            @Override
            public void run() {
                Listener l = listener;
                if (view == group && l != null && group.isShown()) {
                    l.onShow();
                }
            }
        });
    }

    public void stop() {
        view = null;
    }

    public abstract static class Listener {
        public abstract void onShow();

        public void onVisibilityChanged(boolean visible) {
        }
    }
}
