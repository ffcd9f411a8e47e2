// Stand-in for ExoPlayer's Util (obfuscated s6.k0_2): a = SDK_INT, K = isLocalFileUri,
// G = inferContentType (2 = HLS, 4 = other).
package s6;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public final class k0_2 {

    public static final int a = Build.VERSION.SDK_INT;

    public static boolean K(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }

    public static int G(Uri uri) {
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8") ? 2 : 4;
    }
}
