/*
 * Opens MixTypeActivity for category 16 when the relax card of the Discover tab is tapped.
 */
package ad.view;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;
import discover.listeners.DiscoverFragment;

/** The relax card of the Discover tab: opens the relax category (type 16). */
public final class RelaxTypeClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;
    public final int type;

    public RelaxTypeClickListener(DiscoverFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the fragment at click time, not when the listener is built, so
        // it is the fragment's activity at that moment.
        MixTypeActivity.start(fragment.getActivity(), 16);
    }
}
