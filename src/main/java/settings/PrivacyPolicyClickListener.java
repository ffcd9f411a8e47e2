/*
 * Opens the privacy policy screen on a tap, passing PolicyActivity the policy URL tagged with the
 * device locale plus a title, a theme color, a contact address and a light-mode flag, then records
 * a log line and an analytics event.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import strings.StringDecoder;
import navigation.ActivityNavigator;

import reporting.ErrorReporter;

import java.util.Locale;

import ltd.sd.common.core.activity.PolicyActivity;

import calmenix.rainsounds.sleepsounds.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
   public final SettingsFragment settingsFragment;

   @Override
   public final void onClick(View view) {
      Fragment fragment = this.settingsFragment;
      Context context = fragment.getActivity();
      String title = fragment.getResources().getString(2131755039);
      int color = fragment.getResources().getColor(R.color.colorPrimaryDark);
      String email = StringDecoder.decode("", "");
      Intent intent = new Intent(context, PolicyActivity.class);
      StringBuilder url = new StringBuilder("https://vendor.example/privacypolicy.html");
      Locale locale = context.getResources().getConfiguration().locale;
      String tag = "";
      // query stays empty unless the locale exists and has a non-empty language, leaving the URL
      // with no query string.
      String query = tag;
      if (locale != null) {
         String language = locale.getLanguage();
         query = tag;
         if (!TextUtils.isEmpty(language)) {
            String country = locale.getCountry();
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("?lang=");
            // Example: language "en" with country "US" gives "?lang=en_US"; language "fr" with an
            // empty country gives "?lang=fr".
            if (!TextUtils.isEmpty(country)) {
               tag = language + "_" + country;
            } else {
               tag = language;
            }

            queryBuilder.append(tag);
            query = queryBuilder.toString();
         }
      }

      url.append(query);
      intent.putExtra("url", url.toString());
      intent.putExtra("color", color);
      intent.putExtra("email", email);
      intent.putExtra("title", title);
      // dark is always false here, whatever the system theme.
      intent.putExtra("dark", false);
      context.startActivity(intent);
      // Breadcrumb for ErrorReporter, written after the activity start has been requested.
      ErrorReporter.getInstance().log("Consent: open Policy Activity");
      ActivityNavigator.logEvent(fragment.getContext(), StringDecoder.decode("", ""));
   }

   public PrivacyPolicyClickListener(SettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }
}
