// Stand-in for Firebase Storage's StorageReference (obfuscated name; see vb.c_2): a location under the
// base URL.
package vb;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public final Uri h;
    public final c_2 i;

    public g_2(Uri uri, c_2 storage) {
        this.h = uri;
        this.i = storage;
    }

    /** getActiveDownloadTasks(): the downloads under way at or below this location. */
    public List<b_2> b() {
        String prefix = h.toString();
        List<b_2> result = new ArrayList<>();
        synchronized (i.active) {
            for (b_2 task : i.active) {
                if (task.reference.h.toString().startsWith(prefix)) {
                    result.add(task);
                }
            }
        }
        return result;
    }
}
