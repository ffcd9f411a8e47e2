/*
 * Single shared instance that checks whether the GMS package is installed by asking PackageManager
 * for it.
 */
package app.services;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether Google Play services are on the device: 0 when they are, 1 (service missing) when not. */
public final class PlayServices {
    public static final String GMS_PACKAGE = "com.google.android.gms";
    public static final PlayServices AVAILABILITY = new PlayServices();

    private PlayServices() {
    }

    public int checkAvailability(Context context) {
        try {
            // Flags 0 ask for no extra data. Only a NameNotFoundException counts as missing; any
            // other exception reaches the caller.
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
