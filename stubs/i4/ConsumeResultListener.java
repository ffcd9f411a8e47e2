// Stand-in for the billing wrapper library's consume callback, under its minified package name (not served here).
package i4;

public interface ConsumeResultListener {
    void onConsumeSuccess(String purchase);
}
