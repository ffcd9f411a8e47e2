package app.signin;

/**
 * An interface for a Sign In API client.
 */
public interface SignInClient extends com.google.android.gms.common.api.Api.Client { }
