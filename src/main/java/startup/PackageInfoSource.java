/*
 * Looks up this app's own PackageInfo with meta-data included. The two tests then read that
 * object, one for the manifest flag and one for installed split names, and StartupGuard combines
 * them.
 */
package startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the installed package as the system sees it: its manifest meta-data and the splits that came with it. */
public final class PackageInfoSource {
    /** Application meta-data set in the manifest of a package that cannot run without its split APKs. */
    public static final String SPLITS_REQUIRED = "com.android.vending.splits.required";

    private final Context context;
    private final PackageManager packageManager;

    public PackageInfoSource(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    /**
     * GET_META_DATA fills applicationInfo.metaData; without it requiresSplits would find no
     * meta-data. Throws NameNotFoundException when the name is not installed.
     */
    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }

    /** Whether the package's own manifest declares that it needs split APKs. */
    public boolean requiresSplits(PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        // A null applicationInfo or metaData gives false, not an exception.
        Bundle metaData = app != null ? app.metaData : null;
        return metaData != null && metaData.getBoolean(SPLITS_REQUIRED, false);
    }

    /** Whether any split APK is installed beside the base one. */
    public boolean hasSplits(PackageInfo info) {
        // Null and empty both count as no splits.
        return info.splitNames != null && info.splitNames.length > 0;
    }
}
