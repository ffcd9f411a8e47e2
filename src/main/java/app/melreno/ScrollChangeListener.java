package app.melreno;

import android.view.View;

import calmenix.rainsounds.sleepsounds.view.FixedNestedScrollView;

public final class ScrollChangeListener implements FixedNestedScrollView.OnScrollChangeListener {
    public final SoundsFragment fragment;
    public final int topOffset;

    public ScrollChangeListener(SoundsFragment fragment, int topOffset) {
        this.fragment = fragment;
        this.topOffset = topOffset;
    }

    /** Past topOffset the fixed toolbar title shows and the scrolling one hides; the toolbar background fades in on the way. */
    @Override
    public final void onScrollChange(FixedNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean pinned = scrollY >= topOffset;
        fragment.titleFixed.setVisibility(pinned ? View.VISIBLE : View.INVISIBLE);
        fragment.titleScroll.setVisibility(pinned ? View.INVISIBLE : View.VISIBLE);
        fragment.toolbarBackground.setAlpha(topOffset <= 0 ? 1f : Math.min(1f, scrollY / (float) topOffset));
    }
}
