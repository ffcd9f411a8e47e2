// Stand-in for Google Play Billing's internal null check (com.android.billingclient:billing, not served here).
package com.google.android.gms.internal.play_billing;

public final class zzx {
    private zzx() {
    }

    public static void zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
