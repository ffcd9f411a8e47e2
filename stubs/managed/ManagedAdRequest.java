// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads, not on Maven Central; renamed
// ManagedAdRequest by the callers).
package managed;

import sdk.LoadRequest;

public class ManagedAdRequest extends LoadRequest {
    public ManagedAdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends LoadRequest.Builder {
    }
}
