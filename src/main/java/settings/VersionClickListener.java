/*
 * Click handler for the version label that only checks its settings fragment is non-null, throwing
 * NullPointerException otherwise.
 */
package settings;

import android.view.View;

import java.util.Objects;

public final class VersionClickListener implements View.OnClickListener {
   public final SettingsFragment settingsFragment;

   public VersionClickListener(SettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      SettingsFragment fragment = this.settingsFragment;
      Objects.requireNonNull(fragment);
   }
}
