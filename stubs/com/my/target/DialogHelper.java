// Stand-in for the myTarget SDK's ad-choices dialog helper; only its close listener is used.
package com.my.target;

import android.content.Context;

public class DialogHelper {
    public interface Listener {
        void onAdClose(Context context);
    }
}
