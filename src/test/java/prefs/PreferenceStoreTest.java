/*
 * Checks that PreferenceStore's three accessors all write into the one preferences file named
 * FILE_NAME and give defaults for absent keys. It also checks that SettingsStore keeps its flags
 * as booleans in that same file.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import common.AppHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void valuesRoundTripThroughTheAppPreferencesFile() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.from(app).putString("name", "rain");
        PreferenceStore.get(app).putInt("count", 7);
        PreferenceStore.getInstance(app).putBoolean("on", true);

        SharedPreferences file = app.getSharedPreferences(PreferenceStore.FILE_NAME, Context.MODE_PRIVATE);
        assertEquals("rain", file.getString("name", null));
        assertEquals(7, file.getInt("count", 0));
        assertTrue(file.getBoolean("on", false));
        // A key that was never written reads as the empty string or false, not null.
        assertEquals("", PreferenceStore.getInstance(app).getString("missing"));
        assertFalse(PreferenceStore.getInstance(app).getBoolean("missing"));
    }

    @Test
    public void settingsAreBooleanPreferencesInTheSameFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Assigned before SettingsStore.INSTANCE is first used, because the settings store's calls
        // take no context of their own.
        AppHolder.app = app;
        assertTrue(SettingsStore.INSTANCE.isFirstResume());
        assertFalse(SettingsStore.INSTANCE.isNotificationPromptShown());

        SettingsStore.INSTANCE.setFirstResume(false);
        // Writing false through the first delegated property makes isNotificationPromptShown true,
        // so that getter reports the stored value inverted.
        SettingsStore.showNotificationDialog.setValue(SettingsStore.INSTANCE, SettingsStore.delegatedProperties[0], false);

        // The default given is true, so this passes only if false was really written under the key
        // first_resume.
        assertFalse(PreferenceStore.getInstance(app).preferences.getBoolean("first_resume", true));
        assertTrue(SettingsStore.INSTANCE.isNotificationPromptShown());
    }
}
