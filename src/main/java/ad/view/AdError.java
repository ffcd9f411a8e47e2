/*
 * Fixed reasons for an ad request that ended without an ad, each pairing a code with a message.
 * They implement LoadingError, so they can be passed wherever a loading error is expected.
 */
package ad.view;

import loaderrors.LoadingError;

/**
 * Why an ad request gave no ad: a numeric code and a message. The constants are the errors the
 * response parsers set.
 */
public final class AdError implements LoadingError {
    public static final AdError NO_RESPONSE = new AdError(1, "No response");
    public static final AdError NO_SECTION = new AdError(2, "No section");
    public static final AdError NO_MEDIATION = new AdError(3, "No mediation");
    public static final AdError NO_VAST = new AdError(4, "No VAST");
    public static final AdError NO_URL = new AdError(5, "No url");
    public static final AdError TOO_MANY_REDIRECTS = new AdError(6, "Too many redirects");

    /**
     * Codes 1 to 6 are taken by the constants. The class defines no equals, so two errors match
     * only when they are the same instance.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
