/*
 * Opens MixTypeActivity when the meditation card is clicked, passing the fixed value 32; the
 * fragment is used only to reach its activity.
 */
package discover.listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;

public class MeditationTypeClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public MeditationTypeClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MixTypeActivity.start(fragment.getActivity(), 32);
    }
}
