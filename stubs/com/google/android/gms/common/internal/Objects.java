// Stand-in for Google Play services' internal Objects helper (play-services-basement is not served on Maven Central).
package com.google.android.gms.common.internal;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
