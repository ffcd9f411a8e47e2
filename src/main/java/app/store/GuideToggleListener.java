/*
 * A single shared, stateless INSTANCE that forwards each checked state to
 * SettingsStore.INSTANCE.setAlwaysShowGuide, whichever button reports it.
 */
package app.store;

import android.widget.CompoundButton;

import settings.SettingsStore;

/** Debug switch "always show guide": saves SettingsStore.alwaysShowGuide. */
public final class GuideToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final GuideToggleListener INSTANCE = new GuideToggleListener();

    private GuideToggleListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.INSTANCE.setAlwaysShowGuide(isChecked);
    }
}
