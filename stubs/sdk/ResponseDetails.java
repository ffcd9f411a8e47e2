// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads, not on Maven Central; renamed
// ResponseDetails by the callers).
package sdk;

public final class ResponseDetails {
    private final String responseId;

    public ResponseDetails(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
