// Stand-in for the myTarget SDK's loading state of one request: the last error set.
package loading;

import ad.view.AdError;

public final class AdRequestContext {
    public AdError error;

    public void setError(AdError error) {
        this.error = error;
    }
}
