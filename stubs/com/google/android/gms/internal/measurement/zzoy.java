// Stand-in for a Google Play services measurement flag class (obfuscated, not served here):
// the flag values its callers read, each at its default (off).
package com.google.android.gms.internal.measurement;

public final class zzoy {
    private zzoy() {
    }

    public static boolean zzd() {
        return false;
    }

    public static boolean zze() {
        return false;
    }

    public static boolean zzf() {
        return false;
    }
}
