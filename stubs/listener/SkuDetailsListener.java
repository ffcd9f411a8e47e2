// Stand-in for the billing wrapper library's product-details callback (not served here).
package listener;

import com.android.billing.data.SkuDetail;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResult(List<SkuDetail> list);

    void onError(String msg);

    void onInitFailed(String msg);
}
