/*
 * Reports whether each of two packages has a launchable entry in the package manager; the package
 * names are decoded once at class load, and the checks run through a lazily created shared
 * instance.
 */
package app.launch;

import android.annotation.SuppressLint;
import android.content.Context;

import strings.StringDecoder;
@SuppressLint("NewApi")
public final class AppLauncher {

    public static final String firstPackageName = StringDecoder.decode("", "");
    public static final String secondPackageName = StringDecoder.decode("", "");

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppLauncher getInstance() {
        return instance == null ? instance = new AppLauncher() : instance;
    }

    public static AppLauncher instance;

    public final boolean isSecondAppLaunchable(Context context) {
        try {
            // Non-null only when the package is installed and declares a launcher activity. Any
            // Exception or Error, including one from a null context, is printed and answered with
            // false.
            return context.getPackageManager().getLaunchIntentForPackage(secondPackageName) != null;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean isFirstAppLaunchable(Context context) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(firstPackageName) != null;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
    }

}
