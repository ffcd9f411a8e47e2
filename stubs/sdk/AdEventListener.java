// Stand-in for Google Mobile Ads' OnPaidEventListener (play-services-ads, not on Maven Central; renamed
// AdEventListener by the callers).
package sdk;

public interface AdEventListener {
    void onEvent(AdEvent value);
}
