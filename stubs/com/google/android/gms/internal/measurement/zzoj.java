// Stand-in for a Google Play services measurement flag class (obfuscated, not served here):
// the numeric flag value its caller reads, at its default (0).
package com.google.android.gms.internal.measurement;

public final class zzoj {
    private zzoj() {
    }

    public static long zzz() {
        return 0L;
    }
}
