// Stand-in for Google Play services' GoogleApiClient (play-services-base is not served on Maven Central): its two callback types.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
