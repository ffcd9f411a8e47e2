/*
 * FileProvider that attaches itself with a device-protected storage context wherever the platform
 * offers one, so the provider is set up against that storage instead of the default
 * credential-protected context.
 */
package calmenix.rainsounds.sleepsounds.util.log;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

    // Switches to a device-protected storage context when the platform supports it
    public static Context withDeviceProtectedStorage(Context ctx) {
        // Device-protected storage exists from API 24 (N); a context that is already
        // device-protected is returned as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ctx.isDeviceProtectedStorage()) {
            return ctx.createDeviceProtectedStorageContext();
        }
        return ctx;
    }

    @Override
    public final void attachInfo(@NonNull Context context, @NonNull ProviderInfo info) {
        Context safeCtx = withDeviceProtectedStorage(context);
        super.attachInfo(safeCtx, info);
    }
}
