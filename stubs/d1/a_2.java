// Stand-in for Firebase Storage's path helper (obfuscated name; see vb.c_2): slash normalising and
// per-segment URL encoding of a storage path.
package d1;

import android.net.Uri;

public final class a_2 {
    private a_2() {
    }

    /** normalizeSlashes: no leading, trailing or doubled slashes. */
    public static String a(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (result.length() > 0) {
                    result.append('/');
                }
                result.append(segment);
            }
        }
        return result.toString();
    }

    /** preserveSlashEncode: each segment URL-encoded, the slashes kept. */
    public static String b(String path) {
        String[] segments = path.split("/", -1);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                result.append('/');
            }
            result.append(Uri.encode(segments[i]));
        }
        return result.toString();
    }
}
