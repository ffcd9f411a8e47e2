// Stand-in for ExoPlayer's DataSpec (obfuscated r6.k_2): the Uri to read.
package r6;

import android.net.Uri;

public final class k_2 {

    public final Uri a;

    public k_2(Uri uri) {
        this.a = uri;
    }
}
