package app.melreno;

import calmenix.rainsounds.sleepsounds.view.FixedNestedScrollView;

public final class ScrollChangeListener implements FixedNestedScrollView.OnScrollChangeListener {
    public final SoundsFragment fragment;
    public final int topOffset;

    public ScrollChangeListener(SoundsFragment fragment, int topOffset) {
        this.fragment = fragment;
        this.topOffset = topOffset;
    }
}
