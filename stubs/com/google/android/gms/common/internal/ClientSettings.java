// Stand-in for Google Play services' ClientSettings (play-services-base is not served on Maven Central): a type only.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
