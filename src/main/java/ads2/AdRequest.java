package ads2;

import android.text.TextUtils;

public final class AdRequest {
    public String order = null;
    public ExtraBundle params = null;
    public String name = null;

    public AdRequest(String name, String order, ExtraBundle params) {
        if(TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("Please set ADRequestList.ORDER_NULL as param.");
        }

        this.name = name;
        this.params = params;
        this.order = order;
    }
}
