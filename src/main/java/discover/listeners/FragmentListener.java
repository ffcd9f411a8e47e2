/*
 * Keeps a DiscoverFragment reference and declares itself an EditMixSoundDialog callback, with no
 * methods of its own.
 */
package discover.listeners;

import app.mix.ui.EditMixSoundDialog;

public class FragmentListener implements EditMixSoundDialog.Callback {

    public final DiscoverFragment fragment;

    public FragmentListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
