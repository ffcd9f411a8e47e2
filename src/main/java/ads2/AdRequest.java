/*
 * Holds one ad request: the adapter class name, a required order string and an optional
 * ExtraBundle of parameters.
 */
package ads2;

import android.text.TextUtils;

public final class AdRequest {
    public String order = null;
    public ExtraBundle params = null;
    public String adapterClass = null;

    public AdRequest(String adapterClass, String order, ExtraBundle params) {
        // A null or empty order makes construction fail with IllegalArgumentException before any
        // field is assigned.
        if(TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("Please set ADRequestList.ORDER_NULL as param.");
        }

        this.adapterClass = adapterClass;
        this.params = params;
        this.order = order;
    }
}
