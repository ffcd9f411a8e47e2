/*
 * Handles a tap on the settings feedback row by opening an email composer. The composer is
 * prefilled with a subject, a body of app and device details and, when ResultChecker reports
 * availability, a file from the app cache directory as an attachment. onClick first gathers the
 * attachment URI, the version string and the body. It then tries a send intent aimed at one of two
 * apps checked through AppLauncher, and on ActivityNotFoundException retries with an intent that
 * has no package set. An analytics event is logged at the end on both paths.
 */
package settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.core.content.FileProvider;
import strings.StringDecoder;
import app.launch.AppLauncher;

import app.launch.ResultChecker;

import app.misc.AppUtils;

import navigation.ActivityNavigator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public final class FeedbackClickListener implements View.OnClickListener {
   /**
    * Fragment that created this listener; its activity supplies the context for every resource,
    * asset and startActivity call, so the fragment must be attached when a tap arrives.
    */
   public final SettingsFragment settingsFragment;

   @Override
   public final void onClick(View view) {
      Fragment fragment = this.settingsFragment;
      Context context = fragment.getActivity();
      String version = "";
      // The same flag gates collecting the attachment here and adding the attachment extra to each
      // intent below, so the list is only sent when it could have been filled.
      boolean available = ResultChecker.isAvailable(context);
      ArrayList attachments = new ArrayList<>();
      if (available) {
         String cacheDirectory = AppUtils.getCacheDirectory(context);
         File file = new File(cacheDirectory + StringDecoder.decode("", ""));
         if (file.exists()) {
            if (Build.VERSION.SDK_INT >= 24) {
               attachments.add(FileProvider.getUriForFile(context, StringDecoder.decode("", ""), file));
            } else {
               attachments.add(Uri.fromFile(file));
            }
         }
      }

      try {
         Properties properties = new Properties();
         // A failed asset read is only printed, which leaves properties empty so the suffix falls
         // back to an empty string.
         try (java.io.InputStream in = context.getAssets().open(StringDecoder.decode("", ""))) {
            properties.load(in);
         } catch (IOException e) {
            e.printStackTrace();
         }

         String suffix;
         if (properties.containsKey(StringDecoder.decode("", ""))) {
            suffix = properties.getProperty(StringDecoder.decode("", ""));
         } else {
            suffix = "";
         }

         // Getting package info can throw NameNotFoundException; then version stays empty and the
         // body is still built with it.
         version = StringDecoder.decode("", "") + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + suffix;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      StringBuffer body = new StringBuffer();
      // The leading blank lines put the device details below the space where the user types.
      body.append("\n\n");
      body.append(context.getString(2131755433));
      body.append(StringDecoder.decode("", "") + version);
      body.append(StringDecoder.decode("", "") + Build.MODEL);
      body.append(StringDecoder.decode("", "") + Build.VERSION.RELEASE);
      body.append(StringDecoder.decode("", ""));
      body.append(context.getResources().getDisplayMetrics().widthPixels + StringDecoder.decode("", "") + context.getResources().getDisplayMetrics().heightPixels);
      body.append(StringDecoder.decode("", ""));
      Locale locale = context.getResources().getConfiguration().locale;
      body.append(locale.getLanguage() + StringDecoder.decode("", "") + locale.getCountry());
      body.append(StringDecoder.decode("", ""));
      body.append(TimeZone.getDefault().getDisplayName(false, 0));
      body.append(StringDecoder.decode("", ""));
      System.out.println(body.toString());
      // The subject is a format string resource filled with a second string resource.
      String subject = String.format(context.getString(2131755432), context.getString(2131755331));

      try {
         Intent intent = new Intent(StringDecoder.decode("", ""));
         intent.setType(StringDecoder.decode("", ""));
         intent.putExtra(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")});
         intent.putExtra(StringDecoder.decode("", ""), subject);
         intent.putExtra(StringDecoder.decode("", ""), body.toString());
         if (available) {
            intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), attachments);
         }

         // The first launchable app wins; if neither is launchable no package is set and any
         // handler matching the intent may take it.
         if (AppLauncher.getInstance().isFirstAppLaunchable(context)) {
            intent.setPackage(StringDecoder.decode("", ""));
         } else if (AppLauncher.getInstance().isSecondAppLaunchable(context)) {
            intent.setPackage(StringDecoder.decode("", ""));
         }

         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         try {
            e.printStackTrace();
            Intent fallbackIntent = new Intent(StringDecoder.decode("", ""));
            fallbackIntent.setType(StringDecoder.decode("", ""));
            fallbackIntent.putExtra(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")});
            fallbackIntent.putExtra(StringDecoder.decode("", ""), subject);
            fallbackIntent.putExtra(StringDecoder.decode("", ""), body.toString());
            if (available) {
               fallbackIntent.putParcelableArrayListExtra(StringDecoder.decode("", ""), attachments);
            }

            context.startActivity(fallbackIntent);
         } catch (ActivityNotFoundException fallbackError) {
            fallbackError.printStackTrace();
         }
      }

      // Reached after both the success and the failure paths, since the catch blocks swallow
      // ActivityNotFoundException.
      ActivityNavigator.logEvent(fragment.getContext(), StringDecoder.decode("", ""));
   }

   public FeedbackClickListener(SettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }
}
