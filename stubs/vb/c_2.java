// Stand-in for Firebase Storage's FirebaseStorage (obfuscated name; the storage service can't be had
// here). The bucket root is the base URL given by the system property "storage.base.url" (http:, https:
// or file:); with none set every download fails. It also keeps the downloads that are under way.
package vb;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public static final String BASE_URL_PROPERTY = "storage.base.url";

    private static c_2 instance;

    final List<b_2> active = new ArrayList<>();

    /** getInstance() */
    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** getReference(): the root of the bucket. */
    public g_2 c() {
        return new g_2(Uri.parse(System.getProperty(BASE_URL_PROPERTY, "")), this);
    }
}
