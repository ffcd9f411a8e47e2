/*
 * Holds the static sign-in Api descriptor and its builders, all created once when the class loads.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public final class SignIn {

    public static final SignInApiClientBuilder CLIENT_KEY;

    public static final SignInClientBuilder CLIENT_BUILDER;

    public static final com.google.android.gms.common.api.Api<SignInOptions> API;

    static {
        com.google.android.gms.common.api.Api.ClientKey clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        CLIENT_KEY = new SignInApiClientBuilder();
        CLIENT_BUILDER = new SignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        // The Api constructor takes the builder before the key, so CLIENT_KEY serves as the client
        // builder and the local ClientKey as the lookup key.
        API = new com.google.android.gms.common.api.Api<>("SignIn.API", CLIENT_KEY, clientKey);
    }
}
