/*
 * Builds and sends a feedback message from the crash-handling dialog's button. It collects an
 * optional cache-file attachment, the app version and device details into a text body. It then
 * tries an intent aimed at a preferred app chosen through AppLauncher and falls back to an intent
 * with no package set. The screen is finished at the end in every case.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import app.launch.AppLauncher;
import app.launch.ResultChecker;
import app.misc.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.splash.EntranceCrashHandleActivity;
import strings.StringDecoder;

// Sends a feedback report with device details, attaching a cached file when it exists, then closes the activity
public final class FeedbackEmailListener implements DialogInterface.OnClickListener {
    public final EntranceCrashHandleActivity activity;
    public FeedbackEmailListener(EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        EntranceCrashHandleActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "");
        // defaultTitle comes first in the message body, before the device details.
        String defaultTitle = activity.defaultTitle;
        // ResultChecker decides both whether the cache file is looked up and whether the
        // attachment list goes on either intent.
        boolean canAttach = ResultChecker.isAvailable(activity);
        ArrayList arrayList = new ArrayList();
        if (canAttach) {
            String cacheDirectory = AppUtils.getCacheDirectory(activity);
            File file = new File(new StringBuilder().append(cacheDirectory).append(StringDecoder.decode("", "")).toString());
            // A missing file is skipped, so the list can be empty even when attaching is allowed.
            if (file.exists()) {
                arrayList.add(Uri.fromFile(file));
            }
        }
        String version;
        try {
            version = StringDecoder.decode("", "") + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e10) {
            e10.printStackTrace();
            version = "";
        }
        // Fixed order: title, a blank line, the localised intro, version, model, OS release,
        // screen width and height, language and country, then the time-zone name.
        StringBuffer info = new StringBuffer();
        info.append(defaultTitle);
        info.append("\n\n");
        info.append(activity.getString(R.string.feedback_msg1));
        info.append(StringDecoder.decode("", "") + version);
        info.append(StringDecoder.decode("", "") + Build.MODEL);
        info.append(StringDecoder.decode("", "") + Build.VERSION.RELEASE);
        info.append(StringDecoder.decode("", ""));
        info.append(activity.getResources().getDisplayMetrics().widthPixels + StringDecoder.decode("", "") + activity.getResources().getDisplayMetrics().heightPixels);
        info.append(StringDecoder.decode("", ""));
        Locale locale = activity.getResources().getConfiguration().locale;
        info.append(locale.getLanguage() + StringDecoder.decode("", "") + locale.getCountry());
        info.append(StringDecoder.decode("", ""));
        // Style 0 is TimeZone.SHORT and daylight is false, so the short standard-time name is
        // used.
        info.append(TimeZone.getDefault().getDisplayName(false, 0));
        info.append(StringDecoder.decode("", ""));
        info.append(StringDecoder.decode("", "") + " " + StringDecoder.decode("", "") + " ");
        info.append(StringDecoder.decode("", ""));
        info.append(StringDecoder.decode("", ""));
        info.append(StringDecoder.decode("", ""));
        System.out.println(info.toString());
        // The subject is the issue-report string with the app name put into its format
        // placeholder.
        String subject = String.format(activity.getString(R.string.issue_report_title), activity.getString(R.string.app_name));

        try {
            intent = new Intent(StringDecoder.decode("", ""));
            intent.setType(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")});
            intent.putExtra(StringDecoder.decode("", ""), subject);
            intent.putExtra(StringDecoder.decode("", ""), info.toString());
            if (canAttach) {
                intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
            }
            // The first app wins; the second is tried only when the first is not launchable, and
            // when neither is, no package is set.
            if (AppLauncher.getInstance().isFirstAppLaunchable(activity)) {
                intent.setPackage(StringDecoder.decode("", ""));
            } else {
                boolean secondAppLaunchable = AppLauncher.getInstance().isSecondAppLaunchable(activity);
                if (secondAppLaunchable) {
                    intent.setPackage(StringDecoder.decode("", ""));
                }
            }
            // A package that cannot handle the intent raises ActivityNotFoundException, which
            // sends control to the second attempt.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e10) {
            try {
                e10.printStackTrace();
                // The retry keeps the same subject, body and attachment list but never sets a
                // package.
                intent = new Intent(StringDecoder.decode("", ""));
                intent.setType(StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")});
                intent.putExtra(StringDecoder.decode("", ""), subject);
                intent.putExtra(StringDecoder.decode("", ""), info.toString());
                if (canAttach) {
                    intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
                }
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e11) {
                e11.printStackTrace();
            }
        }
        activity.finish();
    }
}
