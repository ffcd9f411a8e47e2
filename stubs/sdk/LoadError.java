// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not on Maven Central).
package sdk;

public class LoadError {
    private final int code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Gives "code message", while Google Mobile Ads' toString gives JSON.
     */
    @Override
    public String toString() {
        return code + " " + message;
    }
}
