// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not on Maven Central; renamed LoadRequest
// by the callers).
package sdk;

public class LoadRequest {
    public LoadRequest(Builder builder) {
    }

    public static class Builder {
    }
}
