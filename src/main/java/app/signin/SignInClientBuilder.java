/*
 * Extends the API client framework's AbstractClientBuilder, whose buildClient receives the
 * context, looper, client settings, options object and connection callbacks for a sign-in client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder  {

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException when the options are another type; a null options
        // object passes it.
        SignInClientOptions signInOptions = (SignInClientOptions) obj;
        throw null;
    }
}
