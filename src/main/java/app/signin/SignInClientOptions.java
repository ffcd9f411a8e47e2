package app.signin;

import com.google.android.gms.common.api.Api;

/** Options a sign-in client is built with; SignInClientBuilder only casts to it. */
public final class SignInClientOptions implements Api.ApiOptions {
}
