// Stand-in for a Google Play services measurement flag class (obfuscated, not served here):
// the flag value its caller reads, at its default (off).
package com.google.android.gms.internal.measurement;

public final class zzpn {
    private zzpn() {
    }

    public static boolean zzd() {
        return false;
    }
}
