// Stand-in for Firebase Storage's Slashes path helper: slash normalising and per-segment URL encoding
// of a storage path.
package com.google.firebase.storage.internal;

import android.net.Uri;

public final class Slashes {
    private Slashes() {
    }

    /** No leading, trailing or doubled slashes. */
    public static String normalizeSlashes(String path) {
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

    /** Each segment URL-encoded, the slashes kept. */
    public static String preserveSlashEncode(String path) {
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
