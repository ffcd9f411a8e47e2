/*
 * Runs the startup update check and caches the voice-mute setting. checkUpdate saves request
 * settings to shared preferences and starts DownloadService when the interval has passed or the
 * version changed. It then parses cached update JSON and may show an UpdateDialog, throttled by a
 * stored later-count. isVoiceMuted reads preferences once and keeps the answer in muteState.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import crash.ErrorReporter;

import dialog.UpdateDialog;

import ltd.sd.common.core.service.DownloadService;

import settings.PrefsUtils;
import settings.SettingsStore;

import org.json.JSONObject;

import calmenix.rainsounds.sleepsounds.R;

public final class UpdateManager {

    /**
     * serverUrl must not be null, since equals is called on it; an empty value keeps the stored
     * URL.
     */
    public static final class UpdateConfig {
        public int versionCode;
        public String serverUrl;
    }

    public static SettingsStore cachedConfig;
    public static int versionCode;
    public static boolean updateChecked;

    public static void checkUpdate(Activity activity, UpdateConfig config) {
        Context context = activity.getApplicationContext();
        updateChecked = false;
        versionCode = config.versionCode;
        String url = config.serverUrl;
        if (!url.equals("")) {
            PrefsUtils.getPrefs(context).edit().putString("server_url", url).apply();
        }
        PrefsUtils.getPrefs(context).edit().putInt("request_version", 2).apply();
        PrefsUtils.getPrefs(context).edit().putString("extends_request_data", null).apply();
        boolean newVersion = false;
        try {
            // A different stored code, including the default 0 on first run, counts as a new
            // version and forces the service start below.
            int vc = PrefsUtils.getPrefs(context).getInt("app_version_code", 0);
            int vc1 = versionCode;
            if (vc != vc1) {
                PrefsUtils.getPrefs(context).edit().putInt("app_version_code", vc1).apply();
                newVersion = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            long cm = System.currentTimeMillis();
            long lastPostTime = PrefsUtils.getPrefs(context).getLong("last_post_time", 0L);
            // The interval is in days of 86400000 ms each, computed in long. With the default of 5
            // and lastPostTime 0 the test passes at once; after a post it waits five days.
            if ((cm - (PrefsUtils.getPrefs(context).getInt("update_interval", 5) * 86400000L + lastPostTime)) > 0 || newVersion) {
                context.startService(new Intent(context, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context.getResources().getInteger(R.integer.build_time) == 0)
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");

        UpdateDialog dialog = new UpdateDialog();
        int count = PrefsUtils.getPrefs(activity).getInt("update_later_count", 0);
        // Counts 0 and 6 allow the dialog without changing the count. Counts 1 to 5 only step it,
        // so from 1 the sixth call shows the dialog. A count of 7 or more stays as it is and shows
        // nothing.
        if (count == 0 || count == 6) {
            String json = PrefsUtils.getPrefs(activity).getString("updateinfoCode", "");
            if (null != json && !json.equals("")) {
                try {
                    JSONObject myObj = new JSONObject(json);
                    // Below Android 11 an installed advertised package ends the check with no
                    // dialog.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        String packageName = myObj.getString("package");
                        PackageInfo info = null;
                        try {
                            info = activity.getPackageManager().getPackageInfo(packageName, 8192);
                        } catch (Throwable ignored) {
                        }
                        if (info == null) {
                            Log.e("AppUtils", "No:" + packageName);
                        }

                        // The advertised package is already installed
                        if (info != null) return;
                    }
                    int type = myObj.getInt("type");
                    // Only types 1 and 3 can show, and only when update_ver exceeds the stored
                    // update_version, which defaults to 0.
                    if (type == 1 || type == 3) {
                        int versionCode = myObj.getInt("update_ver");
                        if (versionCode > PrefsUtils.getPrefs(activity).getInt("update_version", 0)) {

                            String mUrlMarket = myObj.optString("url_market");
                            String highlights = myObj.optString("info");
                            String title = myObj.optString("title");
                            dialog.show(activity, mUrlMarket, title, highlights, versionCode, false);
                        }
                    }
                } catch (Throwable ee) {
                    // JSON or dialog failures are reported rather than thrown.
                    ErrorReporter.getInstance().report(ee);
                }
            }
        } else if (count < 7) {
            PrefsUtils.setUpdateLaterCount(activity, count + 1);
        }
    }

    /**
     * -1 means not yet read, 1 muted and 0 not muted; isVoiceMuted reads preferences only while it
     * is -1.
     */
    public static int muteState = -1;

    public static boolean isVoiceMuted(Context context) {
        if (muteState == -1) {
            // mute_voice set to true wins; otherwise isMuted equal to 1 also means muted.
            boolean isMute = PrefsUtils.getPrefs(context).getBoolean("mute_voice", false);
            if (isMute) {
                muteState = 1;
            } else {
                int muted = PrefsUtils.getInt(context, null, "isMuted", 0);
                if (muted == 1) {
                    muteState = 1;
                } else {
                    muteState = 0;
                }
            }
        }
        return (muteState == 1);
    }
}
