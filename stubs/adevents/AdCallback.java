// Stand-in for the billing wrapper library's reward-ad callback (not served here).
package adevents;

public interface AdCallback {
    void onAdError(String msg);

    void onAdResult(boolean rewarded);
}
