/*
 * A single shared, stateless INSTANCE that forwards each checked state to
 * SettingsStore.INSTANCE.setSplashAd, whichever button reports it.
 */
package app.store;

import android.widget.CompoundButton;

import settings.SettingsStore;

/** Debug switch "splash ad": saves SettingsStore.splashAd. */
public final class SplashAdToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final SplashAdToggleListener INSTANCE = new SplashAdToggleListener();

    private SplashAdToggleListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.INSTANCE.setSplashAd(isChecked);
    }
}
