/*
 * Option object for the sign-in Api with no fields of its own, shared through the INSTANCE
 * singleton.
 */
package app.signin;

import java.util.Arrays;
import java.util.Objects;

public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final SignInOptions INSTANCE = new SignInOptions();

    /**
     * Any two SignInOptions compare equal: after the identity and type checks, each remaining test
     * compares null with null, which is true.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        Objects.requireNonNull((SignInOptions) obj);
        return com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null);
    }

    /**
     * Hashes a fixed array of constants, so every instance gets the same hash, matching equals
     * treating all instances as equal.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
