/*
 * Click handler for the fourth option tile that passes codeOptions[3] to
 * SoundsFragment.onSoundSelected, so initViews must have filled the array first.
 */
package app.melreno;

import android.view.View;

public final class Option4ClickListener implements View.OnClickListener {
    public final SoundsFragment fragment;

    public Option4ClickListener(SoundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SoundsFragment soundsFragment = this.fragment;
        soundsFragment.onSoundSelected(soundsFragment.codeOptions[3]);
    }
}
