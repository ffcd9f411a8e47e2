/*
 * Supplies the client builder for the sign-in API; buildClient throws
 * UnsupportedOperationException whatever it is given, so any GoogleApiClient that adds this API
 * fails at the point it tries to create the client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The client builder that SignIn.API is made with (SignIn keeps it in CLIENT_KEY). Nothing in the
 * app connects a sign-in client, so it builds none.
 */
public final class SignInApiClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException("no sign-in client in this app");
    }
}
