/*
 * Pairs an ad unit id with a fresh, empty Android Bundle that callers fill with extra ad
 * parameters.
 */
package ads2;

import android.os.Bundle;

public final class ExtraBundle {
    public Bundle bundle = null;
    public String adUnitId;

    public ExtraBundle(String adUnitId) {
        this.adUnitId = adUnitId;
        this.bundle = new Bundle();
    }
}
