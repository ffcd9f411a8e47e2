/*
 * Opens MixTypeActivity when the sleep card is clicked, passing the fixed value 4; the fragment is
 * used only to reach its activity.
 */
package discover.listeners;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.type.MixTypeActivity;

public class SleepTypeClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public SleepTypeClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MixTypeActivity.start(fragment.getActivity(), 4);
    }
}
